/*
 * Renders the main screen with native graphics, prints every non-empty text in its view tree, then
 * draws the window's decor view into a bitmap and writes it as a PNG. Drawing needs the window
 * laid out first, which visible() and the looper idle provide.
 */
package com.quameren.nmrkbrasil;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

/**
 * Starts the app in its host (mvn -B -ntp test -Dtest=StartApp): launches MainActivity, prints the
 * texts on its screen and saves a screenshot to target/start.png. Not run by a plain mvn test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The same media info the other tests give, so any player the screen creates can load.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // visible() attaches the window so the views are measured and laid out; with zero width or
        // height createBitmap would throw.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Runs work posted to the main looper before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        View tela = main.getWindow().getDecorView();
        imprimir(tela);
        Bitmap bitmap = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
        tela.draw(new Canvas(bitmap));
        // try-with-resources closes the file even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    private static void imprimir(View view) {
        // Depth-first; buttons and edit fields are TextViews too, so their labels print, while a
        // TextView with empty text prints nothing and has no children to visit.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                imprimir(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
