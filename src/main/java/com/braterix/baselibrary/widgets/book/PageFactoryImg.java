/*
 * Lays out an HTML book into drawable pages and paints one page at a time onto a Canvas. The
 * constructor first runs analysisCatalogue, which clears mPaintTextList and fills it with
 * catalogue pages (mType 0). It then runs analysisContent1, which appends text, heading and image
 * pages (mType 1) after them, so content page numbers follow the catalogue pages. Each page is a
 * PaintModel of PaintText lines with precomputed y positions: onDraw paints the page in
 * mCurrentLines, and setPosition, nextPage and prePage move currentPage and mCurrentLines
 * together. Images are requested through the onLoadImgBitmap listener and stored by key in
 * mImgList, and taps on images or catalogue entries are reported back through the same listener.
 */
package com.braterix.baselibrary.widgets.book;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.widget.ProgressBar;

import com.braterix.baselibrary.R;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.baselibrary.utils.PaintUtils;
import com.braterix.baselibrary.utils.ScreenUtils;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class PageFactoryImg {

    private int mWindow;
    private int marginWidth;
    private int marginHeight;
    private int marginCatalogHeight;
    private int marginCatalogWidth;
    private int mLineSpace;
    private int mVisibleHeight;
    private int mVisibleWidth;
    private int mCatalogLineSpace;
    private int mCatalogVisibleHeight;
    private int mCatalogVisibleWidth;
    private int mPageLineCount;
    private int mCatalogPageLineCount;
    private int mWidth;
    private int mHeight;
    private Bitmap mBookPageBg;
    private Bitmap batteryBitmap;
    private ProgressBar batteryView;
    private Bitmap mBitmap;
    private Context mContext;
    private onLoadImgBitmap mListener;
    /**
     * Catalogue entries in layout order, each holding the y of its first line and the end y of its
     * last line, plus, once content is laid out, the page its heading landed on.
     */
    private ArrayList<CatalogueLine> mCatalogueLine;
    // catalogue page index of each entry in mCatalogueLine, same order
    private ArrayList<Integer> mCatalogueLinePage = new ArrayList<>();
    private int mFontSize;
    private int mCatalogFontSize;
    private int mTitleFontSize;
    private Paint mCatalogPaint;
    private Paint mPaint;
    private Paint mGraphPaint;
    private Paint mTitlePaint;
    private Paint mHeadPaint;
    private int mHeadSize;
    private int mNumFontSize;
    private int curEndPos = 0, curBeginPos = 0;

    private int currentChapter;
    private Vector<String> mLines = new Vector<String>();
    private int battery = 40;
    private int tempBeginPos, tempEndPos, tempChapter;
    private int chapterSize = 0;
    private int currentPage = 0;
    // page shown before the last nextPage or prePage
    private int mLastPage = 0;
    private int mPageCount = 0;
    private int mBarHeight = 0;
    private int mColor6;
    private int mColor3;
    private int mColorB30121;
    private int mColor010101;
    private int mColor8d7a76;
    private int mColorWhite;
    /**
     * Page that is drawn and hit-tested; the navigation methods keep it in step with currentPage.
     */
    private PaintModel mCurrentLines;
    private Rect rectF;
    /**
     * All pages indexed by page number, catalogue pages first and content pages after them.
     */
    private ArrayList<PaintModel> mPaintTextList = new ArrayList<>();
    // image holders by key
    private HashMap<String, BookImgBitmap> mImgList = new HashMap<>();
    /**
     * Prefix of image keys; analysisContent1 appends the page index and the image index to it.
     */
    private String mKey = "IMG_";
    private MappedByteBuffer mbBuff;
    private int mbBufferLen;

    public PageFactoryImg(Context context, Book book, int w, int h, int fontSize, onLoadImgBitmap listener) {
        mBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.textimg);
        mListener = listener;
        mContext = context;
        mWindow = w;
        // Text width leaves dpToPxInt(60) of the window, which matches marginWidth of
        // dpToPxInt(30) on each side.
        mWidth = mWindow - ScreenUtils.dpToPxInt(60);
        mHeight = h;
        this.mFontSize = fontSize;
        mLineSpace = ScreenUtils.dpToPxInt(10);
        mCatalogFontSize = PaintUtils.getFontHeight(ScreenUtils.pxToSp(25));
        mTitleFontSize = PaintUtils.getFontHeight(ScreenUtils.pxToSp(45));
        mCatalogLineSpace = ScreenUtils.dpToPxInt(15);

        mBarHeight = ScreenUtils.getStatusBarHeight(context);
        marginHeight = ScreenUtils.dpToPxInt(51);
        // Worked example: with h = 1920, marginHeight 153, mLineSpace 30 and a status bar of 72,
        // mVisibleHeight is 1920 - 306 - 60 - 72 = 1482. This is the y limit for content lines.
        mVisibleHeight = mHeight - marginHeight * 2 - mLineSpace * 2
                - mBarHeight;
        mVisibleWidth = mWidth;
        // Catalogue lines break to a new page once a line start reaches this y.
        mCatalogVisibleHeight = mHeight - ScreenUtils.dpToPxInt(165);
        mCatalogVisibleWidth = mWindow - ScreenUtils.dpToPxInt(135);
        marginCatalogHeight = ScreenUtils.dpToPxInt(106);
        // Lines per page if every line used the body font, e.g. 1482 / (45 + 30) = 19. The layout
        // passes break pages by y position instead.
        mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);
        rectF = new Rect(0, 0, mWidth, mHeight);
        mColor6 = mContext.getResources().getColor(R.color.default_666666);
        mColor3 = mContext.getResources().getColor(R.color.default_333333);
        mColorB30121 = mContext.getResources().getColor(R.color.default_b30121);
        mColor010101 = mContext.getResources().getColor(R.color.default_010101);
        mColor8d7a76 = mContext.getResources().getColor(R.color.default_8d7a76);
        mColorWhite = mContext.getResources().getColor(R.color.default_white);

        mHeadPaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
        mHeadSize = PaintUtils.getFontHeight(20);
        mHeadPaint.setTextSize(mHeadSize);
        mHeadPaint.setColor(mColor3);
        mCatalogPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCatalogPaint.setTextSize(mHeadSize);
        mCatalogPaint.setColor(mColor3);

        mTitlePaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
        mTitlePaint.setColor(mColor3);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(mFontSize);
        mPaint.setColor(mColor3);
        mGraphPaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
        mGraphPaint.setColor(mColor010101);

        marginWidth = ScreenUtils.dpToPxInt(30);
        marginCatalogWidth = ScreenUtils.dpToPxInt(85);

        mCatalogueLine = new ArrayList<>();

        // Order matters. analysisCatalogue clears mPaintTextList and resets currentPage, so it
        // must run before analysisContent1 appends content pages. Content headings also search
        // mCatalogueLine, which only holds entries after the catalogue pass.
        analysisCatalogue(book.catalog);
        analysisContent1(book.content);
        // Starts on page 0, which is the first catalogue page whenever the catalogue produced any
        // page.
        mCurrentLines = mPaintTextList.size() > 0 ? mPaintTextList.get(0) : null;
        // Images are requested right after layout, because every image holder in mImgList is
        // created during the content pass.
        if (mCurrentLines != null) loadImgData();
        // The catalogue is handed over only after the content pass, so entries whose heading was
        // found already carry their page.
        if (mListener != null) mListener.loadCatalogueData(mCatalogueLine);
    }

    public PageFactoryImg(Context context, Book book, onLoadImgBitmap listener) {
        // Uses the full screen size and a body font derived from pxToSp(35).
        this(context, book, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), PaintUtils.getFontHeight(ScreenUtils.pxToSp(35)), listener);
    }

    /**
     * Splits the catalogue HTML into pages of lines.
     */
    public void analysisCatalogue(String htmlBook) {
        // Non-breaking space entities become plain spaces, so they are measured and drawn as one
        // character.
        htmlBook = htmlBook.replaceAll("\\&nbsp;", " ");
        // The code relies on bookList.content holding the [H] marker where each heading stood,
        // with the heading markup in bookList.list read through bookList.position.
        BookHLabel bookList = HtmlUtils.regularBookH(htmlBook, "[H]");
        // Paragraph ends become [P] markers before cleanHtml runs, so the paragraph breaks survive
        // tag removal.
        String newBook = bookList.content.replaceAll("</p>", "[P]");
        newBook = HtmlUtils.cleanHtml(newBook);

        PaintText line = null;
        mPaintTextList.clear();
        // Baseline of the first line on a catalogue page. Each following line moves down by
        // mCatalogLineSpace plus the line height.
        int startY = marginCatalogHeight + (mCatalogLineSpace << 1);
        PaintModel model = new PaintModel();
        model.mLineList = new ArrayList<>();
        model.mLineList.clear();
        model.mType = 0;
        // Stays true until the first paragraph line or the first heading is laid out; only a
        // heading laid out while it is still true gets the leading-title treatment below.
        boolean isTitle = true;

        String text = "", paragraph = "";
        String[] contents;
        String[] paragraphs;

        // The -1 limit keeps trailing empty pieces, so every [H] still yields a block and the
        // heading step after each block runs once per marker.
        contents = newBook.split("\\[H\\]", -1);
        for (String content : contents) {
            if (content != null && !content.isEmpty()) {

                paragraphs = content.split("\\[P\\]");
                for (int i = 0; i < paragraphs.length; i++) {
                    paragraph = paragraphs[i];
                    if (paragraph.isEmpty()) {
                        continue;
                    }

                    CatalogueLine catalogueLine = new CatalogueLine(paragraph);
                    int cataloguePage = 0;
                    // Each pass cuts the longest prefix that fits mCatalogVisibleWidth. Example:
                    // for a 40 character paragraph where breakText reports 28, the line holds 28
                    // characters and 12 remain for the next pass.
                    while (paragraph.length() > 0) {
                        line = new PaintText();
                        line.type = 0;
                        line.startY = startY;
                        // page is full, start a new one
                        if (startY >= mCatalogVisibleHeight) {
                            // The fullness check runs before the line is placed, so a line
                            // starting just above the limit stays on this page and may reach past
                            // it.
                            mPaintTextList.add(model);
                            startY = marginCatalogHeight + (mCatalogLineSpace << 1);
                            line.startY = startY;
                            model = new PaintModel();
                            model.mLineList = new ArrayList<>();
                            model.mType = 0;
                        }
                        // Only the first line of an entry records its start, because startY is
                        // always positive here and later lines find mStartY already set.
                        // cataloguePage is the index the page under construction will get once it
                        // is added.
                        if (catalogueLine.mStartY <= 0) {
                            catalogueLine.mStartY = line.startY;
                            cataloguePage = mPaintTextList.size();
                        }
                        // endY is the next line's baseline. mEndY is overwritten on every line and
                        // ends with the last line's value.
                        startY += mCatalogLineSpace + mCatalogFontSize;
                        line.endY = startY;
                        catalogueLine.mEndY = line.endY;

                        int nSize = mCatalogPaint.breakText(paragraph, true, mCatalogVisibleWidth, null);
                        text = paragraph.substring(0, nSize);
                        line.content = text;
                        model.mLineList.add(line);
                        paragraph = paragraph.substring(nSize);
                        isTitle = false;
                    }
                    // mCatalogueLine and mCatalogueLinePage grow together, so index i in one
                    // matches index i in the other; onTouchCatalogueClick depends on this.
                    mCatalogueLine.add(catalogueLine);
                    mCatalogueLinePage.add(cataloguePage);
                }
            }

            // heading following this block
            if (bookList.list != null && bookList.list.size() > 0) {
                // Headings are consumed in order through position. Once none are left, later
                // blocks skip this step.
                if (bookList.position + 0 <= bookList.list.size() - 1 && bookList.getItem(bookList.position) != null) {
                    int titleSize;

                    String book = bookList.getItem(bookList.position);
                    String tempBook = HtmlUtils.cleanHtml(book);
                    CatalogueLine catalogueLine = new CatalogueLine(tempBook);
                    int cataloguePage = 0;
                    text = tempBook;
                    titleSize = getTitleSize(book);
                    // Centring is decided from the raw markup, before cleanHtml strips the style.
                    boolean isCenter = isContentCenter(book);
                    int status = 0;

                    // Heading lines step by titleSize instead of mCatalogFontSize, and mTitlePaint
                    // is resized to titleSize so that breakText measures at that size.
                    while (text.length() > 0) {
                        line = new PaintText();
                        line.type = 2;
                        line.startY = startY;
                        if (startY >= mCatalogVisibleHeight) {
                            mPaintTextList.add(model);
                            startY = marginCatalogHeight + (mCatalogLineSpace << 1);
                            line.startY = startY;
                            model = new PaintModel();
                            model.mLineList = new ArrayList<>();
                            model.mType = 0;
                        }
                        if (catalogueLine.mStartY <= 0) {
                            catalogueLine.mStartY = line.startY;
                            cataloguePage = mPaintTextList.size();
                        }
                        startY += mCatalogLineSpace + titleSize;
                        line.endY = startY;
                        catalogueLine.mEndY = line.endY;

                        line.paintSize = titleSize;
                        mTitlePaint.setTextSize(titleSize);
                        line.isCenter = isCenter;

                        int nSize = mTitlePaint.breakText(text, true, mCatalogVisibleWidth, null);
                        // a leading heading is cut after 12 characters, its further lines are indented
                        if (isTitle) {
                            if (status > 0) {
                                line.leftMargin = ScreenUtils.dpToPxInt(30);
                            } else {
                                // Example: a 20 character leading heading gets a first line of its
                                // first 12 characters. The remaining 8 are measured by breakText
                                // and shifted right by dpToPxInt(30).
                                nSize = Math.min(12, text.length());
                            }
                        }
                        status++;
                        line.content = text.substring(0, nSize);

                        model.mLineList.add(line);
                        text = text.substring(nSize);
                    }
                    // Adds an extra dpToPxInt(15) gap after the leading heading. Clearing isTitle
                    // stops any later heading from getting it.
                    if (isTitle) {
                        startY += ScreenUtils.dpToPxInt(15);
                        isTitle = false;
                    }
                    mCatalogueLine.add(catalogueLine);
                    mCatalogueLinePage.add(cataloguePage);
                    bookList.position++;
                }
            }

        }
        // The last, partly filled page is added only when it holds lines, so an empty catalogue
        // adds no page.
        if (model.mLineList.size() > 0) mPaintTextList.add(model);
        currentPage = 0;
        // At this point mPageCount covers only catalogue pages; analysisContent1 appends more
        // pages without changing it.
        mPageCount = mPaintTextList.size();
    }

    /**
     * Font size for a heading tag h1..h9, body font size otherwise.
     */
    private int getTitleSize(String book) {
        book = book.toLowerCase();
        int size;
        // Checks run from h1 down and stop at the first tag name found anywhere in the lowercased
        // markup. Each level is one dpToPxInt step smaller: with mTitleFontSize 60 and 3 dp as 9
        // px, h4 gives 51.
        if (book.contains("h1")) {
            size = mTitleFontSize;
        } else if (book.contains("h2")) {
            size = mTitleFontSize - ScreenUtils.dpToPxInt(1);
        } else if (book.contains("h3")) {
            size = mTitleFontSize - ScreenUtils.dpToPxInt(2);
        } else if (book.contains("h4")) {
            size = mTitleFontSize - ScreenUtils.dpToPxInt(3);
        } else if (book.contains("h5")) {
            size = mTitleFontSize - ScreenUtils.dpToPxInt(4);
        } else if (book.contains("h6")) {
            size = mTitleFontSize - ScreenUtils.dpToPxInt(5);
        } else if (book.contains("h7")) {
            size = mTitleFontSize - ScreenUtils.dpToPxInt(6);
        } else if (book.contains("h8")) {
            size = mTitleFontSize - ScreenUtils.dpToPxInt(7);
        } else if (book.contains("h9")) {
            size = mTitleFontSize - ScreenUtils.dpToPxInt(8);
        } else {
            // Markup that contains none of h1 to h9 uses the body font size.
            size = mFontSize;
        }
        return size;
    }

    /**
     * Splits the content HTML (text, headings and images) into pages.
     */
    public void analysisContent1(String htmlBook) {
        htmlBook = htmlBook.replaceAll("\\&nbsp;", " ");
        // Literal @ characters are removed from the input, so any @ left in bookList.content comes
        // from regularBookImg; the code relies on bookList.list holding the images in marker
        // order.
        htmlBook = htmlBook.replaceAll("@", "");
        RegularBookImg bookList = HtmlUtils.regularBookImg(htmlBook);

        PaintText line = null;
        // Content pages start below marginHeight plus two line spaces, and they break once a line
        // start reaches mVisibleHeight.
        int startY = marginHeight + (mLineSpace << 1);
        PaintModel model = new PaintModel();
        model.mLineList = new ArrayList<>();
        model.mLineList.clear();
        model.mType = 1;

        String text, paragraph;
        String[] paragraphs;
        String[] contents;

        // "@" marks the place of an image
        String content = bookList.content;
        // Each piece is laid out as text and headings, and then the next image from bookList is
        // placed after it. String.split drops trailing empty pieces here.
        contents = content.split("\\@");
        for (int j = 0; j < contents.length; j++) {
            if (contents[j] != null && !contents[j].isEmpty()) {
                // Headings are extracted per piece, so items.position starts again at each piece's
                // own list.
                BookHLabel items = HtmlUtils.regularBookH(contents[j], "[H]");
                String newBook = items.content.replaceAll("</p>", "[P]");
                newBook = HtmlUtils.cleanHtml(newBook);

                String[] contents1 = newBook.split("\\[H\\]", -1);
                for (int i = 0; i < contents1.length; i++) {
                    if (contents1[i] != null && !contents1[i].isEmpty()) {
                        paragraphs = contents1[i].split("\\[P\\]");
                        for (int k = 0; k < paragraphs.length; k++) {
                            paragraph = paragraphs[k];
                            // Every paragraph, including an empty one, adds a dpToPxInt(10) gap
                            // before it.
                            startY += ScreenUtils.dpToPxInt(10);
                            if (paragraph.isEmpty()) {
                                continue;
                            }

                            while (paragraph.length() > 0) {
                                line = new PaintText();
                                line.type = 0;
                                line.startY = startY;
                                if (startY >= mVisibleHeight) {
                                    mPaintTextList.add(model);
                                    startY = marginHeight + (mLineSpace << 1);
                                    line.startY = startY;
                                    model = new PaintModel();
                                    model.mLineList = new ArrayList<>();
                                    model.mType = 1;
                                }
                                startY += mLineSpace + mFontSize;
                                line.endY = startY;

                                // Same greedy split as the catalogue, measured against
                                // mVisibleWidth with the body paint.
                                int nSize = mPaint.breakText(paragraph, true, mVisibleWidth, null);
                                text = paragraph.substring(0, nSize);
                                line.content = text;

                                model.mLineList.add(line);
                                paragraph = paragraph.substring(nSize);
                            }
                        }
                    }

                    if (items.list != null && items.list.size() > 0) {
                        if (items.position <= items.list.size() - 1 && items.getItem(items.position) != null) {
                            String book = items.getItem(items.position);
                            String tempBook = HtmlUtils.cleanHtml(book);
                            text = tempBook;
                            boolean isCenter = isContentCenter(book);
                            int titleSize = getTitleSize(book);

                            // A heading adds its own dpToPxInt(10) gap, and its lines step by
                            // titleSize instead of mFontSize.
                            startY += ScreenUtils.dpToPxInt(10);
                            while (text.length() > 0) {
                                line = new PaintText();
                                line.type = 2;
                                line.startY = startY;
                                if (startY >= mVisibleHeight) {
                                    mPaintTextList.add(model);
                                    startY = marginHeight + (mLineSpace << 1);
                                    line.startY = startY;
                                    model = new PaintModel();
                                    model.mLineList = new ArrayList<>();
                                    model.mType = 1;
                                }
                                startY += mLineSpace + titleSize;
                                line.endY = startY;

                                line.paintSize = titleSize;
                                mTitlePaint.setTextSize(titleSize);
                                int nSize = mTitlePaint.breakText(text, true, mVisibleWidth, null);
                                line.content = text.substring(0, nSize);
                                line.isCenter = isCenter;
                                model.mLineList.add(line);
                                text = text.substring(nSize);
                            }
                            // mPaintTextList.size() is the index the page under construction will
                            // get, which is the page holding the heading's last line. The matching
                            // catalogue entry stores it for catalogue taps.
                            updateCatalogueLinePosition(tempBook, mPaintTextList.size());
                            items.position++;
                        }
                    }

                }
            }

            // An image is placed only when the content has image markers and images remain;
            // position advances once per placed image.
            if (bookList.list != null && bookList.list.size() > 0 && content.contains("@")) {
                if (bookList.position < bookList.list.size() && bookList.getItem(bookList.position) != null) {
                    line = new PaintText();
                    line.startY = startY;
                    BookImg img = bookList.getItem(bookList.position);
                    line.type = 1;

                    // scale the image down to fit the visible area
                    if (img.width > mVisibleWidth) {
                        // Width is capped first, keeping the aspect ratio: 1600x900 in an 800 wide
                        // area becomes 800x450. A height still above mVisibleHeight is then capped
                        // and the width shrunk by the same ratio. Integer division truncates the
                        // results.
                        img.height = img.height * mVisibleWidth / img.width;
                        img.width = mVisibleWidth;
                    }
                    if (img.height > mVisibleHeight) {
                        img.width = img.width * mVisibleHeight / img.height;
                        img.height = mVisibleHeight;
                    }
                    // If the space from startY down to mVisibleHeight is not larger than the
                    // image, the image moves to the top of a new page.
                    if (mVisibleHeight - startY <= img.height) {
                        mPaintTextList.add(model);
                        startY = marginHeight + (mLineSpace << 1);
                        line.startY = startY;
                        model = new PaintModel();
                        model.mLineList = new ArrayList<>();
                        model.mType = 1;
                    }
                    // The image reserves one body line plus its own height, so text after it
                    // starts below it.
                    startY += mLineSpace + mFontSize + img.height;
                    line.endY = startY;
                    line.listIndex = bookList.position;
                    line.url = img.url;
                    line.img = img;
                    // The key combines the prefix, the page index and the image index, e.g.
                    // IMG_3_2 for image index 2 placed on page 3. Each key gets an empty
                    // BookImgBitmap holder, which setImgBitmapData fills later.
                    line.key = mKey + mPaintTextList.size() + "_" + bookList.position;
                    mImgList.put(line.key, new BookImgBitmap(line.url, line.key));
                    model.mLineList.add(line);
                    bookList.position++;
                }
            }
        }
        // Adds the final page if it holds lines. currentPage, mPageCount and mCurrentLines are
        // left as they were.
        if (model.mLineList.size() > 0) mPaintTextList.add(model);
    }

    /**
     * Splits the content HTML (text, headings and images) into pages.
     */
    public void analysisContent(String htmlBook) {
        htmlBook = htmlBook.replaceAll("@", "");
        RegularBookImg bookList = HtmlUtils.regularBookImg(htmlBook);
        // Unlike analysisContent1, headings are extracted once for the whole text, so
        // items.position runs across all pieces.
        BookHLabel items = HtmlUtils.regularBookH(bookList.content, "[H]");
        String newBook = items.content.replaceAll("</p>", "[P]");
        newBook = HtmlUtils.cleanHtml(newBook);

        PaintText line = null;
        int startY = marginHeight + (mLineSpace << 1);
        PaintModel model = new PaintModel();
        model.mLineList = new ArrayList<>();
        model.mLineList.clear();
        model.mType = 1;

        String text = "";
        String[] contents;
        String[] paragraphs;

        // Splits the cleaned text on @, not bookList.content.
        contents = newBook.split("\\@");
        for (int j = 0; j < contents.length; j++) {
            if (contents[j] != null && !contents[j].isEmpty()) {
                text = contents[j];
                if (text.isEmpty()) {
                    continue;
                }

                String[] contents1 = text.split("\\[H\\]", -1);
                for (int i = 0; i < contents1.length; i++) {
                    if (contents1[i] != null && !contents1[i].isEmpty()) {
                        paragraphs = contents1[i].split("\\[P\\]");
                        for (int k = 0; k < paragraphs.length; k++) {
                            String paragraph = paragraphs[k];
                            startY += ScreenUtils.dpToPxInt(10);
                            if (paragraph.isEmpty()) {
                                continue;
                            }

                            while (paragraph.length() > 0) {
                                line = new PaintText();
                                line.type = 0;
                                line.startY = startY;
                                if (startY >= mVisibleHeight) {
                                    mPaintTextList.add(model);
                                    startY = marginHeight + (mLineSpace << 1);
                                    line.startY = startY;
                                    model = new PaintModel();
                                    model.mLineList = new ArrayList<>();
                                    model.mType = 1;
                                }
                                startY += mLineSpace + mFontSize;
                                line.endY = startY;

                                int nSize = mPaint.breakText(paragraph, true, mVisibleWidth, null);
                                text = paragraph.substring(0, nSize);
                                line.content = text;

                                model.mLineList.add(line);
                                paragraph = paragraph.substring(nSize);
                            }
                        }
                    }

                    if (items.list != null && items.list.size() > 0) {
                        if (items.position <= items.list.size() - 1 && items.getItem(items.position) != null) {
                            String book = items.getItem(items.position);
                            String tempBook = HtmlUtils.cleanHtml(book);
                            text = tempBook;
                            boolean isCenter = isContentCenter(book);
                            int titleSize = getTitleSize(book);

                            startY += ScreenUtils.dpToPxInt(10);
                            while (text.length() > 0) {
                                line = new PaintText();
                                line.type = 2;
                                line.startY = startY;
                                if (startY >= mVisibleHeight) {
                                    mPaintTextList.add(model);
                                    startY = marginHeight + (mLineSpace << 1);
                                    line.startY = startY;
                                    model = new PaintModel();
                                    model.mLineList = new ArrayList<>();
                                    model.mType = 1;
                                }
                                startY += mLineSpace + titleSize;
                                line.endY = startY;

                                line.paintSize = titleSize;
                                mTitlePaint.setTextSize(titleSize);
                                int nSize = mTitlePaint.breakText(text, true, mVisibleWidth, null);
                                line.content = text.substring(0, nSize);
                                line.isCenter = isCenter;
                                model.mLineList.add(line);
                                text = text.substring(nSize);
                            }
                            updateCatalogueLinePosition(tempBook, mPaintTextList.size());
                            items.position++;
                        }
                    }

                }
            }

            if (bookList.list != null && bookList.list.size() > 0 && newBook.contains("@")) {
                if (bookList.position <= bookList.list.size() - 1 && bookList.getItem(bookList.position) != null) {
                    line = new PaintText();
                    line.startY = startY;
                    BookImg img = bookList.getItem(bookList.position);
                    line.type = 1;

                    if (img.width > mVisibleWidth) {
                        img.height = img.height * mVisibleWidth / img.width;
                        img.width = mVisibleWidth;
                    }
                    // Only the height is capped here; the width keeps its value from the first
                    // cap.
                    if (img.height > mVisibleHeight) {
                        img.height = mVisibleHeight;
                    }
                    if (mVisibleHeight - startY <= img.height) {
                        mPaintTextList.add(model);
                        startY = marginHeight + (mLineSpace << 1);
                        line.startY = startY;
                        model = new PaintModel();
                        model.mLineList = new ArrayList<>();
                        model.mType = 1;
                    }
                    startY += mLineSpace + mFontSize + img.height;
                    line.endY = startY;
                    line.listIndex = bookList.position;
                    line.url = img.url;
                    line.img = img;
                    line.key = mKey + mPaintTextList.size() + "_" + bookList.position;
                    mImgList.put(line.key, new BookImgBitmap(line.url, line.key));
                    model.mLineList.add(line);
                    bookList.position++;
                }
            }

            // After the last piece, the final page is added when it holds lines and the loop ends.
            if (j == contents.length - 1) {
                if (model.mLineList.size() > 0) {
                    mPaintTextList.add(model);
                    break;
                }
            }

        }

        // This pass resets currentPage, mPageCount and mCurrentLines itself.
        currentPage = 0;
        mPageCount = mPaintTextList.size();
        mCurrentLines = mPaintTextList.size() > 0 ? mPaintTextList.get(0) : null;
    }

    /**
     * Stores the page of the first catalogue entry contained in the given heading.
     */
    public void updateCatalogueLinePosition(String htmlBook, int position) {
        // With no catalogue entries there is nothing to update.
        if (mCatalogueLine == null || mCatalogueLine.size() <= 0) {
            return;
        }
        CatalogueLine catalogueLine = null;
        int i = 0;
        // Matches the first entry whose text occurs inside the heading text. Later entries with
        // the same text keep their old page.
        for (CatalogueLine line : mCatalogueLine) {
            if (line != null && htmlBook.contains(line.content)) {
                catalogueLine = line;
                catalogueLine.page = position;
                mCatalogueLine.set(i, catalogueLine);
                break;
            }
            i++;
        }
    }

    /**
     * Requests the not yet loaded images of a page.
     */
    public void onLoadImg(PaintModel model) {
        // Only content pages hold images. Holders that already have a bitmap are not requested
        // again.
        if (mListener != null && model.mType == 1) {
            BookImgBitmap bitmap;
            for (PaintText item : model.mLineList) {
                if (item.type == 1) {
                    bitmap = mImgList.get(item.key);
                    if (bitmap != null && bitmap.bitmap == null) {
                        mListener.onLoadImg(item.url, item.key);
                    }
                }
            }
        }
    }

    private boolean isContentCenter(String text) {
        // Both words may appear anywhere in the markup, not necessarily in the same style rule.
        if (text.contains("text-align") && text.contains("center")) {
            return true;
        }
        return false;
    }

    public void setImgBitmapData(String key, Bitmap bitmap) {
        if (mImgList != null) {
            BookImgBitmap mBitmap = mImgList.get(key);
            // Only the first bitmap for a key is kept. The listener receives currentPage, the page
            // shown at that moment, not the page the image sits on.
            if (mBitmap != null && mBitmap.bitmap == null) {
                mBitmap.bitmap = bitmap;
                mListener.onLoadFinish(key, currentPage);
            }
        }
    }

    /**
     * Requests all images that are not loaded yet.
     */
    public void loadImgData() {
        if (mImgList != null && mImgList.size() > 0 && mListener != null) {
            String key;
            BookImgBitmap mBitmap;
            // Iteration follows HashMap order, so requests do not come in page order.
            for (Map.Entry<String, BookImgBitmap> entry : mImgList.entrySet()) {
                mBitmap = entry.getValue();
                key = entry.getKey();
                if (entry != null && mBitmap != null && mBitmap.bitmap == null) {
                    mListener.onLoadImg(mBitmap.url, key);
                }
            }
        }
    }

    public synchronized void onDraw(Canvas c, String title) {
        // The whole canvas is cleared to transparent first, so nothing of the previous page
        // remains, even when no page is set.
        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (mCurrentLines == null) return;
        if (mCurrentLines.mType == 0) {
            onDrawCatalogue(c, mCurrentLines);
        } else {
            onDrawContent(c, mCurrentLines);
        }
    }

    private void onDrawCatalogue(Canvas canvas, PaintModel model) {
        onDrawCatalogueHead(canvas);
        if (model.mLineList.size() <= 0) {
            return;
        }
        int startX;
        if (model.mLineList.size() > 0) {
            int i = 0;
            PaintText item;
            while (i < model.mLineList.size()) {
                item = model.mLineList.get(i);
                if (item == null) {
                    i++;
                    continue;
                }
                if (item.type == 2) {
                    startX = marginCatalogWidth;
                    if (item.isCenter) {
                        startX += (mCatalogVisibleWidth - PaintUtils.getTextWidth((int) item.paintSize, item.content)) / 2;
                    }
                    if (item.paintSize > 0) {
                        // mTitlePaint is shared by all headings, so its size is set from each line
                        // before that line is drawn.
                        mTitlePaint.setTextSize(item.paintSize);
                    }
                    if (item.leftMargin > 0) {
                        startX += item.leftMargin;
                    }
                    // startY is passed as the text baseline.
                    canvas.drawText(item.content, startX, item.startY, mTitlePaint);
                } else {
                    canvas.drawText(item.content, marginCatalogWidth, item.startY, mCatalogPaint);
                }
                i++;
            }
        }
    }

    private void onDrawContent(Canvas c, PaintModel model) {
        onDrawHead(c);
        BookImgBitmap mBitmap;

        if (model.mLineList.size() <= 0) {
            return;
        }

        if (model.mLineList.size() > 0) {
            int startX;
            int i = 0;
            PaintText item;
            while (i < model.mLineList.size()) {
                item = model.mLineList.get(i);
                if (item == null) {
                    i++;
                    continue;
                }
                if (item.type == 1) {
                    if (item.img != null && mImgList != null) {
                        mBitmap = mImgList.get(item.key);
                        // An image is drawn only after its bitmap has arrived through
                        // setImgBitmapData; until then its reserved space stays blank.
                        if (mBitmap != null && mBitmap.bitmap != null && item.img.width > 0 && item.img.height > 0) {
                            // The bitmap is scaled to the laid-out size on every draw and drawn
                            // with its top edge at startY, whereas text uses startY as its
                            // baseline.
                            Bitmap bitmap = Bitmap.createScaledBitmap(mBitmap.bitmap, item.img.width, item.img.height, true);
                            c.drawBitmap(bitmap, marginWidth, item.startY, mPaint);
                        }
                    }
                } else if (item.type == 2) {
                    startX = marginWidth;
                    // Each heading line carries its own size, so the shared title paint is resized
                    // before every heading line.
                    mTitlePaint.setTextSize(item.paintSize);
                    c.drawText(item.content, startX, item.startY, mTitlePaint);
                } else {
                    c.drawText(item.content, marginWidth, item.startY, mPaint);
                }
                i++;
            }
        }

    }


    private void onDrawCatalogueHead(Canvas c) {
        int height = mHeight;
        int topHeight = 0;
        int padding = ScreenUtils.dpToPxInt(50);

        int left = padding;
        int right = padding + ScreenUtils.dpToPxInt(15);
        int stopY = ScreenUtils.dpToPxInt(103);
        mGraphPaint.setStyle(Paint.Style.FILL);
        // A filled bar dpToPxInt(15) wide runs from the top down to stopY. mGraphPaint starts as
        // mColor010101 and is reset to mColor3 after the caption, so later draws fill the bar with
        // mColor3.
        c.drawRect(left, 0, right, stopY, mGraphPaint);

        mGraphPaint.setTextSize(ScreenUtils.spToPx(36));
        mGraphPaint.setColor(mColor8d7a76);
        // Draws the fixed catalogue caption to the right of the bar, with its baseline at the sum
        // of the two spToPx values.
        c.drawText("目录", right + ScreenUtils.dpToPxInt(20), ScreenUtils.spToPx(36) + ScreenUtils.spToPx(40), mGraphPaint);
        mGraphPaint.setColor(mColor3);

        // vertical gradient line below the block
        int divides = ScreenUtils.dpToPxInt(2);
        Paint paint = new Paint();
        // The gradient runs from mColor010101 at y 0 to white at height - stopY, and is clamped
        // beyond that.
        paint.setShader(new LinearGradient(0, 0, 0, (height - stopY), new int[]{mColor010101, mColorWhite}, null, Shader.TileMode.CLAMP));
        // The stripe, divides wide, is centred on the bar, whose centre is padding plus half of
        // dpToPxInt(15).
        left = padding + ScreenUtils.dpToPxInt(15) / 2 - divides / 2;
        c.drawRect(left, stopY, left + (divides), height - stopY, paint);

        // Letters are spaced by the width of G at mHeadSize, even though they are drawn at
        // spToPx(9).
        int stopX = PaintUtils.getTextWidth(mHeadSize, "G");
        // The footer block sits dpToPxInt(116) above the bottom, less the status bar height.
        topHeight = height - mBarHeight - ScreenUtils.dpToPxInt(116);
        mHeadPaint.setTextSize(ScreenUtils.spToPx(9));
        mHeadPaint.setColor(mColor3);
        c.drawText("G", marginCatalogWidth, topHeight, mHeadPaint);
        mHeadPaint.setColor(mColor6);
        c.drawText("U", marginCatalogWidth + stopX, topHeight, mHeadPaint);
        mHeadPaint.setColor(mColorB30121);
        c.drawText("I", marginCatalogWidth + stopX * 2, topHeight, mHeadPaint);

        mHeadPaint.setColor(mColor3);
        c.drawText("BI  区块链研究中心", marginCatalogWidth + stopX * 3, topHeight, mHeadPaint);

        mHeadPaint.setTextSize(ScreenUtils.spToPx(8));
        mHeadPaint.setColor(mColor6);
        // A smaller fixed credit line is drawn one head font height plus dpToPxInt(10) below the
        // label.
        c.drawText("执行主编：张三   版面设计:李四", marginCatalogWidth, topHeight + PaintUtils.getFontHeight(mHeadSize) + ScreenUtils.dpToPxInt(10), mHeadPaint);
        mHeadPaint.setColor(mColor3);
    }

    private void onDrawHead(Canvas c) {
        // The header baseline is the status bar height.
        int topHeight = 0 + mBarHeight;
        mHeadPaint.setTextSize(mHeadSize);
        int stopX = PaintUtils.getTextWidth(mHeadSize, "G");
        mHeadPaint.setColor(mColor3);
        c.drawText("G", marginWidth, topHeight, mHeadPaint);
        mHeadPaint.setColor(mColor6);
        c.drawText("U", marginWidth + stopX, topHeight, mHeadPaint);
        mHeadPaint.setColor(mColorB30121);
        c.drawText("I", marginWidth + stopX * 2, topHeight, mHeadPaint);

        mHeadPaint.setColor(mColor3);
        c.drawText("BI  区块链研究中心", marginWidth + stopX * 3, topHeight, mHeadPaint);

        mHeadPaint.setColor(mColor6);
        int titleWidth = PaintUtils.getTextWidth(mHeadSize, "贵币内参");
        // This label is right-aligned to the end of the visible text width.
        c.drawText("贵币内参", marginWidth + mVisibleWidth - titleWidth, topHeight, mHeadPaint);

        mHeadPaint.setColor(mColor3);
        topHeight += ScreenUtils.dpToPxInt(10);
        // Both separator lines use mPaint, so a colour set through setTextColor also colours them.
        c.drawLine(marginWidth, topHeight, marginWidth + mVisibleWidth, topHeight + ScreenUtils.dpToPxInt(0.5f), mPaint);

        // This simplifies to mVisibleHeight + mBarHeight, the bottom of the text area.
        topHeight = mHeight - (mHeight - mVisibleHeight - mBarHeight);
        c.drawLine(marginWidth, topHeight, marginWidth + mVisibleWidth, topHeight + ScreenUtils.dpToPxInt(0.5f), mPaint);

        // Centring is approximated by taking 26 widths of G as the text width.
        c.drawText("2018 贵币网版权所有，未经许可，不得抄袭或转载。", (mWindow - stopX * 26) / 2, topHeight + ScreenUtils.dpToPxInt(0.5f) + ScreenUtils.dpToPxInt(5) + PaintUtils.getFontHeight(mHeadSize), mHeadPaint);
        mHeadPaint.setColor(mColor3);
    }

    /**
     * Reports a click on an image of the current content page.
     */
    public boolean onTouchClick(float x, float y) {
        if (mCurrentLines != null && mCurrentLines.mType != 0 && mListener != null) {
            boolean flagx = false;
            for (PaintText item : mCurrentLines.mLineList) {
                if (item.type == 1) {
                    // The hit area is the image rectangle: x from marginWidth up to marginWidth +
                    // width, and y from startY up to startY + height, with the lower bounds
                    // inclusive.
                    flagx = marginWidth <= x && (marginWidth + item.img.width) > x;
                    if (item.startY <= y && (item.startY + item.img.height) > y && flagx) {
                        // The first image hit wins, and the tap is reported as handled.
                        mListener.onTouchImgClick(item.url);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reports a click on a catalogue entry of the current catalogue page.
     */
    public boolean onTouchCatalogueClick(float x, float y) {
        // Taps left of marginCatalogWidth are ignored.
        if (mCatalogueLine != null && mCurrentLines.mType == 0 && marginCatalogWidth < x) {
            // One line step. Example: with a step of 105 and mStartY 400, y from 295 to 400 is
            // accepted.
            float height = (mCatalogLineSpace + mCatalogFontSize);
            for (int i = 0; i < mCatalogueLine.size(); i++) {
                CatalogueLine item = mCatalogueLine.get(i);
                // The hit band is one catalogue line height ending at the entry's mStartY. Entries
                // without a recorded page, or not on the current catalogue page, are skipped.
                if (mCatalogueLinePage.get(i) == currentPage && (item.mStartY - height) <= y && y <= item.mStartY && item.page > 0) {
                    mListener.onTouchCatalogueClick(item.page);
                    return true;
                }
            }
        }
        return false;
    }

    public void setPosition(int position) {
        currentPage = position;
        // Only the upper end is clamped. position must be non-negative and the page list non-empty
        // for the get to succeed.
        if (currentPage >= mPaintTextList.size()) currentPage = mPaintTextList.size() - 1;
        PaintModel model = mPaintTextList.get(currentPage);
        // The listener hears about the page before mCurrentLines switches to it.
        onLoadPage(currentPage);

        mCurrentLines = model;
        // Prefetches the following page's images, so they can be ready when the reader moves on.
        if (currentPage + 1 < mPaintTextList.size()) onLoadImg(mPaintTextList.get(currentPage + 1));
    }

    public BookStatus nextPage() {
        // mLastPage is recorded before the move, so cancelPage can return to it.
        mLastPage = currentPage;
        currentPage++;
        // At the end, currentPage is restored to the last index, while mCurrentLines and the
        // listener are left untouched.
        if (currentPage >= mPaintTextList.size()) {
            currentPage = mPaintTextList.size() - 1;
            return BookStatus.NO_NEXT_PAGE;
        } else {
            PaintModel model = mPaintTextList.get(currentPage);
            onLoadPage(currentPage);

            mCurrentLines = model;
            if (currentPage + 1 < mPaintTextList.size()) onLoadImg(mPaintTextList.get(currentPage + 1));
            return BookStatus.LOAD_SUCCESS;
        }
    }

    public void onLoadPage(int position) {
        if (mPaintTextList.size() > 0 && mListener != null) {
            mListener.onLoadPage(mPaintTextList.size(), position);
        }
    }

    public BookStatus prePage() {
        mLastPage = currentPage;
        currentPage--;
        // At the start, currentPage is restored to 0. Unlike nextPage, a successful move
        // prefetches no images.
        if (currentPage < 0) {
            currentPage = 0;
            return BookStatus.NO_PRE_PAGE;
        } else {
            PaintModel model = mPaintTextList.get(currentPage);
            onLoadPage(currentPage);

            mCurrentLines = model;
            return BookStatus.LOAD_SUCCESS;
        }
    }

    private void pageUp() {
    }

    private Vector<String> pageDown() {
        return null;
    }

    public int[] getPosition() {
        // Returns chapter, begin position and end position, in that order.
        return new int[]{currentChapter, curBeginPos, curEndPos};
    }

    public String getHeadLineStr() {
        String strReturn = "";
        // The first line is returned only when at least two lines are held; otherwise the result
        // is an empty string.
        if (mLines != null && mLines.size() > 1) {
            return mLines.get(0);
        }
        return strReturn;
    }

    public void setTextFont(int fontSize) {
        nextPage();
    }

    public int getTextFont() {
        return mFontSize;
    }

    public void setTextColor(int color, int textType) {
        // Only the body paint changes, and that paint also draws the header separator lines.
        mPaint.setColor(color);
    }

    public void setPercent(int percent) {
        // Computes mbBufferLen * percent / 100, truncated; e.g. 2000 at 25 percent gives 500.
        curEndPos = (int) (mbBufferLen * percent / 100.0F);
        if (curEndPos == 0) {
            nextPage();
        } else {
            // Next, previous, next leaves the reader one page further on when both neighbours
            // exist. Example: page 2 goes to 3, then 2, then 3, and mLastPage ends as 2.
            nextPage();
            prePage();
            nextPage();
        }
    }

    public void onMiddleClick() {
        if (mListener != null) {
            mListener.onMiddleClick();
        }
    }

    public void onMiddleLongPressClick() {
        if (mListener != null) {
            mListener.onMiddleLongPressClick();
        }
    }

    /**
     * Goes back to the page shown before the last turn, when the turn is rolled back.
     */
    public void cancelPage() {
        // After nextPage fails at the last page, both values are equal, so nothing happens.
        if (mLastPage != currentPage) setPosition(mLastPage);
    }

    /**
     * Callbacks raised by the factory: image requests and taps, stored images, page changes,
     * catalogue taps, middle-area clicks and the parsed catalogue.
     */
    public interface onLoadImgBitmap {
        /**
         * Asks for the image at url. The bitmap is expected back through setImgBitmapData with the
         * same key.
         */
        void onLoadImg(String url, String key);

        void onTouchImgClick(String url);

        /**
         * Called after a bitmap is stored, with the page shown at that time.
         */
        void onLoadFinish(String key, int page);

        /**
         * pageCount is the total of catalogue and content pages.
         */
        void onLoadPage(int pageCount, int currentPageIndex);

        /**
         * page is the content page on which the entry's heading landed; entries with page 0 are
         * never reported.
         */
        void onTouchCatalogueClick(int page);

        void onMiddleClick();

        void onMiddleLongPressClick();

        /**
         * Receives the catalogue entries once, at the end of construction.
         */
        void loadCatalogueData(ArrayList<CatalogueLine> catalogues);
    }

    public void setBgBitmap(Bitmap BG) {
        mBookPageBg = BG;
    }

    public void recycle() {
        if (mBookPageBg != null && !mBookPageBg.isRecycled()) {
            mBookPageBg.recycle();
            mBookPageBg = null;
        }
        if (batteryBitmap != null && !batteryBitmap.isRecycled()) {
            batteryBitmap.recycle();
            batteryBitmap = null;
        }
        // After clear, setImgBitmapData and the image requests find no holders, so content pages
        // draw without images.
        if (mImgList != null) mImgList.clear();
    }

    public Vector<String> pageLast() {
        return null;
    }
}
