/*
 * Starts the app from its launcher activity and follows each screen it starts, building each from
 * its intent, until a screen starts nothing with a component. It then draws that screen's window
 * into a bitmap, writes it as a PNG under target/screens and prints the shown class. Native
 * graphics mode makes the drawn pixels real.
 */
package mitalix.com.oneloyaltyprogram;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import mitalix.com.oneloyaltyprogram.View.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README): the stand-in back-end, then the launcher activity under
 * Robolectric until the first screen settles; prints that screen and writes its screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity shown = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Advances the fake clock three seconds so delayed routing from the splash can fire before
        // its started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> shadowOf(Looper.getMainLooper()).isIdle());
        Intent next = shadowOf(shown).getNextStartedActivity();
        // Stops at a screen that starts nothing, or at an intent without a component such as an
        // implicit VIEW intent, which cannot be built as an activity class.
        while (next != null && next.getComponent() != null) {
            // asSubclass throws if the started class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, next).setup().get();
            // Each new screen gets the same three-second advance so that its own delayed starts
            // are seen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            next = shadowOf(shown).getNextStartedActivity();
        }
        View decor = shown.getWindow().getDecorView();
        // Sized from the laid-out decor view; a zero width or height would make createBitmap
        // throw.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // The result of mkdirs is ignored; if the folder is missing, the FileOutputStream below
        // throws.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/start.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SHOWING " + shown.getClass().getName() + " (screenshot: target/screens/start.png)");
    }
}
