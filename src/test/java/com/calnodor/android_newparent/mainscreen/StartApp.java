/*
 * Opens the app as the launcher would, against the replacement server, and saves a picture of the
 * first screen. It resolves the package's launch intent and builds that activity through setup. It
 * then draws the decor view into a bitmap, under native graphics and the configured screen size,
 * and writes the result to target/start.png. Last, it prints the server property and the name of
 * the screen.
 */
package com.calnodor.android_newparent.mainscreen;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calnodor.android_newparent.ServerTestBase;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command (not part of the suite): the replacement server, then the app opened from its launcher; target/start.png is what shows. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ServerTestBase {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The first screen's class comes from the manifest's launch entry; asSubclass throws if
        // that class is not an Activity.
        Class<? extends Activity> first = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(first, launch).setup().get();
        waitFor(() -> true);
        View decor = screen.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size. For a decor that fills the 360x640dp screen
        // at xhdpi (2 pixels per dp), that is 720x1280 pixels.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("server " + System.getProperty("parentapp.server") + ", screen " + first.getSimpleName() + ": target/start.png");
    }
}
