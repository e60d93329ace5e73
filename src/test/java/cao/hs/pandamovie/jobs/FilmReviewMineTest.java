/*
 * Robolectric tests drive the movie-card, card-making, my-films, my-collections, account and
 * search screens against StubServer, tapping views and following the activities they start. Each
 * test logs in first, or stays logged out on purpose to hit the login gate. It then checks both
 * what the screen shows and what the server returns through RetrofitManager. StubServer.failNext
 * is called just before a tap so that the next matching request fails, and the test asserts that
 * the count, icon and toast stay as they were. The private helpers at the end wait on asynchronous
 * loads: page finds a ViewPager tab's list, waitForTitles waits for a one-row list, and served
 * with waitForImage compares a pixel of the served picture with the one shown.
 */
package cao.hs.pandamovie.jobs;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import cao.hs.pandamovie.AppTest;
import cao.hs.pandamovie.R;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.req.ArticleCollectReq;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.LoginActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.Main2Activity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.RegisterActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJMakeMovieCardActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJMovieCardDetailActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJMovieCardListActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJMovieDetailActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJMyLikeArticleListActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJMyLikeMovieCardsActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJMyLikeMoviesActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJPhotosActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJSearchActivity;
import cao.hs.pandamovie.xiaoxiaomovie.fragments.SJHomeFragment;
import cao.hs.pandamovie.xiaoxiaomovie.fragments.SJMineFragment;
import cao.hs.pandamovie.xiaoxiaomovie.fragments.SJMyMoviesFragment;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests rely on the AppTest helpers (start, follow, click, waitFor, logIn, row, text, settle)
 * and share no fields; each sets up its own login and server data.
 */
public class FilmReviewMineTest extends AppTest {

