/*
 * Builds a system message by hand from a Parcel and opens its details screen with it, checking
 * that the title shows as written and the HTML body shows as text without its tags.
 */
package com.android.braterix.user.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcel;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.parcelable.SystemContentParcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemDetailsActivityTest {

    @Test
    public void aSystemMessageOpensInFull() {
        Parcel parcel = Parcel.obtain();
        // The parcel is read back in the order written, so the title string goes first and the
        // HTML body second.
        parcel.writeString("系统升级通知");
        parcel.writeString("<p>今晚维护</p>");
        // Rewinds to the start so reading begins at the first string rather than after the last
        // write.
        parcel.setDataPosition(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemDetailsActivity.class)
                .putExtra("model_info", SystemContentParcelable.CREATOR.createFromParcel(parcel));
        SystemDetailsActivity details = Robolectric.buildActivity(SystemDetailsActivity.class, intent).setup().get();
        assertEquals("系统升级通知", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        // trim drops the whitespace that rendering the paragraph leaves around the text.
        assertEquals("今晚维护", ((TextView) details.findViewById(R.id.tv_content_view)).getText().toString().trim());
    }
}
