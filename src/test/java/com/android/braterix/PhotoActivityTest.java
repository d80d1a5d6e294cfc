/*
 * Opens `PhotoActivity` on a picture URL served by a StandIn server over the `stubs/backend/data`
 * folder. It waits until the real picture replaces the placeholder, checks that the picture was
 * the last path requested, and checks that tapping the image finishes the screen.
 */
package com.android.braterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.braterix.library.ApiConfig;
import com.braterix.standin.StandIn;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoActivityTest {

    private static StandIn sStandIn;

    @BeforeClass
    public static void start() throws Exception {
        sStandIn = StandIn.start(new File("stubs/backend/data"));
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    @Test
    public void aPostsImageShowsFullScreenAndATapClosesIt() throws Exception {
        // The URL is `IMG_URL` plus `/ad/sample.png`, and the request is expected on path
        // `img/ad/sample.png`, so `IMG_URL` must lead to the server's `img` folder.
        Intent intent = new Intent().putExtra("url", ApiConfig.IMG_URL + "/ad/sample.png");
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        ImageView image = photo.findViewById(R.id.iv_photo_view);
        Drawable shown = null;
        // the stand-in's picture is 360 x 640; the placeholder is square
        for (int i = 0; i < 100 && !tall(shown); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = image.getDrawable();
        }
        assertTrue(tall(shown));
        // Only the last recorded request is compared, so no other request may reach the server
        // after the picture.
        assertEquals("img/ad/sample.png", sStandIn.requests().get(sStandIn.requests().size() - 1).path);
        image.performClick();
        assertTrue(photo.isFinishing());
    }

    private static boolean tall(Drawable drawable) {
        // True only for a `BitmapDrawable` whose height exceeds 1.5 × width. A 360 × 640 picture
        // gives 640 > 540; a square gives 1.0 and fails; null fails the `instanceof` test.
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getHeight() > 1.5 * ((BitmapDrawable) drawable).getBitmap().getWidth();
    }
}
