/*
 * Drives the player screen end to end under Robolectric against StubServer: episode and line
 * switching, comments, favourites, similar titles, casting, resuming, the start-ad countdown,
 * proxy cache files, dead-link reports, downloaded files and the share wall. Most tests open a
 * PlayerActivity, grant its permission request so playback can begin, then poll conditions with
 * waitFor while the main looper is idled. Stream addresses follow the url helper's
 * /m3u8/movie/line/episode pattern. cacheDir maps such an address to an MD5-named directory under
 * Constants.SD_PATH, which the tests compare with Constants.DOWNLOAD_PATH to tell which stream is
 * current.
 */
package cao.hs.pandamovie.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dl7.player.media.IjkPlayerView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import cao.hs.pandamovie.AppTest;
import cao.hs.pandamovie.R;
import cao.hs.pandamovie.adapters.PayUrlsAdapter;
import cao.hs.pandamovie.activitys.MainActivity;
import cao.hs.pandamovie.activitys.MyCollectActivity;
import cao.hs.pandamovie.activitys.PlayerActivity;
import cao.hs.pandamovie.dlna.ui.DLNAActivity;
import cao.hs.pandamovie.http.resp.lastLook.LastTime;
import cao.hs.pandamovie.proxy.Constants;
import cao.hs.pandamovie.proxy.db.CacheFileInfoDao;
import cao.hs.pandamovie.proxy.utils.ProxyFileUtils;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.utils.ariaDownload.DownloadBean;
import cao.hs.pandamovie.utils.ariaDownload.TaskCacheUtils;
import cao.hs.pandamovie.utils.dialog.FanKuiDialog;
import renderer.Renderer;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerTest extends AppTest {

    /**
     * Adapters index lines and episodes from 0 while the URL counts from 1, so label(lines, 1)
     * after episode position 2 means url("16", 2, 3): second line, third episode.
     */
    @Test
    public void J15_playsEpisodeThroughProxy() {
        ActivityController<PlayerActivity> controller = open("16", "青瓦巷", "电视剧");
        IjkPlayerView view = player(controller.get());
        // Nothing may play before the permission request is answered, so after 1.5 s the clock
        // still reads zero over zero.
        ShadowActivity.PermissionsRequest request = waitForPermissionRequest(controller.get());
        assertEquals(6, request.requestedPermissions.length);
        settle(1500);
        assertEquals("00:00:00 / 00:00:00", text(view.mVideoView));

        // grant yields an activity, and the player view is looked up again from it instead of
        // reusing the view found before the grant.
        view = player(grant(controller, request));
        waitPlaying(view);
        // The episode on StubServer is 400 s long, which the clock shows as 00:06:40.
        assertTrue(text(view.mVideoView).endsWith(" / 00:06:40"));
        assertTrue(shows(view, "第1集"));
        assertEquals(cacheDir(url("16", 1, 1)), new File(Constants.DOWNLOAD_PATH));
        RecyclerView lines = controller.get().findViewById(R.id.recylerlines);
        RecyclerView episodes = controller.get().findViewById(R.id.recyler_urls);
        waitForRows(episodes, 10);
        assertEquals("极速 2 线", text(label(lines, 1)));
        assertTrue(readsWhole(controller.get().findViewById(R.id.tv_title)));

        click(label(episodes, 2));
        waitPlaying(view);
        assertTrue(shows(view, "第3集"));
        click(label(lines, 1));
        waitPlaying(view);
        assertTrue(shows(view, "第3集"));
        assertEquals(cacheDir(url("16", 2, 3)), new File(Constants.DOWNLOAD_PATH));
    }

    @Test
    public void J16_readsMoreCommentsAndPostsOne() {
        // The first load is expected to give 11 rows.
        PlayerActivity player = open("15", "江湖夜雨十年灯", "电视剧").get();
        final RecyclerView list = player.findViewById(R.id.recyler);
        waitForRows(list, 11);
        assertEquals(11, list.getAdapter().getItemCount());
        // Scrolling far past the end loads more, so row index 11 holds a comment that only the
        // further load brings.
        list.scrollBy(0, 100000);
        waitForRows(list, 12);
        assertEquals("武打设计很用心，追完了。", text(comment(list, 11)));

        ((EditText) player.findViewById(R.id.et_commend)).setText("  师父到底去哪了？ ");
        // The input carries leading and trailing spaces; both the shown comment and the one
        // StubServer receives must be the trimmed text.
        click(player.findViewById(R.id.ll_sendcommend));
        waitFor("comment shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(comment(list, 1)).equals("师父到底去哪了？");
            }
        });
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertEquals("师父到底去哪了？", StubServer.getComments().get(0).get("content").getAsString());
        // The count falls back from the 12 reached by scrolling to 11, so after posting the list
        // is a fresh first load, not the old rows plus one.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("", text(player.findViewById(R.id.et_commend)));
    }

    @Test
    public void J17_favouritesMovieAndOpensItFromFavourites() {
        MainActivity main = openMovieApp();
        // Built with create() only, so the page adapter exists but no favourite state has reached
        // it; the holder made by hand gives a collect button to tap early.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, new Intent(app(), PlayerActivity.class)
                .putExtra("movie_id", "1").putExtra("type", "电影").putExtra("title", "长夜将尽")).create().get();
        RecyclerView page = player.findViewById(R.id.recyler);
        // before its state has come (the page not yet laid out), a tap is ignored
        click(page.getAdapter().createViewHolder(page, 1).itemView.findViewById(R.id.img_collect));
        // collectButton waits until the button's tag reads false, and the tap then makes the movie
        // a favourite.
        player = open("1", "长夜将尽", "电影").get();
        click(collectButton(player, false));

        // The fifth tab of the main screen leads to the favourites list, where the movie is
        // expected at row position 1.
        click(main.findViewById(R.id.tab_05));
        click(main.findViewById(R.id.ll_collect));
        RecyclerView list = follow(MyCollectActivity.class).findViewById(R.id.recyler);
        waitForRows(list, 2);
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("长夜将尽", text(row.findViewById(R.id.tv_title)));
        click(row.findViewById(R.id.ll_group_click));

        player = follow(PlayerActivity.class);
        assertEquals("1", player.getIntent().getStringExtra("movie_id"));
        // Tapping in the favourite state removes it, and a fresh open of the same movie must show
        // false again.
        click(collectButton(player, true));
        collectButton(open("1", "长夜将尽", "电影").get(), false);
    }

    @Test
    public void J18_opensSimilarMovieInPlaceOfCurrent() {
        PlayerActivity player = open("1", "长夜将尽", "电影").get();
        RecyclerView like = player.findViewById(R.id.recyler_like);
        waitForRows(like, 1);
        // The first similar title must differ from the current one, so the tap below really
        // switches movies.
        View first = like.getLayoutManager().findViewByPosition(0);
        String title = text(first.findViewById(R.id.tv_title));
        assertFalse(title.equals("长夜将尽"));
        click(first.findViewById(R.id.ll_group_click));
        // The current player finishes, and the next one receives the tapped title with a different
        // movie_id.
        assertTrue(player.isFinishing());
        PlayerActivity next = follow(PlayerActivity.class);
        assertEquals(title, next.getIntent().getStringExtra("title"));
        assertFalse("1".equals(next.getIntent().getStringExtra("movie_id")));
    }

    @Test
    public void J19_castsPlayingStreamToTv() throws Exception {
        // Renderer is stopped in the finally block, so a failed assertion does not leave it
        // running into later tests.
        Renderer.start();
        try {
            ActivityController<PlayerActivity> controller = open("16", "青瓦巷", "电视剧");
            IjkPlayerView view = player(controller.get());
            // Before playback the cast button only shows a toast and opens no device list.
            click(view.iv_dlna);
            assertEquals("请在视频播放后投屏", ShadowToast.getTextOfLatestToast());

            view = player(grant(controller, waitForPermissionRequest(controller.get())));
            waitPlaying(view);
            click(view.iv_dlna);
            DLNAActivity dlna = follow(DLNAActivity.class);
            final ListView devices = dlna.findViewById(R.id.lv_dlna_devices);
            waitFor("renderer found", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return devices.getAdapter().getCount() == 1;
                }
            });
            assertEquals(Renderer.NAME, devices.getAdapter().getItem(0));
            // Passing a null view still selects the device at position 0 through the list's click
            // handling.
            devices.performItemClick(null, 0, 0);
            waitFor("renderer playing", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return Renderer.getPlayingURI() != null;
                }
            });
            assertEquals(url("16", 1, 1), Renderer.getPlayingURI());
        } finally {
            Renderer.stop();
        }
    }

    // ---- rules

    @Test
    public void closedEpisodeResumesWhereLeftAndNextEpisodeFollowsAtItsEnd() {
        ActivityController<PlayerActivity> controller = open("16", "青瓦巷", "电视剧");
        IjkPlayerView view = player(grant(controller, waitForPermissionRequest(controller.get())));
        waitPlaying(view);
        RecyclerView episodes = controller.get().findViewById(R.id.recyler_urls);
        click(label(episodes, 2));
        waitPlaying(view);
        click(label((RecyclerView) controller.get().findViewById(R.id.recylerlines), 1));
        waitPlaying(view);
        playUntil(view, 60000);
        click(controller.get().findViewById(R.id.img_close));
        assertTrue(controller.get().isFinishing());
        // The record is read only after the full pause, stop and destroy sequence.
        controller.pause().stop().destroy();
        LastTime last = MyUtil.getLastLookTime("16");
        assertEquals(1, last.getPlayLine());
        assertEquals(2, last.getPlayUrlIndex());
        assertTrue(last.getLookTime() >= 60000);

        controller = open("16", "青瓦巷", "电视剧");
        view = player(controller.get());
        waitPlaying(view);
        assertTrue(shows(view, "第3集"));
        // Reopening resumes at or after the saved time and on the same episode and line, with the
        // adapter selection back at index 2.
        assertTrue(view.getCurPosition() >= last.getLookTime());
        assertEquals(cacheDir(url("16", 2, 3)), new File(Constants.DOWNLOAD_PATH));
        episodes = controller.get().findViewById(R.id.recyler_urls);
        assertEquals(2, ((PayUrlsAdapter) episodes.getAdapter()).getSelectIndex());

        // 400000 ms is the whole 400-s episode; playUntil also stops once the position drops below
        // where it began, which happens when the next episode starts.
        playUntil(view, 400000);
        waitPlaying(view);
        assertTrue(shows(view, "第4集"));
        assertEquals(cacheDir(url("16", 2, 4)), new File(Constants.DOWNLOAD_PATH));
        // Running past the end moves both the shown episode and the adapter selection from index 2
        // to 3.
        assertEquals(3, ((PayUrlsAdapter) episodes.getAdapter()).getSelectIndex());
    }

    @Test
    public void leavingDuringTheStartAdCountdownPlaysNothingAfterwards() throws InterruptedException {
        ActivityController<PlayerActivity> controller = open("16", "青瓦巷", "电视剧");
        IjkPlayerView view = player(grant(controller, waitForPermissionRequest(controller.get())));
        waitPlaying(view);
        click(label((RecyclerView) controller.get().findViewById(R.id.recyler_urls), 2));
        // the new episode prepares under the one-second countdown, the clock standing still
        for (int i = 0; i < 500 && !text(view.mVideoView).startsWith("00:00:00 / 00:06:40"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The start-ad group is still up, so the activity is torn down during the countdown.
        assertEquals(View.VISIBLE, view.palyer_startadcontainer_group.getVisibility());
        controller.pause().stop().destroy();
        // Three seconds, a real-time pause and three more give any pending timer time to fire; the
        // position must stay 0.
        clock(3);
        settle(500);
        clock(3);
        assertEquals(0, view.getCurPosition());
    }

    @Test
    public void proxyCachesPlaylistAndSegmentsAndServesCachedPlaylistAgain() {
        // The cache directory is emptied first so the first open must fetch the playlist from
        // StubServer.
        File dir = cacheDir(url("18", 1, 1));
        delete(dir);
        ActivityController<PlayerActivity> controller = open("18", "我的邻居是律师", "电视剧");
        IjkPlayerView view = player(grant(controller, waitForPermissionRequest(controller.get())));
        waitPlaying(view);
        playUntil(view, 100000);
        // The playlist file is the MD5 of its path plus .m3u8, while segment files have no
        // extension.
        File playlist = new File(dir, ProxyFileUtils.stringToMD5("/m3u8/18/1/1/index.m3u8") + ".m3u8");
        File segment = new File(dir, ProxyFileUtils.stringToMD5("/m3u8/18/1/1/seg5.ts"));
        assertTrue(playlist.length() > 999);
        assertEquals(playlist.length(), CacheFileInfoDao.getInstance().getFileSize(playlist.getName()));
        // A segment is 188 * 64 = 12032 bytes, 64 transport-stream packets, and its recorded size
        // must match the file.
        assertEquals(188 * 64, segment.length());
        assertEquals(segment.length(), CacheFileInfoDao.getInstance().getFileSize(segment.getName()));
        assertEquals(1, StubServer.getMediaHits("/m3u8/18/1/1/index.m3u8"));
        controller.pause().stop().destroy();

        controller = open("18", "我的邻居是律师", "电视剧");
        waitPlaying(player(controller.get()));
        // The second open is served from the cached playlist, so StubServer's hit count for it
        // stays 1.
        assertEquals(1, StubServer.getMediaHits("/m3u8/18/1/1/index.m3u8"));
        controller.pause().stop().destroy();

        // the first segment half cached with its size lost: the proxy asks for the rest and keeps the whole size
        CacheFileInfoDao.getInstance().delete(playlist.getName());
        File first = new File(dir, ProxyFileUtils.stringToMD5("/m3u8/18/1/1/seg0.ts"));
        CacheFileInfoDao.getInstance().delete(first.getName());
        // 188 * 32 = 6016 bytes, the first half of seg0, read straight from StubServer into the
        // cache file.
        byte[] half = new byte[188 * 32];
        try (DataInputStream in = new DataInputStream(new URL(StubServer.getBaseUrl() + "/m3u8/18/1/1/seg0.ts").openStream());
             FileOutputStream out = new FileOutputStream(first)) {
            in.readFully(half);
            out.write(half);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        waitPlaying(player(open("18", "我的邻居是律师", "电视剧").get()));
        // After the reopen the playlist record again equals the file length, and seg0's record is
        // the full 12032 bytes, not the 6016 on disk before.
        assertEquals(playlist.length(), CacheFileInfoDao.getInstance().getFileSize(playlist.getName()));
        assertEquals(188 * 64, CacheFileInfoDao.getInstance().getFileSize(first.getName()));
    }

    @Test
    public void deadUrlIsRetriedSixTimesThenReportedAndUserCanReportToo() {
        ActivityController<PlayerActivity> controller = open("13", "镜中人", "电影");
        IjkPlayerView view = player(grant(controller, waitForPermissionRequest(controller.get())));
        waitFor("automatic report", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StubServer.getFeedback().size() == 1;
            }
        });
        // Waiting another 1.5 s makes sure the automatic report is sent only once.
        settle(1500);
        assertEquals(1, StubServer.getFeedback().size());
        // 7 loads (1 + 6 retries); the player's HTTP client asks once more when the proxy closes without an answer
        assertEquals(7 * 2, StubServer.getMediaHits("/m3u8/13/1/1/index.m3u8"));
        JsonObject report = StubServer.getFeedback().get(0);
        assertEquals("13", report.get("movie_id").getAsString());
        assertEquals("13_1_1", report.get("url_id").getAsString());
        assertEquals(View.VISIBLE, view.mFlReload.getVisibility());

        // Switching to line position 1 repeats the same retry count and reports 13_2_1.
        click(label((RecyclerView) controller.get().findViewById(R.id.recylerlines), 1));
        waitFor("report of the other line", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StubServer.getFeedback().size() == 2;
            }
        });
        assertEquals("13_2_1", StubServer.getFeedback().get(1).get("url_id").getAsString());
        assertEquals(7 * 2, StubServer.getMediaHits("/m3u8/13/2/1/index.m3u8"));

        // The user's own report goes through the feedback dialog and carries the current line's
        // url_id with the typed text.
        click(controller.get().findViewById(R.id.img_error_call));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FanKuiDialog);
        ((EditText) dialog.findViewById(R.id.et_error_msg)).setText("第二条线路也打不开");
        click(dialog.findViewById(R.id.tv_commit));
        waitFor("user report", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StubServer.getFeedback().size() == 3;
            }
        });
        assertEquals("第二条线路也打不开", StubServer.getFeedback().get(2).get("content").getAsString());
        assertEquals("13_2_1", StubServer.getFeedback().get(2).get("url_id").getAsString());
    }

    @Test
    public void finishedDownloadPlaysFromFileWithoutProxy() {
        DownloadBean bean = new DownloadBean();
        bean.setMovie_id("17");
        bean.setIndex(1);
        bean.setId("17_1");
        bean.setAlias("第1集");
        bean.setTitle("长安月下");
        bean.setUrl(StubServer.getBaseUrl() + "/dl/m17_e1.mp4");
        // The saved task is expected to complete; completion is detected when one saved child task
        // for movie 17 exists.
        TaskCacheUtils.saveTaskCache(bean);
        waitFor("finished download", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TaskCacheUtils.getSaveTaskChildsCache("17").size() == 1;
            }
        });
        // The proxy cache directory is removed so its reappearance would show the proxy was used.
        delete(cacheDir(url("17", 1, 1)));
        ActivityController<PlayerActivity> controller = open("17", "长安月下", "电视剧");
        IjkPlayerView view = player(grant(controller, waitForPermissionRequest(controller.get())));
        waitPlaying(view);
        // A two-second length can only come from the downloaded mp4, and the cache directory stays
        // absent.
        assertTrue(text(view.mVideoView).endsWith(" / 00:00:02"));
        assertFalse(cacheDir(url("17", 1, 1)).exists());
    }

    @Test
    public void shareWallStopsPlayAfterFiveMinutes() {
        ActivityController<PlayerActivity> controller = open("5", "星河回响", "电影");
        IjkPlayerView view = player(grant(controller, waitForPermissionRequest(controller.get())));
        waitPlaying(view);
        // 280 s in, the share wall is still hidden; 25 s later, past the 300-s mark, it shows and
        // playback has stopped below 306000 ms.
        clock(280);
        assertEquals(View.GONE, view.player_share_group.getVisibility());
        clock(25);
        assertEquals(View.VISIBLE, view.player_share_group.getVisibility());
        int stopped = view.getCurPosition();
        assertTrue(stopped < 306000);
        // Tapping the video does not resume; ten more seconds leave the position unchanged.
        click(view.mVideoView);
        clock(10);
        assertEquals(stopped, view.getCurPosition());
    }

    // ---- helpers

    private static String url(String movie, int line, int episode) {
        // For example ("16", 2, 3) gives base + /m3u8/16/2/3/index.m3u8; line and episode count
        // from 1.
        return StubServer.getBaseUrl() + "/m3u8/" + movie + "/" + line + "/" + episode + "/index.m3u8";
    }

    private static File cacheDir(String playUrl) {
        // The MD5 covers the whole address, host and port included.
        return new File(Constants.SD_PATH, ProxyFileUtils.stringToMD5(playUrl));
    }

    private static void delete(File dir) {
        // Deletes one level of files and then the directory; listFiles gives null for a missing
        // directory, which the loop condition handles.
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        dir.delete();
    }

    private static IjkPlayerView player(Activity activity) {
        return activity.findViewById(R.id.player_view);
    }

    /** Whether the favourite button shows the state; then it is the button. */
    private static View collectButton(final PlayerActivity player, final boolean collected) {
        // Boolean.valueOf(collected).equals(tag) never matches a null tag, so the wait also covers
        // a button whose state has not arrived.
        final View button = player.findViewById(R.id.img_collect);
        waitFor("favourite state", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Boolean.valueOf(collected).equals(button.getTag());
            }
        });
        return button;
    }

    /** The label of a line or an episode. */
    private static View label(RecyclerView list, int position) {
        // Scrolling and then idling the main looper lays the row out; otherwise findViewByPosition
        // could return null for an off-screen row.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_name);
    }

    /**
     * Same scroll-and-idle step as label, but returns the comment text view.
     */
    private static View comment(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_content);
    }

    private static void waitPlaying(final IjkPlayerView view) {
        // The start position is kept so that only a positive position different from it counts,
        // which makes the wait work after a switch as well as at first start.
        final int from = view.getCurPosition();
        waitFor("playing", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getCurPosition() > 0 && view.getCurPosition() != from;
            }
        });
    }

    /** Lets the clock run by whole seconds. */
    private static void clock(int seconds) {
        // Idles in one-second steps so timers due within each second run before the next second
        // starts.
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Lets the clock run while the stream loads until playback has passed the position (or moved on). */
    private static void playUntil(IjkPlayerView view, int position) {
        int from = view.getCurPosition();
        // A 120-s real-time limit fails the test if playback stalls, for example when a stream
        // never loads.
        long end = System.currentTimeMillis() + 120000;
        while (view.getCurPosition() < position && view.getCurPosition() >= from) {
            int before = view.getCurPosition();
            clock(1);
            // When less than 1000 ms of playback came from a one-second tick, the stream is still
            // loading, so 10 ms of real time is given before the next tick.
            if (view.getCurPosition() - before < 1000) {
                settle(10);
            }
            assertTrue("play to " + position, System.currentTimeMillis() < end);
        }
    }

    /** Whether some text view inside shows the text. */
    private static boolean shows(View view, String text) {
        // Searches depth first and matches only a shown text view whose text is exactly the given
        // one.
        if (view instanceof TextView && text(view).equals(text) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
