/*
 * Runs the app to its home tab and prints the test server's address and every text on screen. It
 * then draws the window into an ARGB bitmap and writes it as target/start.png. NATIVE graphics
 * mode lets draw produce real pixels.
 */
package com.britetor.szzj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;

/**
 * The start command (README): the app from SplashActivity to the home tab, printed and saved as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Stub server: " + server.baseAddress());
        MainActivity main = startApp();
        View root = main.getWindow().getDecorView();
        // Waits for both the home list and a category name, so the printed texts and the picture
        // include loaded content.
        waitUntil(() -> main.findViewById(R.id.lv_main) != null && main.findViewById(R.id.tv_category_name) != null);
        System.out.println("The home tab shows:");
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
        // The bitmap takes the decor view's laid-out size, so the picture covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        // Only a non-empty file is checked, not what the picture shows.
        assertTrue(png.length() > 0);
    }
}