    @Test
    public void J32_browsesCardsOpensBehindGateCollectsSharesSavesAndOpensFilm() {
        // The card entry sits in the home fragment's header view, not in its main layout, so it is
        // reached through home.header.
        SJHomeFragment home = fragment(start(Main2Activity.class), SJHomeFragment.class);
        click(home.header.findViewById(R.id.llcard));
        SJMovieCardListActivity list = follow(SJMovieCardListActivity.class);
        RecyclerView cards = list.findViewById(R.id.recyler);
        // Six card rows must be loaded before imgstyle is tapped; the tap must leave the list on a
        // LinearLayoutManager.
        waitForRows(cards, 6);
        click(list.findViewById(R.id.imgstyle));
        assertTrue(cards.getLayoutManager() instanceof LinearLayoutManager);

        // The first tap happens while logged out, so it must open LoginActivity instead of the
        // card; after logIn the same row opens SJMovieCardDetailActivity.
        click(row(cards, 0).findViewById(R.id.clickgroup));
        logIn(follow(LoginActivity.class), "123456");
        click(row(cards, 0).findViewById(R.id.clickgroup));
        final SJMovieCardDetailActivity card = follow(SJMovieCardDetailActivity.class);
        // The callable returns true once the card's name text contains the expected title, meaning
        // the card's data has arrived.
        waitFor("card shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(card.findViewById(R.id.name)).contains("星河回响");
            }
        });
        // Collecting moves the like count from 49 to 50 on screen right away, and afterwards
        // getCardInfo for card 1 must report is_collect "1" for the logged-in user.
        assertEquals("49", text(card.findViewById(R.id.tvlikenum)));
        click(card.findViewById(R.id.lllike));
        assertEquals("50", text(card.findViewById(R.id.tvlikenum)));
        waitForToast("添加收藏成功");
        assertEquals("1", RetrofitManager.getInstance().getCardInfo("1", MyUtil.getSJUser().getUser_id())
                .toBlocking().first().getData().getIs_collect());
        // The next handleCollect request is made to fail, so this tap (a cancel) must leave the
        // count at 50, keep the filled icon and show the server-busy toast.
        StubServer.failNext("filmReview/handleCollect");
        click(card.findViewById(R.id.lllike));
        waitForText(card.findViewById(R.id.tvlikenum), "50");
        assertEquals("a refused cancel keeps the card collected", R.mipmap.content_ic_collection_yes, icon(card.findViewById(R.id.imglike)));
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        // This cancel succeeds and drops the count to 49; the failed collect that follows must
        // then keep 49 with the empty icon.
        click(card.findViewById(R.id.lllike));
        waitForToast("取消收藏成功");
        StubServer.failNext("filmReview/handleCollect");
        click(card.findViewById(R.id.lllike));
        waitForText(card.findViewById(R.id.tvlikenum), "49");
        assertEquals("a refused collect leaves it uncollected", R.mipmap.content_ic_collection, icon(card.findViewById(R.id.imglike)));
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());

        // Save in the share panel writes the card to <day>/<day>.jpg under external storage, where
        // day is today as yyyy_MM_dd, for example 2024_05_01/2024_05_01.jpg; the file must not be
        // empty.
        click(card.findViewById(R.id.llshare));
        click(card.findViewById(R.id.btnsave));
        String day = new SimpleDateFormat("yyyy_MM_dd").format(new Date());
        assertTrue(new File(Environment.getExternalStorageDirectory(), day + "/" + day + ".jpg").length() > 0);
        // Only the first content-resolver insert is read, so the save must be the first insert in
        // this test; it goes to the external images table under the file's name.
        ShadowContentResolver.InsertStatement gallery = shadowOf(app().getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getUri());
        assertEquals(day + ".jpg", gallery.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals("电影卡片已经生成并且保存成功", ShadowToast.getTextOfLatestToast());

        // The look-movie button opens the card's film, passing movie_id 101 in the intent.
        click(card.findViewById(R.id.lllookmovie));
        final SJMovieDetailActivity film = follow(SJMovieDetailActivity.class);
        assertEquals("101", film.getIntent().getStringExtra("movie_id"));
    }

    @Test
    public void J33_makesOwnCardFromChosenStillThenSavesAndShares() throws Exception {
        // The test logs in before openMovie so that the detail screen opens rather than the gate.
        logIn(start(LoginActivity.class), "123456");
        SJMovieDetailActivity film = openMovie("101");
        click(film.findViewById(R.id.makecard));
        final SJMakeMovieCardActivity make = follow(SJMakeMovieCardActivity.class);
        final ImageView image = make.findViewById(R.id.image);
        // The make-card screen starts on the film's first still; served downloads that still and
        // returns pixel (1,1), and waitForImage waits until the ImageView shows a matching colour.
        waitForImage(image, served(StubServer.getBaseUrl() + "/img/still_101_1.png"));

        click(make.findViewById(R.id.imgPictures));
        SJPhotosActivity photos = follow(SJPhotosActivity.class);
        RecyclerView stills = photos.findViewById(R.id.recyler);
        waitForRows(stills, 4);
        // Picking row 2 (the third still) finishes SJPhotosActivity with a result. Robolectric
        // does not deliver that result by itself, so receiveResult passes the photos screen's
        // result code and intent back to the make screen, keyed by the intent it started.
        click(row(stills, 2).findViewById(R.id.llgroupclick));
        assertTrue(photos.isFinishing());
        shadowOf(make).receiveResult(shadowOf(make).getNextStartedActivityForResult().intent,
                shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        // After the result arrives, the image must switch to the third still, still_101_3.
        waitForImage(image, served(StubServer.getBaseUrl() + "/img/still_101_3.png"));

        ((EditText) make.findViewById(R.id.tvcontent)).setText("我自己的台词");
        // Save confirms with the same toast as saving from a card's detail; the share tap
        // afterwards only has to run without failing.
        click(make.findViewById(R.id.llsave));
        assertEquals("电影卡片已经生成并且保存成功", ShadowToast.getTextOfLatestToast());
        click(make.findViewById(R.id.llshare));
    }

    @Test
    public void J34_myFilmsListWantSeenAndWatchListWithColumnSwitch() {
        logIn(start(LoginActivity.class), "123456");
        // Film 101 is in state 0, so one tap marks it wanted without a dialog, and the button then
        // shows the wanted label.
        SJMovieDetailActivity want = openMovie("101");
        click(want.findViewById(R.id.btnOption));
        assertEquals("想看", text(want.findViewById(R.id.btnOption)));
        // For film 102 the first tap marks it wanted. The second opens the dialog, where the seen
        // tab plus confirm mark it seen.
        SJMovieDetailActivity seen = openMovie("102");
        click(seen.findViewById(R.id.btnOption));
        click(seen.findViewById(R.id.btnOption));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tabyikan));
        click(dialog.findViewById(R.id.llsuccess));
        assertEquals("已看", text(seen.findViewById(R.id.btnOption)));
        // A further tap opens the dialog again to add 102 to the watch list; settle(500) gives
        // that request time to finish before the main screen loads the lists.
        click(seen.findViewById(R.id.btnOption));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lladdkandan));
        settle(500);

        // The activity is built through a controller so that it can be recreated later in the same
        // test.
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        Main2Activity main = controller.get();
        click(main.findViewById(R.id.tab02));
        View mine = fragment(main, SJMyMoviesFragment.class).getView();
        ViewPager pager = mine.findViewById(R.id.viewpager);
        // Tab 0 is the wanted list and must hold only film 101. Its first row has view type 1, and
        // each imgstyle tap toggles between types 1 and 2.
        RecyclerView wantList = page(pager, 0);
        waitForTitles(wantList, "星河回响");
        assertEquals(1, wantList.getAdapter().getItemViewType(0));
        click(mine.findViewById(R.id.imgstyle));
        assertEquals(2, wantList.getAdapter().getItemViewType(0));
        click(mine.findViewById(R.id.imgstyle));
        assertEquals(1, wantList.getAdapter().getItemViewType(0));

        // Tabs 1 and 2 (seen and watch list) both hold only film 102; with tab 2 current the style
        // button must be GONE.
        pager.setCurrentItem(1);
        waitForTitles(page(pager, 1), "长夜将尽");
        pager.setCurrentItem(2);
        waitForTitles(page(pager, 2), "长夜将尽");
        assertEquals(View.GONE, mine.findViewById(R.id.imgstyle).getVisibility());

        // Tapping the wanted row opens the detail of film 101.
        click(row(wantList, 0).findViewById(R.id.llgroupclick));
        assertEquals("101", follow(SJMovieDetailActivity.class).getIntent().getStringExtra("movie_id"));

        // turned: the tabs come back once each, and the restored lists ask for their own films
        controller.recreate();
        main = controller.get();
        // Counting SJHomeFragment instances after the recreate catches tabs being added again on
        // top of the restored ones; exactly one must exist.
        int homes = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            homes += f instanceof SJHomeFragment ? 1 : 0;
        }
        assertEquals(1, homes);
        mine = fragment(main, SJMyMoviesFragment.class).getView();
        pager = mine.findViewById(R.id.viewpager);
        // Tab 0 is selected again so the style button is visible and toggles the restored list,
        // not a fresh one.
        pager.setCurrentItem(0);
        wantList = page(pager, 0);
        waitForTitles(wantList, "星河回响");
        click(mine.findViewById(R.id.imgstyle));
        assertEquals(2, wantList.getAdapter().getItemViewType(0));
    }

    @Test
    public void J35_myCollectionsListArticlesCardsAndFilms() {
        logIn(start(LoginActivity.class), "123456");
        // Collections are seeded through the API: type 1 article 1, type 2 card 3, type 3 film
        // 104. Each list below must then hold exactly its one item.
        collect("1", "1");
        collect("2", "3");
        collect("3", "104");
        Main2Activity main = start(Main2Activity.class);
        click(main.findViewById(R.id.tab04));
        View mine = fragment(main, SJMineFragment.class).getView();

        // Each entry in the mine fragment is tapped in turn; the mine view stays usable because
        // the screens it starts are only followed, not closed.
        click(mine.findViewById(R.id.ll_collect));
        RecyclerView articles = follow(SJMyLikeArticleListActivity.class).findViewById(R.id.recyler);
        waitForRows(articles, 1);
        assertEquals(1, articles.getAdapter().getItemCount());

        click(mine.findViewById(R.id.llmymoviecards));
        RecyclerView cards = follow(SJMyLikeMovieCardsActivity.class).findViewById(R.id.recyler);
        waitForRows(cards, 1);
        assertEquals(1, cards.getAdapter().getItemCount());
        // The card row must show card 3's name, and tapping it passes card_id 3.
        assertTrue(text(row(cards, 0).findViewById(R.id.name)).contains("南山以南"));
        click(row(cards, 0).findViewById(R.id.clickgroup));
        assertEquals("3", follow(SJMovieCardDetailActivity.class).getIntent().getStringExtra("card_id"));

        click(mine.findViewById(R.id.llmymovies));
        RecyclerView films = follow(SJMyLikeMoviesActivity.class).findViewById(R.id.recyler);
        // The films list must show film 104's title as its only row, and its row must open that
        // film.
        waitForTitles(films, "风起青萍");
        click(row(films, 0).findViewById(R.id.llgroupclick));
        assertEquals("104", follow(SJMovieDetailActivity.class).getIntent().getStringExtra("movie_id"));
    }

    @Test
    public void J35_loadMoreAddsTheNextPageOnce() {
        logIn(start(LoginActivity.class), "123456");
        // Eleven collected articles give two pages: ten on the first and one on the second.
        for (int id = 1; id <= 11; id++) {
            collect("1", String.valueOf(id));
        }
        Main2Activity main = start(Main2Activity.class);
        click(main.findViewById(R.id.tab04));
        click(fragment(main, SJMineFragment.class).getView().findViewById(R.id.ll_collect));
        final RecyclerView articles = follow(SJMyLikeArticleListActivity.class).findViewById(R.id.recyler);
        waitForRows(articles, 10);
        // The next-page request fails, so scrolling to the bottom must add nothing.
        StubServer.failNext("filmReview/getCollectList");
        articles.scrollBy(0, 100000);
        settle(300);
        assertEquals("a failed load-more adds nothing", 10, articles.getAdapter().getItemCount());
        // Scrolling up and down again retries the load. After settle the count must be exactly 11,
        // so a page appended twice would show up as more.
        articles.scrollBy(0, -100);
        articles.scrollBy(0, 100000);
        waitFor("page 2", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return articles.getAdapter().getItemCount() > 10;
            }
        });
        settle(300);
        assertEquals(11, articles.getAdapter().getItemCount());
    }

    @Test
    public void J36_registersSignsOutAndSignsInAgain() {
        // A controller is kept so that pause().resume() can make the mine fragment refresh its
        // user name later.
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        click(controller.get().findViewById(R.id.tab04));
        View mine = fragment(controller.get(), SJMineFragment.class).getView();
        // While logged out, the name field shows the login label, and tapping the name opens
        // LoginActivity.
        assertEquals("登陆", text(mine.findViewById(R.id.tv_user_name)));
        // The privacy entry starts a screen whose url extra is the privacy page.
        click(mine.findViewById(R.id.llyinshi));
        assertEquals("http://www.moviesite.example/privacy.html", nextStarted().getStringExtra("url"));
        click(mine.findViewById(R.id.tv_user_name));
        LoginActivity login = follow(LoginActivity.class);
        click(login.findViewById(R.id.tvregister));
        final RegisterActivity register = follow(RegisterActivity.class);
        // Registering a new phone logs the user in and finishes RegisterActivity. After resume the
        // name is the default user label plus the phone's last four digits, so 13900139000 gives
        // 9000.
        fillRegister(register, "13900139000", "abc123", "abc123");
        waitFor("registered", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return register.isFinishing();
            }
        });
        assertTrue(MyUtil.checksjIsLogin());
        controller.pause().resume();
        assertEquals("用户9000", text(mine.findViewById(R.id.tv_user_name)));

        // Logging out clears the login and opens LoginActivity; logging in again shows the
        // existing account's name after resume.
        click(mine.findViewById(R.id.btnloginout));
        assertFalse(MyUtil.checksjIsLogin());
        logIn(follow(LoginActivity.class), "123456");
        controller.pause().resume();
        assertEquals("影迷小王", text(mine.findViewById(R.id.tv_user_name)));
    }

    @Test
    public void J36_wrongPasswordDifferingPasswordsAndTakenPhoneAreRefused() {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etphone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.etpwd)).setText("654321");
        // A wrong password must be refused by the server's toast, leaving the user logged out and
        // the login screen open.
        click(login.findViewById(R.id.tvcommit));
        waitForToast("密码错误");
        assertFalse(MyUtil.checksjIsLogin());
        assertFalse(login.isFinishing());

        RegisterActivity register = start(RegisterActivity.class);
        // Differing passwords are refused on the device: the toast is checked at once, with no
        // server wait.
        fillRegister(register, "13700137000", "abc123", "abc124");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // An already registered phone is refused by the server's toast.
        fillRegister(register, "13800138000", "abc123", "abc123");
        waitForToast("该手机号已注册");
        assertFalse(MyUtil.checksjIsLogin());
        // A new phone with matching passwords succeeds; the test waits for the login, then checks
        // that the register screen finishes.
        fillRegister(register, "13700137000", "abc124", "abc124");
        waitFor("registered", isLoggedIn());
        assertTrue(register.isFinishing());
    }

    @Test
    public void J37_searchesFilmsAndOpensOne() {
        logIn(start(LoginActivity.class), "123456");
        SJHomeFragment home = fragment(start(Main2Activity.class), SJHomeFragment.class);
        click(home.getView().findViewById(R.id.img_search));
        SJSearchActivity search = follow(SJSearchActivity.class);
        RecyclerView results = search.findViewById(R.id.recyler);
        // Searching with an empty field shows its toast immediately. An unknown title needs the
        // server reply before its toast.
        click(search.findViewById(R.id.tvsearch));
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.etsearch)).setText("不存在的片名");
        click(search.findViewById(R.id.tvsearch));
        waitForToast("没有找到相关电影");

        ((EditText) search.findViewById(R.id.etsearch)).setText("灯塔");
        click(search.findViewById(R.id.tvsearch));
        waitForTitles(results, "灯塔守望者");
        click(row(results, 0).findViewById(R.id.llgroupclick));
        assertEquals("106", follow(SJMovieDetailActivity.class).getIntent().getStringExtra("movie_id"));
    }

    @Test
    public void loginGateGuardsCollectionsCardsAndSearchedFilm() {
        // The user stays logged out throughout. Each gated entry must start LoginActivity, checked
        // through the next started intent and not a followed activity.
        Main2Activity main = start(Main2Activity.class);
        click(main.findViewById(R.id.tab04));
        View mine = fragment(main, SJMineFragment.class).getView();
        // The collections, my-cards and my-films entries are each gated.
        for (int id : new int[]{R.id.ll_collect, R.id.llmymoviecards, R.id.llmymovies}) {
            click(mine.findViewById(id));
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        // The card list itself is open to guests; only opening a card row is gated.
        click(fragment(main, SJHomeFragment.class).header.findViewById(R.id.llcard));
        RecyclerView cards = follow(SJMovieCardListActivity.class).findViewById(R.id.recyler);
        waitForRows(cards, 1);
        click(row(cards, 0).findViewById(R.id.clickgroup));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Search works without login, but opening a result is gated.
        click(fragment(main, SJHomeFragment.class).getView().findViewById(R.id.ll_search));
        SJSearchActivity search = follow(SJSearchActivity.class);
        ((EditText) search.findViewById(R.id.etsearch)).setText("灯塔");
        click(search.findViewById(R.id.tvsearch));
        RecyclerView results = search.findViewById(R.id.recyler);
        waitForTitles(results, "灯塔守望者");
        click(row(results, 0).findViewById(R.id.llgroupclick));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ---- helpers

    private static void collect(String type, String id) {
        // The object id of the given type is marked collected (status "1") for the logged-in user
        // straight through the API, without the UI; the test fails unless the server answers 200.
        // The user id comes from MyUtil.getSJUser(), so a login must come first.
        ArticleCollectReq req = new ArticleCollectReq();
        req.setUser_id(MyUtil.getSJUser().getUser_id());
        req.setObject_id(id);
        req.setType(type);
        req.setStatus("1");
        assertEquals(200, RetrofitManager.getInstance().handleCollect(req).toBlocking().first().getCode());
    }

    /**
     * The three fields are filled and commit is tapped; callers then wait for a toast, a login or
     * the activity finishing.
     */
    private static void fillRegister(RegisterActivity register, String phone, String pwd, String repwd) {
        ((EditText) register.findViewById(R.id.etphone)).setText(phone);
        ((EditText) register.findViewById(R.id.etpwd)).setText(pwd);
        ((EditText) register.findViewById(R.id.etrepwd)).setText(repwd);
        click(register.findViewById(R.id.tvcommit));
    }

    /**
     * The callable returns true once MyUtil reports a logged-in user, for use with waitFor.
     */
    private static Callable<Boolean> isLoggedIn() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MyUtil.checksjIsLogin();
            }
        };
    }

    /**
     * instantiateItem of a FragmentPagerAdapter returns the fragment already added for that
     * position, or creates one, so the lookup works before and after a recreate. The fragment's
     * view can still be null until the pager lays it out, so the check is retried. The one-element
     * array carries the found list out of the anonymous class.
     */
    private static RecyclerView page(final ViewPager pager, final int position) {
        final RecyclerView[] list = new RecyclerView[1];
        waitFor("page " + position, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment f = (Fragment) ((FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
                list[0] = f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.recyler);
                return list[0] != null;
            }
        });
        return list[0];
    }

    /**
     * The wait succeeds only when the list has exactly one item and its first row is bound with
     * this title, so an extra or duplicated row keeps it waiting.
     */
    private static void waitForTitles(final RecyclerView list, final String title) {
        waitFor("row " + title, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null
                        && title.equals(text(row(list, 0).findViewById(R.id.tvtitle)));
            }
        });
    }

    /**
     * The wait succeeds once the view's text equals the given string.
     */
    private static void waitForText(final View view, final String text) {
        waitFor("text " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(view));
            }
        });
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, read through its
     * Robolectric shadow, so icons are compared by id.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Downloads the image from the stub server and returns its pixel (1,1) as ARGB. The stream is
     * closed even if decoding throws.
     */
    private static int served(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            return BitmapFactory.decodeStream(in).getPixel(1, 1);
        } finally {
            in.close();
        }
    }

    /** Waits until the image shows the colour of the served one (Glide decodes to RGB 565). */
    private static void waitForImage(final ImageView image, final int pixel) {
        // A drawable that is not yet a BitmapDrawable keeps the wait going.
        waitFor("image", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (!(image.getDrawable() instanceof BitmapDrawable)) {
                    return false;
                }
                int shown = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1);
                // Shifts 0, 8 and 16 compare blue, green and red, and alpha is ignored. Each
                // channel may differ by at most 8, so 0x40 shown as 0x47 passes (7) and 0x49 fails
                // (9).
                for (int shift = 0; shift < 24; shift += 8) {
                    if (Math.abs((shown >> shift & 0xff) - (pixel >> shift & 0xff)) > 8) {
                        return false;
                    }
                }
                return true;
            }
        });
    }
}
