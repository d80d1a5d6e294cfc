/*
 * Tests buying and reading a book against Backend, with login run before each test as a
 * non-teacher member. The first test loads a priced book and taps buy; the backend answers unpaid,
 * and the screen keeps its state and starts nothing. The second test checks that a PDF is
 * downloaded into the cache once. A second screen for the same book then sends no new download
 * request.
 */
package com.android.braterix.books;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.cjg.Backend;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookReadingTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        Backend.stop();
    }

    @Before
    public void login() {
        Backend.login(false);
    }

    @Test
    public void aPricedBookIsBoughtAndTheStandInAnswersUnpaid() throws Exception {
        BookPayActivity pay = Robolectric.buildActivity(BookPayActivity.class,
                new Intent().putExtra("book_id", 12L)).setup().get();
        final TextView payBut = pay.findViewById(R.id.tv_pay_but);
        // The pay button gets its buy label only after the book details load, so this wait covers
        // the load.
        Backend.waitFor(() -> "立即购买".equals(payBut.getText().toString()));
        assertEquals("区块链入门", ((TextView) pay.findViewById(R.id.tv_book_title)).getText().toString());

        Backend.click(pay, R.id.tv_pay_but);
        // The buy request sends book_id as a form field.
        assertEquals("12", Backend.request("api/book/buy").form.get("book_id"));
        Backend.waitFor(() -> ShadowToast.showedToast("未支付"));
        // After the unpaid answer the button keeps its label and no screen is started.
        assertEquals("立即购买", payBut.getText().toString());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void aBookIsDownloadedFromTheStandInOnceAndThenReadFromTheCache() throws Exception {
        Intent intent = new Intent().putExtra("pdf_url", "book/12.pdf").putExtra("title", "区块链入门");
        BookDetailActivity read = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        // The cached file name matches the last segment of pdf_url, under app_pdf in the cache
        // directory.
        final File cached = new File(read.getCacheDir(), "app_pdf/12.pdf");
        final byte[] book = Files.readAllBytes(new File("src/test/resources/treasure/files/book/12.pdf").toPath());
        // Waits until the cached file reaches the resource's size, then compares the bytes, so a
        // partly written file fails.
        Backend.waitFor(() -> cached.length() == book.length);
        assertArrayEquals(book, Files.readAllBytes(cached.toPath()));
        assertEquals(1, Backend.count("files/book/12.pdf"));

        // A second screen for the same book; the 200 ms sleep gives any download time to start,
        // and a count still at 1 shows the cached copy was used.
        Robolectric.buildActivity(BookDetailActivity.class, intent).setup();
        Thread.sleep(200);
        assertEquals(1, Backend.count("files/book/12.pdf"));
    }
}
