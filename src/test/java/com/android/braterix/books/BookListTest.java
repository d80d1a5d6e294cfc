/*
 * Walks the book shelf using the Backend helpers, which are started once for the class and stopped
 * after it. BookFragment is hosted in a plain BaseActivity, and its kind list and hot list each
 * load one row. Tapping the kind starts BookListActivity with type_id 4, which requests that
 * kind's books. Tapping that book starts BookPayActivity with book_id 12.
 */
package com.android.braterix.books;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.cjg.Backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookListTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        Backend.stop();
    }

    @Test
    public void theBookShelfLeadsThroughAKindToABook() throws Exception {
        Activity host = Backend.host(BookFragment.newInstance());
        final RecyclerView kinds = host.findViewById(R.id.rv_list_view);
        final RecyclerView hot = host.findViewById(R.id.rv_hot_list);
        // Both lists load asynchronously; waitFor polls and idles the main looper until each holds
        // exactly one row.
        Backend.waitFor(() -> kinds.getAdapter().getItemCount() == 1 && hot.getAdapter().getItemCount() == 1);

        Backend.click(Backend.row(kinds, 0));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(4, intent.getIntExtra("type_id", 0));
        BookListActivity books = Robolectric.buildActivity(BookListActivity.class, intent).setup().get();
        final RecyclerView list = books.findViewById(R.id.rv_list_view);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The list screen sends the type_id from its intent as a query parameter.
        assertEquals("4", Backend.request("api/book/all").query.get("type_id"));

        Backend.click(Backend.row(list, 0));
        Intent book = shadowOf(books).getNextStartedActivity();
        assertEquals(BookPayActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(12L, book.getLongExtra("book_id", 0));
    }
}
