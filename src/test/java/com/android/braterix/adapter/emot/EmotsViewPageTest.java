/*
 * Checks that `EmotsViewPage` turns a tapped emoji into an `img` tag in the `RichEditText`'s real
 * text, with a `src` built from the base URL and file name. It also checks that one delete removes
 * the whole tag and the next delete removes a single character.
 */
package com.android.braterix.adapter.emot;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.shuyu.textutillib.RichEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmotsViewPageTest {

    /** Stands for R.mipmap: the emoji "smile.gif" is drawn by qq_smile. */
    public static class Emots {
        /**
         * Any existing drawable id works, because the test reads only the text, not the picture.
         */
        public static int qq_smile = android.R.drawable.star_on;
    }

    @Test
    public void anEmojiGoesInAsItsTagAndOneDeleteTakesItOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RichEditText editText = new RichEditText(activity);
        editText.setText("hi");
        // The caret sits at position 2, after "hi", so the tag is inserted at the end.
        editText.setSelection(2);
        EmotsViewPage page = new EmotsViewPage(activity, null, Emots.class, "http://img", null);

        page.onClickEmotImg(editText, "smile", "smile.gif");
        assertEquals("hi<img title='smile' src=\"http://img/emot/qq/smile.gif\" />", editText.getRealText());

        page.onDeleteEmotImg(editText);
        assertEquals("hi", editText.getRealText());
        // With the tag gone, the next delete takes one character: "hi" becomes "h".
        page.onDeleteEmotImg(editText);
        assertEquals("h", editText.getRealText());
    }
}
