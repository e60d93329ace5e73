/*
 * Checks the movie app's browsing flows end to end against the stub server: the home page with
 * banner and sections, section and topic lists, the library, the filter screen and search. Tests
 * open screens through AppTest's helpers and pump the main looper until network answers arrive.
 * They then check row counts, titles and which movie id the player was asked to open. Expected
 * numbers and titles come from the stub server's data. StubServer.failNext makes one named request
 * fail so that paging recovery can be checked, and the private helpers at the end simulate pulls
 * and drags and read pagers and the start queue.
 */
package cao.hs.pandamovie.jobs;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import cao.hs.pandamovie.AppTest;
import cao.hs.pandamovie.R;
import cao.hs.pandamovie.activitys.FilterActivity;
import cao.hs.pandamovie.activitys.MainActivity;
import cao.hs.pandamovie.activitys.PlayerActivity;
import cao.hs.pandamovie.activitys.RecommendDetailActivity;
import cao.hs.pandamovie.activitys.SearchActivity;
import cao.hs.pandamovie.activitys.ZhuanTiDetailActivity;
import cao.hs.pandamovie.adapters.FilterIndicatorAdapter;
import cao.hs.pandamovie.adapters.HomeChildAdapter;
import cao.hs.pandamovie.adapters.HomeChildItemtAdapter;
import cao.hs.pandamovie.adapters.HotSearchAdapter;
import cao.hs.pandamovie.fragments.FindFragment;
import cao.hs.pandamovie.fragments.HomeChildFragment;
import cao.hs.pandamovie.fragments.HomeFragment;
import cao.hs.pandamovie.fragments.HotSearchFragent;
import cao.hs.pandamovie.fragments.MineFragment;
import cao.hs.pandamovie.fragments.PianKuChildFragment;
import cao.hs.pandamovie.fragments.PianKuFragment;
import cao.hs.pandamovie.fragments.ZhuanTiFragment;
import cao.hs.pandamovie.http.resp.filter.FilterBean;
import cao.hs.pandamovie.http.resp.movie.MovieBean;
import cao.hs.pandamovie.http.resp.recommend.Recommend;
import cao.hs.pandamovie.http.resp.search.HotSearchKey;
import cao.hs.pandamovie.http.resp.site.TypeBean;
import cao.hs.pandamovie.utils.MyUtil;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inherits AppTest's per-test setup: the stub server is started and reset, and preferences, click
 * lock and Glide are made fresh.
 */
public class BrowseTest extends AppTest {

