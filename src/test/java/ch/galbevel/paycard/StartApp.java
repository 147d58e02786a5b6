/*
 * Launches the activity as a start command, not as a check, and lets it settle three times. It
 * then draws the window's decor view into an ARGB bitmap, writes that as a PNG and prints the name
 * of the screen shown. Native graphics mode is set so that the drawing yields real pixels.
 */
package ch.galbevel.paycard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import ch.galbevel.testing.AppDriver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README), not a test of the suite: launches PayCardActivity as a device would,
 * lets it settle, writes a picture of the screen to target/screen.png and prints which screen
 * shows. Run it with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        AppDriver app = new AppDriver();
        PayCardActivity activity = app.start();
        for (int i = 0; i < 3; i++) {
            app.settle();
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. createBitmap rejects a zero width or
        // height, so layout must have run during the settles.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + app.screen().getClass().getSimpleName() + " (picture: " + file.getAbsolutePath() + ")");
    }
}
