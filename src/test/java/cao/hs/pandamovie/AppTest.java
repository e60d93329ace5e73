package cao.hs.pandamovie;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.concurrent.Callable;

import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.UrlConfig;
import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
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
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds (network answers come on other threads). */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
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
}
