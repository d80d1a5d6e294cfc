/*
 * Robolectric tests of `AdvertisingActivity`, opened from an article-list row or directly. With a
 * plain URL it loads that URL in the WebView; with `isDownload` 1 it fetches the page and passes
 * the HTML to `loadDataWithBaseURL`. Further tests cover a failed fetch (a toast, no crash), a
 * screen closed while its fetch runs (no crash), and a "404 Not Found" title (a retry view). The
 * StandIn server from `Reading.start()` runs once per class; two tests use their own
 * `MockWebServer`, and `crashesWhile` collects what background threads throw.
 */
package com.android.braterix.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.braterix.standin.StandIn;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingActivityTest {

    private static StandIn sStandIn;

    @BeforeClass
    public static void start() throws Exception {
        sStandIn = Reading.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    @Test
    public void anAdInTheListOpensItsPage() throws Exception {
        ArticleListActivity list = Robolectric.buildActivity(ArticleListActivity.class,
                new Intent().putExtra("title", "技术分析").putExtra("tag", "技术分析")).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_article_list);
        // The list must reach five rows before row 3 is tapped; that row opens the ad screen.
        Reading.until(() -> rows.getAdapter().getItemCount() == 5);
        Reading.tap(rows, 3, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(AdvertisingActivity.class.getName(), open.getComponent().getClassName());

        // The intent the list started is used to build the ad screen, so its extras set the title
        // and the loaded URL.
        AdvertisingActivity ad = Robolectric.buildActivity(AdvertisingActivity.class, open).setup().get();
        assertEquals("广告页", ((TextView) ad.findViewById(R.id.tv_title)).getText().toString());
        WebView page = ad.findViewById(R.id.wv_article_view);
        assertEquals("https://ad.example/page.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aDownloadedPageReachesTheWebViewWhole() throws Exception {
        AdvertisingActivity ad = Robolectric.buildActivity(AdvertisingActivity.class, new Intent()
                .putExtra("url", sStandIn.url() + "/help/network.html").putExtra("isDownload", 1)).setup().get();
        WebView page = ad.findViewById(R.id.wv_article_view);
        Reading.until(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertNotNull("the page is given as HTML, not as a data: URL", shadowOf(page).getLastLoadDataWithBaseURL());
        // The check looks for a known line containing non-ASCII text and a percent sign, so it
        // fails if the body was cut or garbled on the way.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("#1 打开设置，连上网络后成功率 100%"));
    }

    @Test
    public void aFailedDownloadShowsItsError() throws Exception {
        // Starting and then shutting the server down leaves a URL whose port has nothing
        // listening, so the download fails at connection.
        MockWebServer gone = new MockWebServer();
        gone.start();
        gone.shutdown();
        Intent open = new Intent().putExtra("url", gone.url("/help.html").toString()).putExtra("isDownload", 1);
        // "[]" means no other thread threw during setup or in the 1.5 s after it.
        assertEquals("[]", crashesWhile(() -> Robolectric.buildActivity(AdvertisingActivity.class, open).setup()).toString());
        Reading.until(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aPageClosedBeforeItsDownloadEndsLeavesTheAppRunning() throws Exception {
        MockWebServer slow = new MockWebServer();
        // The headers are held back 500 ms, so the download is still running when `destroy()` runs
        // right after `setup()`.
        slow.enqueue(new MockResponse().setBody("<p>教程</p>").setHeadersDelay(500, TimeUnit.MILLISECONDS));
        Intent open = new Intent().putExtra("url", slow.url("/help.html").toString()).putExtra("isDownload", 1);
        assertEquals("[]", crashesWhile(() -> Robolectric.buildActivity(AdvertisingActivity.class, open).setup().destroy()).toString());
        // Exactly one request proves the download did start before the screen was destroyed, so
        // the test really covers closing mid-download.
        assertEquals(1, slow.getRequestCount());
        slow.shutdown();
    }


    @Test
    public void aPageThatFailsToLoadOffersARetryThatLoadsItAgain() throws Exception {
        AdvertisingActivity ad = Robolectric.buildActivity(AdvertisingActivity.class,
                new Intent().putExtra("url", "https://ad.example/page.html")).setup().get();
        WebView page = ad.findViewById(R.id.wv_article_view);
        // Calls the screen's `WebChromeClient` directly with an error title, as a failed load
        // would; this makes the retry button appear.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "404 Not Found");
        View retry = ad.findViewById(R.id.b_again_loed_but);
        assertNotNull("the network error view shows", retry);
        retry.performClick();
        // After the retry click, the error view is gone, the page is visible again, and it has
        // been reloaded exactly once.
        assertNull(ad.findViewById(R.id.b_again_loed_but));
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }
    /** What other threads threw while the steps ran and in the 1.5 s after. */
    private static List<Throwable> crashesWhile(Runnable steps) throws Exception {
        // The handler runs on whichever thread crashes while the test thread later reads the list,
        // so a concurrent list is used.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler is replaced only for the steps and the 1.5 s wait. `finally`
        // restores it even if the steps throw, so later tests keep the usual handling. Threads
        // that set their own handler are not caught here.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            steps.run();
            Thread.sleep(1500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        return crashes;
    }
}
