/*
 * Each step uses what the previous one left: the manifest's launcher intent opens the first
 * screen, and the pick request MainActivity started is answered with the file's URI. The intent
 * that this answer started names the second screen. open renders whatever an intent names, so the
 * second image is whichever screen the result leads to.
 */
package tornevik.armyphotosuit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README), not a test: plays the host's part only. Starts the manifest's
 * launcher activity; with -Dphoto=FILE answers the Gallery pick with that file. Writes each screen
 * to a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = open(launch, "target/start-main.png");
        String photo = System.getProperty("photo");
        if (photo == null) {
            return;
        }
        main.findViewById(R.id.btnGallery).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo))));
        open(shadowOf(main).getNextStartedActivity(), "target/start-select.png");
    }

    /** Starts the activity that the intent names, as the host would, and writes what it shows. */
    private static Activity open(Intent intent, String path) throws Exception {
        // setup runs the lifecycle through resume and makes the window visible, so the decor view
        // is laid out and has a size to draw.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so a screen that laid out to nothing
        // fails here.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream creates no directories, so target/ must already exist.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + new File(path).getAbsolutePath());
        return activity;
    }
}
