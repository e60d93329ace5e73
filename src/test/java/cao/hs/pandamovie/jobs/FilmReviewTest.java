/*
 * Robolectric tests cover the home feed, articles and their comments, ranking categories, film
 * tabs, film and cast details, the login gate and per-film colours, all against StubServer. They
 * tap views, follow or assert started activities, and check the outcome both on screen and in what
 * the server returns through RetrofitManager. serverList sends a request again and again until the
 * server's list reaches the expected size, so the checks tolerate requests still in flight. marks
 * and user build those requests for the logged-in user, so signIn or logIn must come first.
 * StubServer.failNext makes one request fail, to test screens that loaded nothing.
 */
package cao.hs.pandamovie.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cao.hs.pandamovie.AppTest;
import cao.hs.pandamovie.R;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.base.BaseResponse;
import cao.hs.pandamovie.http.req.MysListReq;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.ArticleActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.ArticleCommentActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.ImgPreviewActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.LoginActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.Main2Activity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.MovieCommentActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJArticleListActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJCastDetailActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJMakeMovieCardActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJMovieCardListActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJMovieDetailActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJMoviesActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJSortActivity;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJMovieBean;
import cao.hs.pandamovie.xiaoxiaomovie.dialogs.AddKanDanDialog;
import cao.hs.pandamovie.xiaoxiaomovie.fragments.SJHomeFragment;
import cao.hs.pandamovie.xiaoxiaomovie.fragments.SJMovieFragment;
import rx.Observable;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests use the AppTest helpers and share no fields; each signs in, or stays a guest, for
 * itself.
 */
public class FilmReviewTest extends AppTest {

    @Test
    public void J25_homeFeedShowsBannerAndArticlesPagesAndOpensHeaderScreens() {
        Main2Activity main = start(Main2Activity.class);
        View home = fragment(main, SJHomeFragment.class).getView();
        RecyclerView list = home.findViewById(R.id.recyler);
        // Eleven rows means the header plus a first page of ten articles, so row 1 is the first
        // article.
        waitForRows(list, 11);
        assertEquals("2024上半年不可错过的国产佳片", text(row(list, 1).findViewById(R.id.name)));
        // The banner's first child is its ViewPager, which must have three pages.
        ViewPager pages = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());

        // Scrolling to the end loads the one article left: header + 10 + 1 = 12.
        list.scrollBy(0, 100000);
        waitForRows(list, 12);
        assertEquals("header + 10 + the one left", 12, list.getAdapter().getItemCount());

        // While logged out, the banner tap hits the login gate; after signIn, article rows open
        // ArticleActivity with their id.
        click(pages.getChildAt(0));
        assertStarted(LoginActivity.class);
        signIn();
        click(row(list, 1).findViewById(R.id.clickgroup));
        assertEquals("1", follow(ArticleActivity.class).getIntent().getStringExtra("article_id"));

        SJHomeFragment feed = fragment(main, SJHomeFragment.class);
        // Each header entry opens its own screen, checked through the next started intent.
        click(feed.header.findViewById(R.id.llsort));
        assertStarted(SJSortActivity.class);
        click(feed.header.findViewById(R.id.lldouban));
        assertStarted(SJMoviesActivity.class);
        click(feed.header.findViewById(R.id.llcard));
        assertStarted(SJMovieCardListActivity.class);

