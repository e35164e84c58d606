/*
 * Finds the launcher activity through the package manager rather than naming it, so the first
 * screenshot follows whatever the manifest declares. Every screen is drawn with native graphics at
 * a fixed 360 by 640 dp size, so the PNG holds real pixels of a phone-sized layout.
 */
package asia.mcalls.selfcare.m2care;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, which stands in for the device: the manifest's launcher
 * activity, and WebViewActivity when the system property web_url is given. Each screen is written
 * to a PNG under target/. Not part of the default test set; the README names its command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        save(Robolectric.buildActivity(launcher, launch).setup().visible().get(), "target/main-activity.png");

        String webUrl = System.getProperty("web_url");
        if (webUrl != null) {
            // web_url is the extra key WebViewActivity reads for the page to open.
            Intent intent = new Intent(app, WebViewActivity.class).putExtra("web_url", webUrl);
            save(Robolectric.buildActivity(WebViewActivity.class, intent).setup().visible().get(), "target/web-view-activity.png");
        }
    }

    private static void save(Activity activity, String path) throws Exception {
        // Runs the tasks still queued on the main looper, such as posted layout passes and
        // fragment commits, so the screen is complete before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the image covers the whole window
        // including the bars.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality of 100 has no effect. FileOutputStream throws if the
        // target directory does not exist.
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getSimpleName() + ", screen written to " + path);
    }
}