    @Test
    public void J9_homeShowsBannerAndSectionsChangesBatchAndOpensPlayer() {
        // Row 0 holds the banner and row 1 the first section; the seed home page has four rows in
        // all.
        RecyclerView list = homeList(openMovieApp());
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("今日热播", text(row(list, 1).findViewById(R.id.tv_name)));

        // The banner view's first child is the RecyclerView that pages it; its rows are the banner
        // pages.
        RecyclerView banner = (RecyclerView) ((ViewGroup) row(list, 0).findViewById(R.id.banner)).getChildAt(0);
        waitForRows(banner, 3);
        // Tapping the first banner page asks for the player with movie 5, read from the queued
        // start intents.
        click(banner.getChildAt(0));
        assertEquals("5", startedMovieId());

        RecyclerView grid = row(list, 1).findViewById(R.id.child_recyler);
        waitForRows(grid, 6);
        // The tap goes to the second grid cell's image group, which opens movie 15.
        click(grid.getChildAt(1).findViewById(R.id.rl_imgroup));
        assertEquals("15", startedMovieId());

        // Keeps the section bean and its current list so that the batch change can be detected by
        // identity.
        final Recommend section = (Recommend) ((HomeChildAdapter) list.getAdapter()).getList().get(0);
        final List<MovieBean> before = section.getMovies();
        click(row(list, 1).findViewById(R.id.ll_change_more));
        waitFor("another batch", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This is a reference comparison, so the change is seen only when the section is
                // given a new list object, not when its old list is refilled in place.
                return section.getMovies() != before;
            }
        });
        assertEquals(6, section.getMovies().size());
        // Lets the loading dialog's dismissal run before it is checked; loadingDialog is static on
        // MainActivity.
        settle(300);
        assertFalse(MainActivity.loadingDialog.isShowing());
        // The grid's adapter must hold the very list the section now has, so that the new batch is
        // what is shown.
        assertSame(section.getMovies(), ((HomeChildItemtAdapter) ((RecyclerView) row(list, 1).findViewById(R.id.child_recyler)).getAdapter()).getBeans());
    }

    @Test
    public void J9_homePageLoadsMoreUntilEmptyAndSurvivesPagerRecreatingIt() {
        MainActivity main = openMovieApp();
        HomeFragment home = fragment(main, HomeFragment.class);
        RecyclerView list = homeList(main);
        // The list's parent is the page fragment's root view, kept to check that tab switches and
        // view rebuilds reuse it.
        View pageView = (View) list.getParent();
        pullUp(list);
        waitForRows(list, 5);
        // The second pull adds nothing because the stub has no further home rows, so the count
        // stays at five.
        pullUp(list);
        settle(500);
        assertEquals(5, list.getAdapter().getItemCount());

        View filter = home.getView().findViewById(R.id.ll_group_nav_filter);
        // Switching to another category tab shows the filter entry; switching back hides it.
        click(findText(home.getView(), "动漫"));
        settle(300);
        assertEquals(View.VISIBLE, filter.getVisibility());
        click(findText(home.getView(), "精选"));
        settle(300);
        assertEquals(View.GONE, filter.getVisibility());
        HomeChildFragment page = visiblePage(home.getChildFragmentManager(), HomeChildFragment.class);
        // After the round trip, the visible page is the original fragment with its original view,
        // shown on screen.
        assertSame(pageView, page.getView());
        assertTrue(pageView.isShown());

        // Rebuilding the home fragment's view keeps five pager pages and leaves the page's own
        // view untouched.
        recreateView(main, home);
        assertEquals(5, pages(home));
        assertSame(pageView, page.getView());

        pullDown(list);
        // A pull-down refresh replaces the loaded rows with the first page again: four rows.
        waitFor("refreshed first page", countIs(list, 4));
        // a load-more lost on the network asks for the same page the next time
        StubServer.failNext("recommend_detail");
        pullUp(list);
        settle(300);
        pullUp(list);
        waitForRows(list, 5);
    }

    @Test
    public void J9_homeWithoutCachedInitFetchesItAndBuildsItsPages() {
        // Started directly, without the start screen, so MainActivity has no cached init data and
        // must fetch it; afterwards the tabs exist and the data is cached.
        MainActivity main = start(MainActivity.class);
        assertEquals(4, homeList(main).getAdapter().getItemCount());
        assertNotNull(findText(main.getWindow().getDecorView(), "动漫"));
        assertNotNull(MyUtil.getCachePutInitData());
    }

    @Test
    public void J10_sectionMoreOpensFullListThenPlayer() {
        RecyclerView home = homeList(openMovieApp());
        click(row(home, 1).findViewById(R.id.ll_more));
        // The first section's more link opens its full list, titled with that section's name.
        RecommendDetailActivity detail = follow(RecommendDetailActivity.class);
        assertEquals("今日热播", text(detail.findViewById(R.id.tv_titile)));
        RecyclerView list = detail.findViewById(R.id.recyler);
        waitForRows(list, 9);
        // Nine rows are the whole list, so a load-more pull leaves the count at nine.
        pullUp(list);
        settle(500);
        assertEquals(9, list.getAdapter().getItemCount());
        // Scrolls back to the top so that row 0 is laid out before it is tapped.
        list.scrollToPosition(0);
        settle(100);
        click(row(list, 0).findViewById(R.id.rl_imgroup));
        assertEquals("5", startedMovieId());
    }

    @Test
    public void J11_topicsOpenTopicMoviesPageByPageThenPlayer() {
        MainActivity main = openMovieApp();
        click(main.findViewById(R.id.tab_02));
        ZhuanTiFragment topics = fragment(main, ZhuanTiFragment.class);
        RecyclerView list = topics.getView().findViewById(R.id.recyler);
        // The topics tab shows six topics; tapping the first opens its detail with the same title.
        waitForRows(list, 6);
        assertEquals("暴雨夜的悬疑故事", text(row(list, 0).findViewById(R.id.tv_name)));
        click(row(list, 0).findViewById(R.id.ll_group_click));
        ZhuanTiDetailActivity detail = follow(ZhuanTiDetailActivity.class);
        assertEquals("暴雨夜的悬疑故事", text(detail.findViewById(R.id.tv_name)));
        RecyclerView movies = detail.findViewById(R.id.recyler);
        waitForRows(movies, 10);
        // The next topic-movies request fails. That pull must leave the list at ten, and the
        // following pull must fetch the same page, bringing twelve.
        StubServer.failNext("recommend_movie_list");
        pullUp(movies);
        settle(300);
        assertEquals("a failed page adds nothing", 10, movies.getAdapter().getItemCount());
        pullUp(movies);
        waitForRows(movies, 12);
        assertEquals(12, movies.getAdapter().getItemCount());
        movies.scrollToPosition(0);
        settle(100);
        // Row 1 of the topic's movies opens movie 4.
        click(row(movies, 1).findViewById(R.id.rl_imgroup));
        assertEquals("4", startedMovieId());
    }

    @Test
    public void J11_tabsSwitchBetweenOneSetOfPagesAfterTheScreenIsRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Switching tabs before the recreate puts a shown page into saved state. After the restore
        // and a switch to tab 05, fragment_group must still hold four pages, with only
        // MineFragment shown.
        click(controller.get().findViewById(R.id.tab_02));
        controller.recreate();
        MainActivity main = controller.get();
        click(main.findViewById(R.id.tab_05));
        List<Fragment> shown = new ArrayList<>();
        int pages = 0;
        // Counts every fragment in the tab container and collects those not hidden; a duplicated
        // set would raise the count above four or show two.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment_group) {
                pages++;
                if (!f.isHidden()) {
                    shown.add(f);
                }
            }
        }
        assertEquals(4, pages);
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof MineFragment);
    }

    @Test
    public void J12_libraryPagesPerTypeStopsAtEndAndFiltersSelectedType() {
        MainActivity main = openMovieApp();
        click(main.findViewById(R.id.tab_03));
        PianKuFragment library = fragment(main, PianKuFragment.class);
        RecyclerView list = visiblePage(library.getChildFragmentManager(), PianKuChildFragment.class)
                .getView().findViewById(R.id.recyler);
        // The selected type's first library page has 13 rows; one pull brings 15 and the next adds
        // none.
        waitForRows(list, 13);
        assertEquals(13, list.getAdapter().getItemCount());
        pullUp(list);
        waitForRows(list, 15);
        pullUp(list);
        settle(500);
        assertEquals(15, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        settle(100);
        click(row(list, 1).findViewById(R.id.rl_imgroup));
        assertEquals("1", startedMovieId());

        // Picking the 电视剧 type tab and then opening the filter passes that type as currentType,
        // which has id 2 in the stub data.
        click(findText(library.getView(), "电视剧"));
        settle(300);
        click(library.getView().findViewById(R.id.ll_filter));
        Intent filter = nextStarted();
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals("2", ((TypeBean) filter.getSerializableExtra("currentType")).getId());

        // Rebuilding the library view keeps its four pager pages.
        recreateView(main, library);
        assertEquals(4, pages(library));
        // the find tab it replaced keeps its one page too
        FindFragment find = new FindFragment();
        // Added straight into the tab container so that its view can be rebuilt the same way.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_group, find).commitNow();
        recreateView(main, find);
        assertEquals(1, pages(find));
    }

    @Test
    public void J13_filterFromHomeBuildsRequestFromChosenOptions() {
        MainActivity main = openMovieApp();
        HomeFragment home = fragment(main, HomeFragment.class);
        homeList(main);
        click(findText(home.getView(), "电影"));
        settle(300);
        click(home.getView().findViewById(R.id.ll_group_nav_filter));
        FilterActivity filter = follow(FilterActivity.class);
        // The filter screen is titled with the home tab's type.
        assertEquals("电影", text(filter.findViewById(R.id.tv_titile)));
        RecyclerView list = filter.findViewById(R.id.recyler);
        // Adapter position 0 is the header with the option groups, so the 13 items include it.
        waitForRows(list, 13);

        // Each choice narrows or reorders the movie rows: the genre gives three titles, the region
        // then two, and the most-played sort swaps their order.
        choose(list, 0, "悬疑");
        waitForTitles(list, "长夜将尽", "雾都追凶", "镜中人");
        choose(list, 3, "大陆");
        waitForTitles(list, "长夜将尽", "雾都追凶");
        choose(list, 1, "最多播放");
        waitForTitles(list, "雾都追凶", "长夜将尽");
        // The tips line joins each group's current option with middle dots; groups not chosen show
        // their all-option names.
        assertEquals("悬疑 · 最多播放 · 全部年份 · 大陆 · 全部语言", text(filter.findViewById(R.id.filter_tips)));
        choose(list, 0, "全部类型");
        // Going back to all types returns the list to ten adapter items.
        waitFor("all kinds again", countIs(list, 10));
        click(row(list, 1).findViewById(R.id.rl_imgroup));
        assertEquals("4", startedMovieId());

        // The search icon only queues a SearchActivity start, which is read without being
        // followed.
        click(filter.findViewById(R.id.img_search));
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void J14_searchByHotKeywordAndTypedWordsThenClearHistory() {
        HomeFragment home = fragment(openMovieApp(), HomeFragment.class);
        click(home.getView().findViewById(R.id.ll_search));
        SearchActivity search = follow(SearchActivity.class);
        View history = search.findViewById(R.id.ll_group_history);
        // The history stays hidden while no typed search has been stored.
        assertEquals(View.GONE, history.getVisibility());
        RecyclerView results = search.findViewById(R.id.recyler_search_result);

        HotSearchFragent hot = visiblePage(search.getSupportFragmentManager(), HotSearchFragent.class);
        RecyclerView keys = hot.getView().findViewById(R.id.recyler);
        // There are ten hot keys; the first one's text becomes the query.
        waitForRows(keys, 10);
        String key = text(row(keys, 0).findViewById(R.id.tv_name));
        click(row(keys, 0).findViewById(R.id.ll_group_click));
        assertEquals(key, text(search.findViewById(R.id.et_serach)));
        // A hot key finds exactly one film whose title is the key, and it does not enter the
        // history, which stays hidden.
        waitForTitles(results, key);
        assertEquals(View.GONE, history.getVisibility());

        searchFor(search, "星河");
        waitForTitles(results, "星河回响");
        assertEquals(View.VISIBLE, history.getVisibility());
        // A typed search is stored, which makes the history visible.
        assertEquals(Arrays.asList("星河"), MyUtil.getCacheSearchHistory());
        click(row(results, 0).findViewById(R.id.ll_group_click));
        assertEquals("5", startedMovieId());

        // Clearing hides the history block and empties the stored list.
        click(search.findViewById(R.id.ll_clear_history));
        assertEquals(View.GONE, history.getVisibility());
        assertEquals(0, MyUtil.getCacheSearchHistory().size());

        // an eleventh key, bound into the holder of a top-ten key, shows no rank
        HotSearchAdapter ranks = new HotSearchAdapter(search, Collections.nCopies(11, new HotSearchKey()));
        RecyclerView.ViewHolder holder = ranks.onCreateViewHolder(keys, 0);
        ranks.onBindViewHolder(holder, 0);
        // Binding position 10 after position 0 into the same holder must clear the rank icon set
        // for position 0, as a reused holder would need.
        ranks.onBindViewHolder(holder, 10);
        assertNull(((ImageView) holder.itemView.findViewById(R.id.img_index_icon)).getDrawable());
    }

    @Test
    public void J14_historyKeepsFirstOrderWithoutDuplicatesAndNoResultShowsEmptyView() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = controller.get();
        RecyclerView results = search.findViewById(R.id.recyler_search_result);
        searchFor(search, "星河");
        waitForTitles(results, "星河回响");
        // The query with a trailing space still finds the film.
        searchFor(search, "长夜 ");
        waitForTitles(results, "长夜将尽");
        searchFor(search, "长夜");
        searchFor(search, " 星河");
        searchFor(search, "   ");
        settle(300);
        // Five searches leave two entries: spaces are trimmed, a repeat keeps its first place and
        // a blank query is dropped.
        assertEquals(Arrays.asList("星河", "长夜"), MyUtil.getCacheSearchHistory());

        // the screen turns: the system makes the hot-search pages again itself
        final FragmentManager hotPages = search.getSupportFragmentManager();
        // Waits until the pager has made its pages, so that the recreate has fragments to restore.
        waitFor("hot-search pages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !hotPages.getFragments().isEmpty();
            }
        });
        controller.recreate();
        assertNotNull(fragment(controller.get(), HotSearchFragent.class));

        // A fresh search screen reads the stored history; row 1 is the second entry, and tapping
        // it runs that search again.
        search = start(SearchActivity.class);
        RecyclerView history = search.findViewById(R.id.recyler_search_history);
        waitForRows(history, 2);
        assertEquals("长夜", text(row(history, 1).findViewById(R.id.tv_name)));
        click(row(history, 1).findViewById(R.id.tv_name));
        results = search.findViewById(R.id.recyler_search_result);
        waitForTitles(results, "长夜将尽");

        final View empty = search.findViewById(R.id.view_empty);
        searchFor(search, "没有这部片");
        // A query with no match shows the empty view and hides the results list.
        waitFor("empty view", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, results.getVisibility());
        // The first close tap only clears the empty state; the second leaves the screen.
        click(search.findViewById(R.id.img_close));
        assertEquals(View.GONE, empty.getVisibility());
        assertFalse(search.isFinishing());
        click(search.findViewById(R.id.img_close));
        assertTrue(search.isFinishing());
    }

    // ---- helpers

    private static RecyclerView homeList(MainActivity main) {
        // Waits for four rows, the home page's first load, so callers get a list that is filled
        // and laid out.
        HomeFragment home = fragment(main, HomeFragment.class);
        RecyclerView list = visiblePage(home.getChildFragmentManager(), HomeChildFragment.class).getView().findViewById(R.id.recyler);
        waitForRows(list, 4);
        return list;
    }

    /** The pager page shown to the user, once the pager has made it (pager adapters clear the hint of the other pages). */
    private static <T extends Fragment> T visiblePage(final FragmentManager fm, final Class<T> cls) {
        // Holds the match across the anonymous class, which can only read final locals.
        final List<T> found = new ArrayList<>();
        waitFor("a visible " + cls.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : fm.getFragments()) {
                    if (cls.isInstance(f) && f.getUserVisibleHint()) {
                        // ArrayList.add returns true, so the first visible match both stores the
                        // page and ends the wait, leaving one entry.
                        return found.add(cls.cast(f));
                    }
                }
                return false;
            }
        });
        return found.get(0);
    }

    /** Taps an option of a filter group in the filter screen's header, scrolling the group to it first. */
    private static void choose(RecyclerView filterList, int group, String name) {
        // Row 0 of the filter list is the header with the option groups, so the list is scrolled
        // to the top first.
        filterList.scrollToPosition(0);
        settle(100);
        RecyclerView groups = row(filterList, 0).findViewById(R.id.recyler_indicator);
        final RecyclerView options = row(groups, group).findViewById(R.id.recyler);
        List<FilterBean> beans = ((FilterIndicatorAdapter) options.getAdapter()).getBeans();
        // Keeps the last option whose name matches; a name not in the group leaves -1 and the test
        // fails.
        int index = -1;
        for (int i = 0; i < beans.size(); i++) {
            index = beans.get(i).getName().equals(name) ? i : index;
        }
        options.scrollToPosition(index);
        settle(100);
        click(row(options, index).findViewById(R.id.tv_name));
    }

    /**
     * Sets the text and taps the search button, as a user would; the text is sent as typed, spaces
     * included.
     */
    private static void searchFor(SearchActivity search, String words) {
        ((EditText) search.findViewById(R.id.et_serach)).setText(words);
        click(search.findViewById(R.id.tv_search));
    }

    /** Waits until the list's movie rows show exactly these titles, in this order. */
    private static void waitForTitles(final RecyclerView list, final String... titles) {
        waitFor("titles " + Arrays.toString(titles), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only laid-out children are read and rows without a title view are skipped. The
                // match is exact, so extra, missing or reordered rows keep it waiting.
                List<String> shown = new ArrayList<>();
                for (int i = 0; i < list.getChildCount(); i++) {
                    View title = list.getChildAt(i).findViewById(R.id.tv_title);
                    if (title != null) {
                        shown.add(text(title));
                    }
                }
                return shown.equals(Arrays.asList(titles));
            }
        });
    }

    /** The fragment's view is made again, the fragment staying, as when it comes back from the back stack. */
    private static void recreateView(FragmentActivity activity, Fragment fragment) {
        // Each commitNow runs at once, so the fragment's view is destroyed before the attach
        // builds a new one; settle then gives pending work 300 ms.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        settle(300);
    }

    /** How many pages the fragment's pager has. */
    private static int pages(Fragment fragment) {
        // Asks the pager's adapter, so the count includes pages not yet made.
        return ((ViewPager) fragment.getView().findViewById(R.id.view_pager)).getAdapter().getCount();
    }

    private static Callable<Boolean> countIs(final RecyclerView list, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads the count anew on every poll.
                return list.getAdapter().getItemCount() == count;
            }
        };
    }

    /** The movie id of the player the app asked to start last, or null. */
    private static String startedMovieId() {
        // Drains the whole start queue so that later checks see only new starts, and the last
        // player intent wins. For example, a player start for 5 followed by a search start gives 5
        // and an empty queue.
        String id = null;
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (i.getComponent().getClassName().equals(PlayerActivity.class.getName())) {
                id = i.getStringExtra("movie_id");
            }
        }
        return id;
    }

    /** Scrolls the list to its end as a fling would, or, when it has nothing to scroll, drags its refresh layout up. */
    private static void pullUp(RecyclerView list) {
        // Waits 600 ms first so that an earlier load or refresh animation can end before the next
        // gesture.
        settle(600);
        if (list.canScrollVertically(1)) {
            // The layout manager clamps this huge scroll to the list's end.
            list.scrollBy(0, 100000);
        } else {
            View layout = (View) list.getParent();
            // A list too short to scroll gets an upward drag on its parent, the refresh layout,
            // from 80% to 10% of its height: 800 to 100 px on a 1000 px layout.
            drag(layout, layout.getHeight() * 0.8f, layout.getHeight() * 0.1f);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the list's refresh layout down from the top. */
    private static void pullDown(RecyclerView list) {
        settle(600);
        // Scrolls to the top first so that the downward drag starts a refresh rather than
        // scrolling the list.
        list.scrollBy(0, -100000);
        View layout = (View) list.getParent();
        drag(layout, layout.getHeight() * 0.1f, layout.getHeight() * 0.9f);
    }

    private static void drag(View v, float fromY, float toY) {
        // From one uptime base, the ten moves are 16 ms apart and evenly spaced, and the up event
        // comes at 176 ms. A drag from 100 to 900 moves through 180, 260 and so on to 900.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, toY, 0));
        // Idles the looper so that the refresh layout's reaction to the gesture runs.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
