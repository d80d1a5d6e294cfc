/*
 * When handleTag is called for an "a" element, the text between the opening and closing tags is
 * colored red. The opening call records the output length. The closing call spans from that
 * position to the current length. Any other tag is ignored.
 */
package com.android.braterix.view.live;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.XMLReader;

public class LiveTagHandler implements Html.TagHandler {
    /**
     * Nested "a" tags overwrite this start, so the outer span would begin at the inner start.
     */
    public int startTag=0;
    public int endTag=0;
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("a")){
            if (opening){
                startTag=output.length();
            }else {
                endTag=output.length();
                // An element with no text yields a zero-length span.
                output.setSpan(new ForegroundColorSpan(Color.RED), startTag, endTag,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

    }
}
