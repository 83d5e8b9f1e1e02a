package com.garvatec.uk;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garvatec.uk.common.App;
import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The start: Robolectric creates App from the manifest and starts MainActivity through its lifecycle,
 * with the stand-in backend running. Also the README's start command: it prints the first screen's
 * visible texts and writes target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppHarness {

    @Test
    public void appStartsAndShowsItsFirstScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        try (ActivityController<MainActivity> controller = startApp()) {
            View root = controller.get().getWindow().getDecorView();
            List<String> texts = visibleTexts(controller.get());
            System.out.println("First screen shows: " + texts);
            // a new user's first screen is Get started
            assertTrue(texts.toString(), texts.contains(controller.get().getString(R.string.get_started_primary_button)));

            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
