package cao.hs.pandamovie;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.Arrays;
import java.util.concurrent.Callable;

import cao.hs.pandamovie.activitys.MainActivity;
import cao.hs.pandamovie.activitys.PlayerActivity;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.UrlConfig;
import cao.hs.pandamovie.http.resp.movie.MovieBean;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.LoginActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJMovieDetailActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the stub server runs on this machine, each test starts from its data. */
// real graphics: pixels, and MediaStore.insertImage's ImageDecoder (not shadowed for SDK 35 in LEGACY mode)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
        UrlConfig.baseUrl = UrlConfig.url;
        RetrofitManager.setUrtInstance();
        // a test is a fresh app: MyUtil must not keep the previous test's preferences
        try {
            java.lang.reflect.Field sp = cao.hs.pandamovie.utils.MyUtil.class.getDeclaredField("sp");
            sp.setAccessible(true);
            sp.set(null, null);
            // nor ButterKnife a click lock whose release was queued in the previous test's looper
            java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // images load on the thread that asks for them, so no load finishes after its test has ended
        if (!Glide.isSetup()) {
            Glide.setup(new GlideBuilder(app()).setDiskCacheService(DIRECT).setResizeService(DIRECT));
        }
    }

    /** Lets requests still under way answer while their test's app is alive. */
    @After
    public void drainNetwork() {
        waitFor("requests to end", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return RetrofitManager.mOkHttpClient.dispatcher().runningCallsCount() == 0;
            }
        });
        settle(50);
    }

    private static final ExecutorService DIRECT = new AbstractExecutorService() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }

        @Override
        public void shutdown() {
        }

        @Override
        public List<Runnable> shutdownNow() {
            return new ArrayList<>();
        }

        @Override
        public boolean isShutdown() {
            return false;
        }

        @Override
        public boolean isTerminated() {
            return false;
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) {
            return true;
        }
    };

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds (network answers come on other threads). */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets pending work on the main looper and on the network settle for a moment. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity the app asked to start, or null. */
    protected static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of the given class, then starts it as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(final Class<T> cls) {
        final Intent[] found = new Intent[1];
        waitFor("start of " + cls.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent intent = shadowOf(app()).getNextStartedActivity();
                if (intent != null && intent.getComponent() != null
                        && intent.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = intent;
                }
                return found[0] != null;
            }
        });
        return start(cls, found[0]);
    }

    protected static void click(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the list shows at least the given number of rows, laid out. */
    protected static void waitForRows(final RecyclerView list, final int rows) {
        waitFor("rows in list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() >= rows
                        && list.getChildCount() > 0;
            }
        });
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text shows whole, as laid out: on one line, nothing cut off. */
    protected static boolean readsWhole(View view) {
        TextView text = (TextView) view;
        return text.getLayout() != null && text.getLineCount() == 1 && text.getLayout().getEllipsisCount(0) == 0;
    }

    /** The list's row at the position, scrolled to when it is not laid out. */
    protected static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.scrollToPosition(position);
            settle(40);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(text(root))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    protected static void waitForToast(final String text) {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    protected static <T extends Activity> T fromStart(Class<T> cls) {
        start(SJStartActivity.class);
        return follow(cls);
    }

    protected static MainActivity openMovieApp() {
        return fromStart(MainActivity.class);
    }

    /** Logs in through the app's login screen with the server's seed account. */
    protected static void signIn() {
        logIn(start(LoginActivity.class), "123456");
    }

    protected static void logIn(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.etphone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.etpwd)).setText(password);
        click(login.findViewById(R.id.tvcommit));
        waitFor("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MyUtil.checksjIsLogin();
            }
        });
        assertTrue(login.isFinishing());
    }

    /** A film's detail page, once its info and comments have come. */
    protected static SJMovieDetailActivity openMovie(String id) {
        final SJMovieDetailActivity detail = start(SJMovieDetailActivity.class,
                new Intent(app(), SJMovieDetailActivity.class).putExtra("movie_id", id));
        waitFor("film " + id, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail.findViewById(R.id.nametv)).length() > 0
                        && ((RecyclerView) detail.findViewById(R.id.recylerComment)).getAdapter() != null;
            }
        });
        return detail;
    }

    /** Taps a movie as the lists do: MyUtil.gotoPlayer starts the player. */
    protected static ActivityController<PlayerActivity> open(String id, String title, String type) {
        MovieBean movie = new MovieBean();
        movie.setId(id);
        movie.setTitle(title);
        movie.setVideo_type(type);
        MyUtil.gotoPlayer(movie);
        Intent intent = nextStarted();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup();
    }

    protected static ShadowActivity.PermissionsRequest waitForPermissionRequest(final Activity activity) {
        waitFor("permission request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).getLastRequestedPermission() != null;
            }
        });
        return shadowOf(activity).getLastRequestedPermission();
    }

    /** The user allows every permission asked for; the screen comes back and is returned. */
    protected static PlayerActivity grant(ActivityController<PlayerActivity> controller, ShadowActivity.PermissionsRequest request) {
        PlayerActivity asked = controller.get();
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        asked.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get() != asked);
        return controller.get();
    }
}
