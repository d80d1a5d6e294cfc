/*
 * Pins how HtmlUtils handles sample news and message markup. regularContent splits a leading title
 * matched by the pattern from the rest of the item, and returns an empty title when nothing
 * matches. cleanImg turns emoticon image tags into bracketed names, taken from the title attribute
 * when there is one, and drops other images. cleanHtml strips tags but keeps bracket markers.
 */
package com.braterix.baselibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HtmlUtilsTest {

    @Test
    public void quickNewsSplitsIntoTitleAndBody() {
        assertArrayEquals(new String[]{"【央行】", "宣布降息<br/>详情"},
                HtmlUtils.regularContent("【央行】宣布降息<br/>详情", "【.+】", ""));
        // without a title the whole item is the body
        assertArrayEquals(new String[]{"", "宣布降息"}, HtmlUtils.regularContent("宣布降息", "【.+】", ""));
    }

    @Test
    public void copiedMessagesKeepTheirEmoticonsAsNames() {
        String message = "好<img title='微笑' src=\"http://h/emot/qq/14.gif\" />"
                + "<img src=\"http://h/emot/qq/1.gif\" /><img src=\"http://h/upload/p.jpg\" />";
        assertEquals("好[微笑][惊讶]", HtmlUtils.cleanImg(message));
    }

    @Test
    public void cleanHtmlDropsTagsAndKeepsTheMarkers() {
        // The <br/> is removed without leaving a space, so c follows the [P] marker directly,
        // while the space inside the paragraph survives.
        assertEquals("a b[P]c", HtmlUtils.cleanHtml("<p style=\"x\">a <b>b</b>[P]</p><br/>c"));
    }
}