        // left while the feed is still asked for: its reply lands on no view
        Robolectric.buildActivity(Main2Activity.class).create().start().destroy();
        // drainNetwork lets the destroyed activity's pending feed reply arrive within this test.
        drainNetwork();
    }

    @Test
    public void J26_readsArticleCollectsItAndComments() {
        signIn();
        // openArticle returns once the article's top film list has children, so its body is
        // loaded.
        ArticleActivity article = openArticle("1");
        assertTrue(text(article.findViewById(R.id.textview)).contains("上半年的国产电影交出了一份亮眼的答卷"));
        ViewGroup top = article.findViewById(R.id.topmovielist);
        ViewGroup bottom = article.findViewById(R.id.bottommovielist);
        // The article must show one film at the top and two at the bottom; the second bottom film
        // is 105.
        assertEquals(1, top.getChildCount());
        assertEquals(2, bottom.getChildCount());
        assertEquals("星河回响", text(top.findViewById(R.id.tvtitle)));

        click(top.findViewById(R.id.ll_group_click));
        assertEquals("101", assertStarted(SJMovieDetailActivity.class).getStringExtra("movie_id"));
        click(bottom.getChildAt(1).findViewById(R.id.ll_group_click));
        assertEquals("105", assertStarted(SJMovieDetailActivity.class).getStringExtra("movie_id"));
        // Tapping the body's first inline image opens the preview, whose first URL must be that
        // article image.
        clickImage((TextView) article.findViewById(R.id.textview), 0);
        Intent preview = assertStarted(ImgPreviewActivity.class);
        assertTrue(preview.getStringArrayListExtra("imglist").get(0).endsWith("/img/art_1_1.png"));

        // The top film's view button marks film 101 wanted, so the server's status-1 list must
        // hold just 101.
        click(top.findViewById(R.id.btnview));
        assertEquals("101", serverList(marks("1"), 1).get(0).getMovie_id());

        // Collecting the article moves its count from 258 to 259 on screen.
        assertEquals("258", text(article.findViewById(R.id.tvlikenum)));
        click(article.findViewById(R.id.lllike));
        assertEquals("259", text(article.findViewById(R.id.tvlikenum)));

        click(article.findViewById(R.id.llpinglun));
        ArticleCommentActivity comments = follow(ArticleCommentActivity.class);
        RecyclerView list = comments.findViewById(R.id.recyler);
        waitForRows(list, 1);
        // An empty send must be refused with a toast. A sent comment must appear as row 0, above
        // the existing one, and the server must record object_id 1 with type 1.
        click(comments.findViewById(R.id.tvsend));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) comments.findViewById(R.id.etcomment)).setText("片单很用心");
        click(comments.findViewById(R.id.tvsend));
        waitForRows(list, 2);
        assertEquals("片单很用心", text(row(list, 0).findViewById(R.id.tvcontent)));
        assertEquals("1", StubServer.getComments().get(0).get("object_id").getAsString());
        assertEquals("1", StubServer.getComments().get(0).get("type").getAsString());
    }

    @Test
    public void J27_rankingCategoriesOpenTheirArticleLists() {
        SJSortActivity sorts = start(SJSortActivity.class);
        RecyclerView groups = sorts.findViewById(R.id.recyler);
        // Two ranking groups must load, and the first must have two tiles; tile 0 opens an article
        // list titled by that category.
        waitForRows(groups, 2);
        assertEquals("榜单", text(sorts.findViewById(R.id.subtitle)));
        RecyclerView tiles = row(groups, 0).findViewById(R.id.child_recyler);
        waitForRows(tiles, 2);
        click(row(tiles, 0).findViewById(R.id.clickgroup));
        SJArticleListActivity year = follow(SJArticleListActivity.class);
        assertEquals("年度佳片", text(year.findViewById(R.id.title)));
        RecyclerView yearList = year.findViewById(R.id.recyler);
        waitForRows(yearList, 3);
        // settle before the count check: the three-article list must still hold 3, with nothing
        // added by a load-more.
        settle(200);
        assertEquals(3, yearList.getAdapter().getItemCount());

        click(sorts.findViewById(R.id.btnallarticles));
        SJArticleListActivity all = follow(SJArticleListActivity.class);
        assertEquals("全部影单", text(all.findViewById(R.id.title)));
        RecyclerView allList = all.findViewById(R.id.recyler);
        // The all-articles list shows ten, then eleven after scrolling; the settled count must
        // stay 11, so each article appears once.
        waitForRows(allList, 10);
        allList.scrollBy(0, 100000);
        waitForRows(allList, 11);
        settle(200);
        assertEquals("each article once after load-more", 11, allList.getAdapter().getItemCount());

        signIn();
        // Row 1 of the all-articles list must open article 2.
        click(row(allList, 1).findViewById(R.id.clickgroup));
        assertEquals("2", follow(ArticleActivity.class).getIntent().getStringExtra("article_id"));
    }

    @Test
    public void J28_nowShowingAndUpcomingTabsListFilms() {
        signIn();
        // A controller is kept so that the activity can be recreated at the end of the test.
        ActivityController<SJMoviesActivity> controller = Robolectric.buildActivity(SJMoviesActivity.class).setup();
        SJMoviesActivity movies = controller.get();
        RecyclerView showing = fragmentList(movies, 0);
        waitForRows(showing, 5);
        assertEquals("星河回响", text(row(showing, 0).findViewById(R.id.tvtitle)));

        // The upcoming tab is reached by tapping the indicator text; fragmentList(…, 1) is the
        // second SJMovieFragment in the manager.
        click(findText(movies.findViewById(R.id.mgicindicator), "待映"));
        RecyclerView upcoming = fragmentList(movies, 1);
        waitForRows(upcoming, 3);
        settle(200);
        assertEquals(3, upcoming.getAdapter().getItemCount());
        assertEquals("灯塔守望者", text(row(upcoming, 0).findViewById(R.id.tvtitle)));
        click(row(upcoming, 1).findViewById(R.id.llgroupclick));
        assertEquals("107", follow(SJMovieDetailActivity.class).getIntent().getStringExtra("movie_id"));

        // After the recreate, the first restored tab must again list five films, starting with
        // 101's title.
        controller.recreate();
        RecyclerView restored = fragmentList(controller.get(), 0);
        waitForRows(restored, 5);
        assertEquals("a restored tab keeps its films", "星河回响", text(row(restored, 0).findViewById(R.id.tvtitle)));
    }

    @Test
    public void J29_filmDetailShowsInfoCrewStillsAndComments() {
        signIn();
        SJMovieDetailActivity detail = openMovie("101");
        assertEquals("星河回响", text(detail.findViewById(R.id.nametv)));
        assertEquals("8.4", text(detail.findViewById(R.id.rating)));
        RecyclerView directors = detail.findViewById(R.id.recylerDirector);
        RecyclerView actors = detail.findViewById(R.id.recycleractors);
        RecyclerView stills = detail.findViewById(R.id.recylerphotos);
        RecyclerView top = detail.findViewById(R.id.recylerComment);
        // The detail waits for two top comments, then checks the counts: one director, three
        // actors, four stills.
        waitForRows(top, 2);
        assertEquals(1, directors.getAdapter().getItemCount());
        assertEquals(3, actors.getAdapter().getItemCount());
        assertEquals(4, stills.getAdapter().getItemCount());
        assertEquals(2, top.getAdapter().getItemCount());
        // The background comes from the id's last digit: 101 ends in 1, which gives
        // style_detail_one11.
        assertEquals(color(R.color.style_detail_one11), background(detail.findViewById(R.id.scrollview)));

        // Actor row 1 passes cast_id 2. Still row 2 opens the preview on page 2 of 4, and makecard
        // passes the film bean.
        click(row(actors, 1).findViewById(R.id.llgroupclick));
        assertEquals("2", assertStarted(SJCastDetailActivity.class).getStringExtra("cast_id"));
        click(row(stills, 2).findViewById(R.id.llgroupclick));
        ViewPager preview = follow(ImgPreviewActivity.class).findViewById(R.id.viewpager);
        assertEquals(4, preview.getAdapter().getCount());
        assertEquals(2, preview.getCurrentItem());
        click(detail.findViewById(R.id.makecard));
        assertEquals("101", ((SJMovieBean) assertStarted(SJMakeMovieCardActivity.class).getSerializableExtra("bean")).getMovie_id());

        // The more-comments entry lists both comments, with the newest text first.
        click(detail.findViewById(R.id.llmoreComment));
        RecyclerView all = follow(MovieCommentActivity.class).findViewById(R.id.recyler);
        waitForRows(all, 2);
        assertEquals("结尾那段独白太好哭了。", text(row(all, 0).findViewById(R.id.tvcontent)));
    }

    @Test
    public void J30_wantSeenCollectAndWatchListFromTheFilmDetail() {
        signIn();
        // The film request fails; the test waits for the loading dialog to close, then checks that
        // option and makecard start nothing while no film is loaded.
        StubServer.failNext("filmReview/getMovieInfo");
        final SJMovieDetailActivity failed = start(SJMovieDetailActivity.class,
                new Intent(app(), SJMovieDetailActivity.class).putExtra("movie_id", "101"));
        waitFor("the failed film request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        click(failed.findViewById(R.id.btnOption));
        click(failed.findViewById(R.id.makecard));
        assertEquals("no film loaded: the buttons do nothing", null, nextStarted());

        SJMovieDetailActivity detail = openMovie("101");
        TextView option = detail.findViewById(R.id.btnOption);
        // State 0: one tap marks 101 wanted without the dialog, and the server's status-1 list
        // must show it.
        click(option);
        assertFalse("state 0 goes to 1 without the dialog", ShadowDialog.getLatestDialog() instanceof AddKanDanDialog);
        assertEquals("想看", text(option));
        assertEquals("101", serverList(marks("1"), 1).get(0).getMovie_id());

        // The next tap opens AddKanDanDialog with the wanted tab checked. Choosing seen,
        // collecting and confirming closes it.
        click(option);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.tabxiangkan)).isChecked());
        click(dialog.findViewById(R.id.tabyikan));
        click(dialog.findViewById(R.id.imglike));
        assertEquals(R.mipmap.content_ic_collection_yes, icon((ImageView) dialog.findViewById(R.id.imglike)));
        click(dialog.findViewById(R.id.llsuccess));
        assertFalse(dialog.isShowing());
        assertEquals("已看", text(option));
        // After confirming, the status-1 list must be empty, status 2 must hold 101, and the
        // type-3 collect list must hold 101.
        serverList(marks("1"), 0);
        assertEquals("101", serverList(marks("2"), 1).get(0).getMovie_id());
        assertEquals("101", serverList(RetrofitManager.getInstance().getMovieCollectList(user("", "3")), 1).get(0).getMovie_id());

        // Adding to the watch list from the dialog must show its toast and put 101 in the server's
        // watch list.
        click(option);
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.lladdkandan));
        waitForToast("添加看单成功");
        assertEquals("101", serverList(RetrofitManager.getInstance().getWatchList(user("", "")), 1).get(0).getMovie_id());

        // Deleting clears the seen mark. A fresh detail is back in state 0, so one tap marks 101
        // wanted again.
        click(option);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lldelete));
        serverList(marks("2"), 0);
        click(openMovie("101").findViewById(R.id.btnOption));
        assertEquals("state 0 again: marked at once", "101", serverList(marks("1"), 1).get(0).getMovie_id());
    }

    @Test
    public void J31_castMemberShowsFilmsThatOpenTheirDetail() {
        signIn();
        SJMovieDetailActivity detail = openMovie("107");
        RecyclerView directors = detail.findViewById(R.id.recylerDirector);
        // The director row of film 107 opens the cast screen; the wait checks the loaded name, and
        // the description must contain the job line.
        waitForRows(directors, 1);
        click(row(directors, 0).findViewById(R.id.llgroupclick));
        SJCastDetailActivity cast = follow(SJCastDetailActivity.class);
        waitFor("cast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(cast.findViewById(R.id.nametv)).equals("顾远航");
            }
        });
        assertTrue(text(cast.findViewById(R.id.tvdesc)).contains("职业：导演 / 编剧"));
        RecyclerView films = cast.findViewById(R.id.recylermovies);
        // The cast member has two films and three photos; film row 1 opens the detail of 107.
        waitForRows(films, 2);
        assertEquals(2, films.getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) cast.findViewById(R.id.recylerphotos)).getAdapter().getItemCount());
        click(row(films, 1).findViewById(R.id.llgroupclick));
        assertEquals("107", follow(SJMovieDetailActivity.class).getIntent().getStringExtra("movie_id"));
    }

    @Test
    public void loginGate_filmsOpenLoginInsteadOfDetailUntilLoggedIn() {
        // The cast screen is open to guests, but tapping a film must start only LoginActivity,
        // with no detail behind it.
        SJCastDetailActivity cast = start(SJCastDetailActivity.class,
                new Intent(app(), SJCastDetailActivity.class).putExtra("cast_id", "9"));
        RecyclerView films = cast.findViewById(R.id.recylermovies);
        waitForRows(films, 2);
        click(row(films, 0).findViewById(R.id.llgroupclick));
        Intent gate = assertStarted(LoginActivity.class);
        assertEquals("no detail behind the gate", null, nextStarted());
        // The gate's own intent starts the login screen; once logged in, the same row opens film
        // 104.
        LoginActivity login = start(LoginActivity.class, gate);
        assertFalse(MyUtil.checksjIsLogin());
        logIn(login, "123456");
        click(row(films, 0).findViewById(R.id.llgroupclick));
        assertEquals("104", assertStarted(SJMovieDetailActivity.class).getStringExtra("movie_id"));
    }

    @Test
    public void colourScheme_followsLastDigitOfTheIdAndChangesWithTheFilm() {
        signIn();
        ActivityController<SJMovieDetailActivity> controller = Robolectric.buildActivity(SJMovieDetailActivity.class,
                new Intent(app(), SJMovieDetailActivity.class).putExtra("movie_id", "106")).setup();
        final SJMovieDetailActivity detail = controller.get();
        waitFor("film 106", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail.findViewById(R.id.nametv)).equals("灯塔守望者");
            }
        });
        // The colours follow the id's last digit: 106 gives style_detail_one61 for the scrollview
        // and top bar, and one62 for topbg.
        assertEquals(color(R.color.style_detail_one61), background(detail.findViewById(R.id.scrollview)));
        assertEquals(color(R.color.style_detail_one61), background(detail.findViewById(R.id.lltop)));
        assertEquals(color(R.color.style_detail_one62), background(detail.findViewById(R.id.topbg)));
        // The bar shows half the score: 5.3 / 2 = 2.65.
        assertEquals("no score yet: the bar shows 5.3", 2.65f, ((SimpleRatingBar) detail.findViewById(R.id.ratingbar)).getRating(), 0.001f);

        // newIntent reloads the same activity with film 108, and its colours must switch to the 8
        // pair.
        controller.newIntent(new Intent(app(), SJMovieDetailActivity.class).putExtra("movie_id", "108"));
        waitFor("film 108", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail.findViewById(R.id.nametv)).equals("雪落无声");
            }
        });
        assertEquals(color(R.color.style_detail_one81), background(detail.findViewById(R.id.scrollview)));
        assertEquals(color(R.color.style_detail_one82), background(detail.findViewById(R.id.topbg)));

        // Cast id 10 ends in 0, so its screen uses style_detail_one01 and one02.
        SJCastDetailActivity cast = start(SJCastDetailActivity.class,
                new Intent(app(), SJCastDetailActivity.class).putExtra("cast_id", "10"));
        assertEquals(color(R.color.style_detail_one01), background(cast.findViewById(R.id.scrollview)));
        assertEquals(color(R.color.style_detail_one02), background(cast.findViewById(R.id.topbg)));
    }

    @Test
    public void collect_countGoesUpAndBackDownAndTheServerKeepsIt() {
        signIn();
        // Collecting article 7 fills the icon and puts one item in the server's type-1 list;
        // reopening shows 274 and the filled icon.
        ArticleActivity article = openArticle("7");
        ImageView like = article.findViewById(R.id.imglike);
        assertEquals(R.mipmap.content_ic_collection, icon(like));
        click(article.findViewById(R.id.lllike));
        assertEquals(R.mipmap.content_ic_collection_yes, icon(like));
        serverList(RetrofitManager.getInstance().getArticleCollectList(user("", "1")), 1);
        ArticleActivity again = openArticle("7");
        assertEquals("274", text(again.findViewById(R.id.tvlikenum)));
        assertEquals(R.mipmap.content_ic_collection_yes, icon((ImageView) again.findViewById(R.id.imglike)));

        // Cancelling shows 273, empties the server list, and a reopened article keeps 273 with the
        // empty icon.
        click(again.findViewById(R.id.lllike));
        assertEquals("273", text(again.findViewById(R.id.tvlikenum)));
        serverList(RetrofitManager.getInstance().getArticleCollectList(user("", "1")), 0);
        again = openArticle("7");
        assertEquals("273", text(again.findViewById(R.id.tvlikenum)));
        assertEquals(R.mipmap.content_ic_collection, icon((ImageView) again.findViewById(R.id.imglike)));
    }

    // ---- helpers

    private static ArticleActivity openArticle(String id) {
        // The screen is started with the given article_id, and the wait ends once its top film
        // list has children.
        final ArticleActivity article = start(ArticleActivity.class,
                new Intent(app(), ArticleActivity.class).putExtra("article_id", id));
        waitFor("article", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewGroup) article.findViewById(R.id.topmovielist)).getChildCount() > 0;
            }
        });
        return article;
    }

    private static RecyclerView fragmentList(FragmentActivity host, int index) {
        int i = 0;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            // Only SJMovieFragment instances are counted, in the manager's order; i++ runs only
            // when the instanceof test passes, so index 1 means the second such fragment.
            if (f instanceof SJMovieFragment && i++ == index) {
                return f.getView().findViewById(R.id.recyler);
            }
        }
        // Fewer matching fragments than index + 1 fails the test with this message.
        throw new AssertionError("no tab " + index);
    }

    /** Taps the n-th image of an HTML text, as a finger on it would. */
    private static void clickImage(TextView view, int n) {
        // ImageSpans come back in text order. images[n] throws if there are fewer than n + 1. Each
        // ClickableSpan covering the image's first character is invoked with the view.
        Spanned text = (Spanned) view.getText();
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        int start = text.getSpanStart(images[n]);
        for (ClickableSpan span : text.getSpans(start, start + 1, ClickableSpan.class)) {
            span.onClick(view);
        }
    }

    private static int color(int res) {
        // Resolves a colour resource to its ARGB value, for comparison with ColorDrawable colours.
        return ContextCompat.getColor(app(), res);
    }

    private static int icon(ImageView view) {
        // Returns the resource id the drawable was created from, through its Robolectric shadow.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static int background(View view) {
        // The cast fails the test if the background is not a plain ColorDrawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static MysListReq user(String status, String type) {
        // The request carries the logged-in user's id; callers pass empty strings for fields that
        // do not apply.
        MysListReq req = new MysListReq();
        req.setUser_id(MyUtil.getSJUser().getUser_id());
        req.setStatus(status);
        req.setType(type);
        return req;
    }

    /** The server's list of the logged-in user's films with this want/seen mark. */
    private static Observable<BaseResponse<List<SJMovieBean>>> marks(String status) {
        // Status "1" is the wanted mark and "2" the seen mark, as the option-button checks above
        // use them.
        return RetrofitManager.getInstance().getWatchIntentionList(user(status, ""));
    }

    /** Asks the server again until its list (of what the app sent) has this size. */
    private static <T> List<T> serverList(final Observable<BaseResponse<List<T>>> call, final int size) {
        // Each attempt puts its reply at index 0, so got.get(0) is always the latest reply;
        // toBlocking().first() subscribes again, which makes a new request.
        final List<List<T>> got = new ArrayList<>();
        waitFor("server list of " + size, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                got.add(0, call.toBlocking().first().getData());
                return got.get(0).size() == size;
            }
        });
        return got.get(0);
    }

    private static Intent assertStarted(Class<?> cls) {
        // Takes the next started intent; it fails if none was started or a different class was
        // started, and returns the intent so its extras can be checked.
        Intent intent = nextStarted();
        assertNotNull("nothing started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
