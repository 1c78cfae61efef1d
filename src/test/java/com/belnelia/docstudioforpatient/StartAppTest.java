/*
 * Starts the activity named by the package's launcher intent, prints its visible texts, the
 * server's address and the path of a drawing of the screen, then checks that it is the sign-in
 * screen. collectTexts walks the view tree, and draw measures, lays out and renders the window
 * into a PNG file.
 */
package com.belnelia.docstudioforpatient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.ui.entry.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's start (README): the launcher activity the manifest names, its texts printed and its screen drawn to
 * target/screens/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest extends ClinicTestBase {

    @Test
    public void launcherShowsSignIn() throws Exception {
        BaseApplication app = BaseApplication.getApp();
        // The launcher intent comes from the manifest, and its class is loaded by name so that the
        // test starts whatever the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        Activity first = start(launcher, launch);

        List<String> texts = new ArrayList<>();
        collectTexts(first.getWindow().getDecorView(), texts);
        System.out.println("First screen (" + launcher.getSimpleName() + "): " + texts);
        System.out.println("Server stand-in: " + server.url());
        System.out.println("Screen: " + draw(first, "start"));

        // The check comes after the printing, so the texts and the drawing appear even when it
        // fails.
        assertEquals(LoginActivity.class, launcher);
        assertTrue(texts.contains("登录"));
        assertTrue(texts.contains("手机号/用户名"));
    }

    static void collectTexts(View view, List<String> texts) {
        // A view that is gone or invisible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint; String.valueOf turns a missing hint into the
            // text null.
            texts.add(text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static File draw(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // With w360dp-h640dp at xhdpi (2 px per dp), the size is 720 x 1280 px.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Exact specs force the window to fill the display size before layout, whatever its own
        // measurements are.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory the tests run in.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }
}
