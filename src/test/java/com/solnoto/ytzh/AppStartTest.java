/*
 * Checks that the activity the package manager names as launcher shows the login form. The test
 * resolves the class from the launch Intent and builds that activity through Robolectric's full
 * setup. It then asserts that both input fields are EditTexts and that the login button is visible
 * and shown. Finally it draws the window's decor view into a bitmap, writes it as a PNG, and
 * prints the stub server's address and the file path.
 */
package com.solnoto.ytzh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: the manifest's launcher activity. Also the README's start command, which
 * saves a screenshot of it under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppCase {

    @Test
    public void launcherShowsTheLoginForm() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is read from the manifest's launch Intent, so the test follows whichever
        // activity is declared as launcher.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // A condition that is already true still idles the main looper once, which runs what the
        // activity posted while starting.
        waitFor(() -> true);

        assertTrue(activity.findViewById(R.id.login_username) instanceof EditText);
        assertTrue(activity.findViewById(R.id.login_psw) instanceof EditText);
        Button login = activity.findViewById(R.id.login_sure);
        assertEquals(View.VISIBLE, login.getVisibility());
        // isShown also requires every ancestor to be visible, which getVisibility alone does not
        // check.
        assertTrue(login.isShown());

        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File file = new File("target/screenshots/start.png").getAbsoluteFile();
        // mkdirs creates target/screenshots when it is missing; each run overwrites the earlier
        // start.png.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("stand-in server: " + server.baseUri() + "  screenshot: " + file);
    }
}
