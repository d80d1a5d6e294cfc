/*
 * Exercises the image-aware book reader. A Book built from chapter HTML and a catalogue is paged
 * by PageFactoryImg at 1080x800, and the Recorder captures the callbacks the factory makes. The
 * tests cover catalogue lines and their page numbers, paging limits, image scaling, single loading
 * and tap hit tests, and taps on PageWidgetImg that turn pages or hit the middle. The current page
 * is read by reflection on the private mCurrentLines field. Native graphics mode lets text and
 * bitmaps be measured and drawn.
 */
package com.braterix.baselibrary.widgets.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.braterix.baselibrary.utils.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageFactoryImgTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Recorder recorder = new Recorder();

    /**
     * Builds two h2 chapters of twelve identical paragraphs each with a 2040x200 image between
     * them, so the content spans several pages and the image is wider than the text area. The
     * second argument is a catalogue naming both chapters.
     */
    private static Book book() {
        StringBuilder chapter = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            chapter.append("<p>市场在本周继续震荡，成交量较上周明显放大。</p>");
        }
        String content = "<h2>第一章 行情</h2>" + chapter
                + "<p><img src=\"http://img/k.png\" width=\"2040\" height=\"200\" /></p>"
                + "<h2 style=\"text-align:center\">第二章 展望</h2>" + chapter;
        return new Book(content, "<p>第一章 行情</p><p>第二章 展望</p>");
    }

    @Test
    public void catalogueEntriesLeadToThePagesOfTheirHeadings() throws Exception {
        // Construction lays out the whole book and hands the catalogue lines to the Recorder, so
        // they can be read right away.
        PageFactoryImg factory = new PageFactoryImg(context, book(), 1080, 800, 30, recorder);
        ArrayList<CatalogueLine> lines = recorder.catalogue;
        assertEquals(2, lines.size());
        // one catalogue page, so the first chapter starts on page 1
        assertEquals(1, lines.get(0).page);
        assertTrue(lines.get(1).page > 1);

        // The point one pixel right of 85dp and one pixel above the second line's mStartY is
        // expected to hit that line, which reports its page through onTouchCatalogueClick.
        float x = ScreenUtils.dpToPxInt(85) + 1;
        assertTrue(factory.onTouchCatalogueClick(x, lines.get(1).mStartY - 1));
        assertEquals(lines.get(1).page, recorder.catalogueClick);
        // setPosition jumps to the reported page, and the second chapter's heading (line type 2)
        // must then be among that page's lines.
        factory.setPosition(recorder.catalogueClick);
        assertTrue(hasLine(current(factory), 2, "第二章 展望"));
    }

    @Test
    public void pagingStopsAtBothEnds() {
        PageFactoryImg factory = new PageFactoryImg(context, book(), 1080, 800, 30, recorder);
        // The factory starts on page 0, so there is nothing before it.
        assertEquals(BookStatus.NO_PRE_PAGE, factory.prePage());
        int turns = 0;
        // nextPage returns LOAD_SUCCESS for each turn and another status once the last page is
        // reached. turns therefore counts the steps taken, so the page count is turns + 1 and the
        // last index is turns.
        while (factory.nextPage() == BookStatus.LOAD_SUCCESS) {
            turns++;
        }
        // At least three turns shows that the sample book spans four or more pages.
        assertTrue(turns >= 3);
        assertEquals(turns + 1, recorder.pageCount);
        assertEquals(turns, recorder.page);
        // the last page stays: one step back is the page before it
        assertEquals(BookStatus.LOAD_SUCCESS, factory.prePage());
        assertEquals(turns - 1, recorder.page);
    }

    @Test
    public void imagesAreFittedLoadedOnceAndOpenOnATap() throws Exception {
        PageFactoryImg factory = new PageFactoryImg(context, book(), 1080, 800, 30, recorder);
        assertEquals(1, recorder.imageUrls.size());
        assertEquals("http://img/k.png", recorder.imageUrls.get(0));
        // The second underscore-separated field of the key is the index of the page holding the
        // image; for example, a key such as a_3 gives page 3.
        String key = recorder.imageKeys.get(0);
        int page = Integer.parseInt(key.split("_")[1]);

        factory.setPosition(page);
        PaintText image = null;
        // Type 1 marks an image line, and the loop keeps the last one found on the page.
        for (PaintText line : current(factory).mLineList) {
            if (line.type == 1) image = line;
        }
        // 2040 wide is scaled down to the text width, 1080 - 60dp, keeping its proportions
        int width = 1080 - ScreenUtils.dpToPxInt(60);
        // At density 1, for example, the width is 1080 - 60 = 1020 and the height is 200 * 1020 /
        // 2040 = 100, using integer division.
        assertEquals(width, image.img.width);
        assertEquals(200 * width / 2040, image.img.height);

        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        factory.setImgBitmapData(key, bitmap);
        factory.setImgBitmapData(key, bitmap);
        // Handing over the same key twice yields a single onLoadFinish, so a second bitmap for an
        // already loaded image is not reported again.
        assertEquals(1, recorder.finished);

        // x lies one pixel right of 30dp. A tap one pixel below the image's top hits it, and one
        // pixel below its bottom misses.
        float x = ScreenUtils.dpToPxInt(30) + 1;
        assertTrue(factory.onTouchClick(x, image.startY + 1));
        assertEquals("http://img/k.png", recorder.clickedUrl);
        assertFalse(factory.onTouchClick(x, image.startY + image.img.height + 1));
    }

    @Test
    public void readerTurnsPagesWithTapsOnEitherHalf() {
        // PageWidgetImg wraps the factory in a view, and init(1) prepares it. Taps are given in
        // screen coordinates.
        PageWidgetImg reader = new PageWidgetImg(context, book(), recorder);
        reader.init(1);
        int w = ScreenUtils.getScreenWidth(), h = ScreenUtils.getScreenHeight();
        // A tap at 80% of the width turns forward to page 1, a tap at 20% turns back to page 0,
        // and a tap at the centre counts as a middle click.
        tap(reader, w * 0.8f, h * 0.1f);
        assertEquals(1, recorder.page);
        tap(reader, w * 0.2f, h * 0.1f);
        assertEquals(0, recorder.page);
        tap(reader, w * 0.5f, h * 0.5f);
        assertEquals(1, recorder.middleClicks);
    }

    @Test
    public void aCatalogueOpeningWithAShortHeadingIsLaidOut() {
        // A catalogue that opens with an h1 heading still yields that heading as its first
        // catalogue line.
        new PageFactoryImg(context, new Book(book().content, "<h1>目录</h1><p>第一章 行情</p>"), 1080, 800, 30, recorder);
        assertEquals("目录", recorder.catalogue.get(0).content);
    }

    @Test
    public void aBookWithoutPagesDrawsNothing() {
        PageFactoryImg factory = new PageFactoryImg(context, new Book("", ""), 1080, 800, 30, recorder);
        // An empty book has no pages, and drawing it must return without throwing; there is no
        // assertion beyond that.
        factory.onDraw(new Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)), "init");
    }

    @Test
    public void aHeldSideTapKeepsThePageAndTheNextTapTurnsOne() throws Exception {
        PageWidgetImg reader = new PageWidgetImg(context, book(), recorder);
        reader.init(1);
        float x = ScreenUtils.getScreenWidth() * 0.8f, y = ScreenUtils.getScreenHeight() * 0.1f;
        long now = SystemClock.uptimeMillis();
        // A down and an up a real second apart make a held touch that turns no page, and the quick
        // tap that follows at the same spot then turns to page 1.
        reader.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        Thread.sleep(1000);
        reader.onTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(0, recorder.page);
        tap(reader, x, y);
        assertEquals(1, recorder.page);
    }

    /**
     * Sends a down and an up 50 ms apart at one point, so the reader treats it as a tap.
     */
    private static void tap(PageWidgetImg reader, float x, float y) {
        long now = SystemClock.uptimeMillis();
        reader.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        reader.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Reads the private mCurrentLines field, which is the PaintModel of the page currently shown.
     */
    private static PaintModel current(PageFactoryImg factory) throws Exception {
        Field field = PageFactoryImg.class.getDeclaredField("mCurrentLines");
        field.setAccessible(true);
        return (PaintModel) field.get(factory);
    }

    private static boolean hasLine(PaintModel page, int type, String content) {
        for (PaintText line : page.mLineList) {
            if (line.type == type && content.equals(line.content)) return true;
        }
        return false;
    }

    /**
     * Records what the factory reports: the latest catalogue, image urls and keys in request
     * order, the last tapped url and catalogue page, page counts and indexes, and counts of
     * finished loads and middle taps. A value of -1 marks a page field that has not been reported
     * yet.
     */
    static class Recorder implements PageFactoryImg.onLoadImgBitmap {
        ArrayList<CatalogueLine> catalogue;
        List<String> imageUrls = new ArrayList<>(), imageKeys = new ArrayList<>();
        String clickedUrl;
        int catalogueClick = -1, pageCount, page = -1, finished, middleClicks;

        public void onLoadImg(String url, String key) { imageUrls.add(url); imageKeys.add(key); }
        public void onTouchImgClick(String url) { clickedUrl = url; }
        public void onLoadFinish(String key, int page) { finished++; }
        public void onLoadPage(int pageCount, int currentPageIndex) { this.pageCount = pageCount; page = currentPageIndex; }
        public void onTouchCatalogueClick(int page) { catalogueClick = page; }
        public void onMiddleClick() { middleClicks++; }
        public void onMiddleLongPressClick() { }
        public void loadCatalogueData(ArrayList<CatalogueLine> catalogues) { catalogue = catalogues; }
    }
}
