/*
 * Walks the app's screens one after another. Each started activity is built and set up, and the
 * main looper runs until that activity or the application asks for the next one. The screen is
 * then drawn to a PNG and printed. The chain stops when no start arrives within the wait, or after
 * ten screens.
 */
package cao.hs.pandamovie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the stub server, launches the manifest's launcher activity under Robolectric,
 * follows every screen the app opens, prints it and saves a screenshot of it in target/screens/.
 * Mode: -Dpandamovie.jump_type=0 (movie app) or 1 (film-review app).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        StubServer.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        int n = 0;
        // The count bound ends the loop even if screens keep starting one another.
        while (launch != null && n < 10) {
            Class<?> cls = Class.forName(launch.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity((Class<? extends Activity>) cls, launch).setup();
            Activity activity = controller.get();
            launch = null;
            // Up to 100 rounds of 50 ms real sleep, about five seconds per screen, for network
            // answers and delayed starts to arrive.
            for (int i = 0; i < 100 && launch == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                launch = shadowOf(activity).getNextStartedActivity();
                if (launch == null) {
                    // Starts made through the application context are recorded on the
                    // application's shadow, not on the activity's.
                    launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
            }
            n++;
            // Screens are numbered from 1, e.g. 1-MainActivity.png for the first screen reached.
            File png = new File(dir, n + "-" + cls.getSimpleName() + ".png");
            save(activity.getWindow().getDecorView(), png);
            System.out.println("screen " + n + ": " + cls.getName() + (activity.isFinishing() ? " (finished)" : "")
                    + "  -> " + png.getPath());
        }
    }

    private static void save(View view, File file) throws Exception {
        // A decor view not yet laid out has zero width, and Bitmap.createBitmap rejects zero
        // sizes, so such a screen gets no file.
        if (view.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    public static void main(String[] args) {
        // Exit status is 0 when the test passed and 1 otherwise.
        System.exit(JUnitCore.runClasses(RunApp.class).wasSuccessful() ? 0 : 1);
    }
}
