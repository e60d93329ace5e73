/*
 * Covers what is reached from the mine pages of the two main screens under Robolectric against
 * StubServer: version check and APK install, sharing, group joining, about, agreement and privacy
 * pages, feedback, watch history and the audit channel. Tests reach the page through mineTab, or
 * by tapping a tab in Main2Activity and taking SJMineFragment's view, then wait on dialogs, toasts
 * and started intents. waitForDialog searches shown dialogs newest first and can skip one already
 * seen, so a test that opens the same kind of dialog twice can tell the new one apart. watched
 * builds history entries with a fixed duration of 120, so the shown percent follows directly from
 * the seconds given.
 */
package cao.hs.pandamovie.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import cao.hs.pandamovie.AppTest;
import cao.hs.pandamovie.R;
import cao.hs.pandamovie.activitys.AboutMeActivity;
import cao.hs.pandamovie.activitys.LookHistoryActivity;
import cao.hs.pandamovie.activitys.MainActivity;
import cao.hs.pandamovie.activitys.PlayerActivity;
import cao.hs.pandamovie.activitys.WebViewActivity;
import cao.hs.pandamovie.adapters.LookHistoryAdapter;
import cao.hs.pandamovie.fragments.MineFragment;
import cao.hs.pandamovie.http.resp.lastLook.LastTime;
import cao.hs.pandamovie.http.resp.movie.MovieBean;
import cao.hs.pandamovie.http.resp.share.ShareConfigResp;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.Main2Activity;
import cao.hs.pandamovie.xiaoxiaomovie.fragments.SJMineFragment;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SharedJobsTest extends AppTest {

    @Test
    public void J2_versionCheckFromMineDownloadsApkAndOpensInstaller() {
        View mine = mineTab(fromStart(MainActivity.class));
        click(mine.findViewById(R.id.ll_version_check));
        // With StubServer at its starting version, a manual check only reports that the app is
        // current.
        waitForToast("当前已是最新版本");

        // After StubServer reports version 2, the manual check shows the update dialog with no
        // cancel button.
        StubServer.setVersion(2, "2");
        click(mine.findViewById(R.id.ll_version_check));
        final Dialog dialog = waitForDialog(R.id.btn_update);
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_update_cancel).getVisibility());
        click(dialog.findViewById(R.id.btn_update));
        // The installer intent points through the app's FileProvider authority with a read grant,
        // not at a file path.
        Intent install = waitForStart(Intent.ACTION_VIEW);
        Uri apk = install.getData();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", apk.getScheme());
        assertEquals("cao.hs.pandamovie.fileprovider", apk.getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File file = new File(app().getExternalFilesDir("Download"), app().getString(R.string.app_name) + ".apk");
        // The downloaded APK is 128 * 1024 = 131072 bytes, saved as the app name plus .apk in the
        // external Download files folder.
        assertEquals(128 * 1024, file.length());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void J2_autoCheckIsOptionalOnlyForIsForce2AndManualCheckAlwaysForced() {
        StubServer.setVersion(2, "2");
        Main2Activity main2 = start(Main2Activity.class);
        // The automatic check at Main2Activity start shows a dialog whose cancel button is visible
        // and closes it.
        Dialog auto = waitForDialog(R.id.btn_update);
        assertEquals(View.VISIBLE, auto.findViewById(R.id.btn_update_cancel).getVisibility());
        click(auto.findViewById(R.id.btn_update_cancel));
        assertFalse(auto.isShowing());

        click(main2.findViewById(R.id.tab04));
        click(fragment(main2, SJMineFragment.class).getView().findViewById(R.id.ll_version_check));
        // The automatic dialog is skipped so the wait finds the new manual one, which must be
        // forced.
        Dialog manual = waitForDialog(R.id.btn_update, auto);
        assertForced(manual);

        // With version 3 and "0", the automatic check from MainActivity gives a forced dialog.
        StubServer.setVersion(3, "0");
        fromStart(MainActivity.class);
        assertForced(waitForDialog(R.id.btn_update, manual));
    }

    @Test
    public void J3_shareAppFromMineToWeChatAndQQ() {
        MainActivity main = fromStart(MainActivity.class);
        View mine = mineTab(main);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_share).getVisibility());
        click(mine.findViewById(R.id.ll_share));
        Dialog share = waitForDialog(R.id.ll_wechat);
        // The share config title is already loaded before any target is tapped.
        assertEquals("好片分享", MyUtil.getShareConfigData().getTitle());

        click(share.findViewById(R.id.ll_wechat));
        waitForToast("未安装微信无法使用分享");
        // ShadowToast.reset clears the earlier toast, so an identical message must come from the
        // next tap.
        ShadowToast.reset();
        click(share.findViewById(R.id.ll_wechat_quan));
        waitForToast("未安装微信无法使用分享");
        click(share.findViewById(R.id.ll_qq));
        waitForToast("无法连接QQ");
        ShadowToast.reset();
        click(share.findViewById(R.id.ll_qzone));
        waitForToast("无法连接QQ");
        assertTrue(share.isShowing());
        click(share.findViewById(R.id.tv_cancell));
        assertFalse(share.isShowing());

        // from the app opened again, with an icon that can't be loaded: the link goes without it,
        // and QQ is asked from the screen now open
        main.finish();
        MainActivity again = fromStart(MainActivity.class);
        click(mineTab(again).findViewById(R.id.ll_share));
        // The first share dialog is skipped so the one from the new activity is found.
        share = waitForDialog(R.id.ll_wechat, share);
        ShareConfigResp config = MyUtil.getShareConfigData();
        config.setIcon(StubServer.getBaseUrl() + "/img/share_icon.jpg");
        MyUtil.setShareConfigData(config);
        ShadowToast.reset();
        click(share.findViewById(R.id.ll_wechat));
        waitForToast("未安装微信无法使用分享");
        click(share.findViewById(R.id.ll_qq));
        waitForToast("无法连接QQ");
        // The toast's context, read by reflection, must be the activity opened second.
        assertSame(again, ReflectionHelpers.getField(ShadowToast.getLatestToast(), "mContext"));
    }

    @Test
    public void J4_joinQQGroupWithKeyFromInit() {
        View mine = mineTab(fromStart(MainActivity.class));
        click(mine.findViewById(R.id.ll_qq_qun));
        // The tap starts an intent with the mqqopensdkapi scheme whose URL-encoded data ends with
        // the group key from init.
        Intent qq = nextStarted();
        assertEquals("mqqopensdkapi", qq.getData().getScheme());
        assertTrue(qq.getDataString().endsWith("k%3DQQGROUPKEY0001"));

        // With activity checking on, starting an intent nothing resolves fails, so the second tap
        // falls back to a toast.
        shadowOf(app()).checkActivities(true);
        click(mine.findViewById(R.id.ll_qq_qun));
        waitForToast("未检测到您安装QQ");
    }

    @Test
    public void J5_aboutShowsEmailFromInit() {
        View mine = mineTab(fromStart(MainActivity.class));
        click(mine.findViewById(R.id.ll_aboutme));
        AboutMeActivity about = follow(AboutMeActivity.class);
        // The e-mail line is the init value behind a fixed label with two leading spaces.
        assertEquals("  联系邮箱： service@movie-api.example", text(about.findViewById(R.id.tv_email)));
    }

    @Test
    public void J6_agreementAndPrivacyOpenInWebView() {
        View mine = mineTab(fromStart(MainActivity.class));
        click(mine.findViewById(R.id.lluserxieyi));
        WebViewActivity web = follow(WebViewActivity.class);
        assertEquals("http://other.info-site.example/useragentment_xy.html",
                shadowOf((WebView) web.findViewById(R.id.wv_content)).getLastLoadedUrl());

        TextView links = mine.findViewById(R.id.tvxieyi);
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        // The agreement text holds two clickable spans; the first one opens the privacy page.
        assertEquals(2, spans.length);
        spans[0].onClick(links);
        web = follow(WebViewActivity.class);
        assertEquals("http://www.movie-site.example/privacy.html",
                shadowOf((WebView) web.findViewById(R.id.wv_content)).getLastLoadedUrl());

        click(mine.findViewById(R.id.llyinshi));
        web = follow(WebViewActivity.class);
        assertEquals("http://www.movie-site.example/privacy.html",
                shadowOf((WebView) web.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    @Test
    public void J7_feedbackFromFilmReviewMineReachesServer() {
        Main2Activity main2 = start(Main2Activity.class);
        click(main2.findViewById(R.id.tab04));
        View mine = fragment(main2, SJMineFragment.class).getView();

        click(mine.findViewById(R.id.llfankui));
        // Submitting an empty form shows a failure toast and sends nothing to StubServer.
        Dialog blank = waitForDialog(R.id.tv_commit);
        click(blank.findViewById(R.id.tv_commit));
        waitForToast("反馈失败");
        assertTrue(StubServer.getFeedback().isEmpty());

        click(mine.findViewById(R.id.llfankui));
        Dialog dialog = waitForDialog(R.id.tv_commit, blank);
        ((EditText) dialog.findViewById(R.id.et_error_msg)).setText("  无法播放  ");
        click(dialog.findViewById(R.id.tv_commit));
        assertFalse(dialog.isShowing());
        waitForToast("反馈成功,我们会及时处理，请耐心等待");
        assertEquals(1, StubServer.getFeedback().size());
        assertEquals("无法播放", StubServer.getFeedback().get(0).get("content").getAsString());
        assertEquals("0", StubServer.getFeedback().get(0).get("movie_id").getAsString());
        assertEquals("0", StubServer.getFeedback().get(0).get("url_id").getAsString());
        assertEquals(MyUtil.getImei(), StubServer.getFeedback().get(0).get("udid").getAsString());
    }

    @Test
    public void J8_historyListsWatchedMoviesOpensPlayerAndClears() {
        // Movie 1 watched 30 of 120, series 2 at episode index 1 watched 45 of 120; the later save
        // is listed first.
        MyUtil.setLastLookTime(watched("1", "电影", 0, 0, 30));
        MyUtil.setLastLookTime(watched("2", "电视剧", 0, 1, 45));
        View mine = mineTab(fromStart(MainActivity.class));
        click(mine.findViewById(R.id.ll_history));
        LookHistoryActivity history = follow(LookHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recyler);
        waitForRows(list, 2);
        View series = list.getChildAt(0);
        assertEquals("片2", text(series.findViewById(R.id.tv_title)));
        // 45 / 120 = 37.5%, shown as 37%, and episode index 1 shown as episode 2; 30 / 120 gives
        // 25% with no episode part.
        assertEquals("上次观看37%  (第2集）", text(series.findViewById(R.id.tv_look_percent)));
        assertEquals("上次观看25%", text(list.getChildAt(1).findViewById(R.id.tv_look_percent)));

        click(series.findViewById(R.id.ll_group_click));
        Intent play = nextStarted();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("2", play.getStringExtra("movie_id"));

        // Clearing empties both the adapter and the stored history.
        click(history.findViewById(R.id.tv_clear));
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(MyUtil.getAllLastLookTime().isEmpty());

        // an entry whose movie is missing, bound into the holder of another, shows and opens nothing
        LastTime lost = watched("3", "电影", 0, 0, 10);
        lost.setMovie(null);
        LookHistoryAdapter rows = new LookHistoryAdapter(history, Arrays.asList(watched("1", "电影", 0, 0, 30), lost));
        RecyclerView.ViewHolder holder = rows.onCreateViewHolder(list, 0);
        // Binding the valid entry first fills the holder, so an empty title after the second bind
        // shows the lost entry cleared it.
        rows.onBindViewHolder(holder, 0);
        rows.onBindViewHolder(holder, 1);
        assertEquals("", text(holder.itemView.findViewById(R.id.tv_title)));
        click(holder.itemView.findViewById(R.id.ll_group_click));
        assertNull(nextStarted());
    }

    @Test
    public void historyKeepsThirtyNewestAndReplacesSameMovie() {
        // 31 saves with ids 1 to 31 keep only 30, newest first, so id 31 leads and id 1 is gone.
        for (int i = 1; i <= 31; i++) {
            MyUtil.setLastLookTime(watched(String.valueOf(i), "电影", 0, 0, i));
        }
        List<LastTime> all = MyUtil.getAllLastLookTime();
        assertEquals(30, all.size());
        assertEquals("31", all.get(0).getMovie_id());
        assertNull(MyUtil.getLastLookTime("1"));

        // Saving movie 5 again moves it to the front with its new time, line and episode, and
        // leaves exactly one entry for it.
        MyUtil.setLastLookTime(watched("5", "电视剧", 2, 3, 99));
        all = MyUtil.getAllLastLookTime();
        assertEquals(30, all.size());
        LastTime again = all.get(0);
        assertEquals("5", again.getMovie_id());
        assertEquals("31", all.get(1).getMovie_id());
        assertEquals(99, again.getLookTime());
        assertEquals(3, again.getPlayUrlIndex());
        assertEquals(2, again.getPlayLine());
        int count = 0;
        for (LastTime t : all) {
            count += t.getMovie_id().equals("5") ? 1 : 0;
        }
        assertEquals(1, count);

        // Saving an entry with a null id leaves movie 5's record unchanged.
        MyUtil.setLastLookTime(watched(null, "电影", 0, 0, 7));
        assertEquals(99, MyUtil.getLastLookTime("5").getLookTime());
    }

    @Test
    public void auditChannelHidesDownloadShareUserAndHistoryProgress() {
        // The channel meta-data is set to audit before any screen starts, and jump type 1 makes
        // tab03 of Main2Activity lead to MainActivity.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.putString("CHANNEL_CODE", "audit");
        StubServer.setJumpType(1);
        MyUtil.setLastLookTime(watched("1", "电影", 0, 0, 30));
        Main2Activity main2 = fromStart(Main2Activity.class);
        click(main2.findViewById(R.id.tab03));
        View mine = mineTab(follow(MainActivity.class));
        // Download and share rows are gone, while the user name and header are only invisible and
        // keep their space.
        assertEquals(View.GONE, mine.findViewById(R.id.ll_download).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_share).getVisibility());
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.tv_user_name).getVisibility());
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.img_userheader).getVisibility());

        click(mine.findViewById(R.id.ll_history));
        RecyclerView list = follow(LookHistoryActivity.class).findViewById(R.id.recyler);
        waitForRows(list, 1);
        // History rows keep their entry but hide the watched percent.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.tv_look_percent).getVisibility());
    }

    // ---- helpers

    private static View mineTab(MainActivity main) {
        // The fifth tab must be tapped before MineFragment's view can be taken.
        click(main.findViewById(R.id.tab_05));
        return fragment(main, MineFragment.class).getView();
    }

    private static LastTime watched(String id, String type, int line, int episode, int seconds) {
        // The title is "片" plus the id and the image path is per id; lookTime and the fixed
        // duration of 120 share one unit, so seconds / 120 is the percent shown.
        MovieBean movie = new MovieBean();
        movie.setId(id);
        movie.setTitle("片" + id);
        movie.setVideo_type(type);
        movie.setImg(StubServer.getBaseUrl() + "/img/m" + id + ".png");
        LastTime time = new LastTime();
        time.setMovie_id(id);
        time.setLookTime(seconds);
        time.setDuation(120);
        time.setPlayLine(line);
        time.setPlayUrlIndex(episode);
        time.setMovie(movie);
        return time;
    }

    private static Dialog waitForDialog(int viewId) {
        return waitForDialog(viewId, null);
    }

    /** Waits for the newest showing dialog, other than the given one, that holds the view. */
    private static Dialog waitForDialog(final int viewId, final Dialog other) {
        // A one-slot array carries the result out of the anonymous Callable, which can only
        // capture final locals.
        final Dialog[] found = new Dialog[1];
        waitFor("dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<Dialog> shown = ShadowDialog.getShownDialogs();
                // Walks from the newest dialog down and stops at the first that is showing, holds
                // the view and is not the one to skip.
                for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                    Dialog d = shown.get(i);
                    if (d != other && d.isShowing() && d.findViewById(viewId) != null) {
                        found[0] = d;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static void assertForced(Dialog dialog) {
        // A forced dialog has no cancel button and stays showing after a back press.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_update_cancel).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    private static Intent waitForStart(final String action) {
        final Intent[] found = new Intent[1];
        waitFor("start of " + action, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes each intent it returns, so started intents with
                // another action are dropped while waiting.
                Intent i = shadowOf(app()).getNextStartedActivity();
                if (i != null && action.equals(i.getAction())) {
                    found[0] = i;
                }
                return found[0] != null;
            }
        });
        return found[0];
    }
}
