/*
 * Checks that choosing a chapter in CatalogueActivity posts a CatalogueEvent on the default
 * EventBus and closes the screen. The test builds a two-line catalogue model, registers a Reader
 * to collect events, clicks the second row, and checks the event's type and page.
 */
package com.android.braterix.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.model.CatalogueEvent;
import com.android.braterix.parcelable.CatalogueItemParcelable;
import com.android.braterix.parcelable.CatalogueParcelable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    public static class Reader {
        final List<CatalogueEvent> events = new ArrayList<>();

        @Subscribe
        public void onCatalogueEvent(CatalogueEvent event) {
            events.add(event);
        }
    }

    @Test
    public void choosingAChapterTurnsTheReaderToItsPage() {
        ArrayList<CatalogueItemParcelable> lines = new ArrayList<>();
        // Pages 0 and 4 keep the second row's page (4) apart from its position (1), so the
        // assertion shows that the page is sent, not the row index.
        for (int page : new int[]{0, 4}) {
            CatalogueItemParcelable line = new CatalogueItemParcelable();
            line.setContent("第" + page + "页");
            line.setPage(page);
            lines.add(line);
        }
        CatalogueParcelable model = new CatalogueParcelable();
        model.setList(lines);
        Reader reader = new Reader();
        EventBus.getDefault().register(reader);

        CatalogueActivity catalogue = Robolectric.buildActivity(CatalogueActivity.class,
                new Intent().putExtra("model_info", model)).setup().get();
        RecyclerView list = catalogue.findViewById(R.id.rv_list_view);
        // Runs pending main-looper work so the list lays out its rows; until then
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(1, reader.events.size());
        assertEquals(0, reader.events.get(0).getType());
        assertEquals(4, reader.events.get(0).getPage());
        assertTrue(catalogue.isFinishing());
        // Takes the reader off the process-wide default bus so it stops collecting in later tests.
        EventBus.getDefault().unregister(reader);
    }
}
