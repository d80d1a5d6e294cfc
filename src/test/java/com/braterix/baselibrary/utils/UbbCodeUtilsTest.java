/*
 * Checks that UbbCodeUtils turns [img]name[/img] codes into img tags whose src is the given path
 * prefix followed by the name, and that empty input stays empty. ubbCodeNoEmot leaves emoticon
 * image codes untouched while converting the plain ones.
 */
package com.braterix.baselibrary.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UbbCodeUtilsTest {

    @Test
    public void imageCodeBecomesAnImageTagOnThePath() {
        assertEquals("a<img src=\"http://img/1.png\" />b",
                UbbCodeUtils.ubbCodeImg("http://img/", "a[img]1.png[/img]b"));
        assertEquals("", UbbCodeUtils.ubbCodeImg("http://img/", ""));
    }

    @Test
    public void emoticonImagesStayOutOfThePlainImageRule() {
        assertEquals("[img]emot/qq/1.gif[/img]<img src=\"p/2.png\" />",
                UbbCodeUtils.ubbCodeNoEmot("p/", "[img]emot/qq/1.gif[/img][img]2.png[/img]"));
    }
}
