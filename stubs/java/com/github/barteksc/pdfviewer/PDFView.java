package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;

/**
 * Stand-in for the PDF viewer, whose served package runs on a native PDF library that a JVM under
 * Robolectric can't load. The pages of the file are drawn by Android's own PdfRenderer, each the
 * viewer's width, in a list that scrolls down through them; a document or page that can't be drawn
 * goes to the error listener.
 */
public class PDFView extends FrameLayout {
    private final ListView mList;
    private PdfRenderer mRenderer;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new ListView(context);
        mList.setDivider(new ColorDrawable(Color.TRANSPARENT));
        mList.setDividerHeight(0);
        addView(mList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mRenderer != null) {
            mRenderer.close();
            mRenderer = null;
        }
    }

    public class Configurator {
        private final File mFile;
        private int mDefaultPage;
        private int mSpacing;
        private OnPageChangeListener mPageChangeListener;
        private OnLoadCompleteListener mLoadCompleteListener;
        private OnPageErrorListener mPageErrorListener;
        private DefaultScrollHandle mScrollHandle;

        private Configurator(File file) {
            mFile = file;
        }

        public Configurator defaultPage(int page) {
            mDefaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            mPageChangeListener = listener;
            return this;
        }

        /**
         * PdfRenderer draws a page for display with its annotations, so this changes nothing.
         */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            mLoadCompleteListener = listener;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            mScrollHandle = handle;
            return this;
        }

        /**
         * The gap between pages, in dp.
         */
        public Configurator spacing(int spacing) {
            mSpacing = spacing;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            mPageErrorListener = listener;
            return this;
        }

        /**
         * Opens the file and fills the list before returning, so the load listener is called
         * within load(); the library instead decodes the document in a background task and calls
         * that listener later.
         */
        public void load() {
            if (mRenderer != null) mRenderer.close();
            try {
                mRenderer = new PdfRenderer(ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_ONLY));
            } catch (Exception | LinkageError e) {
                mRenderer = null;
                if (mPageErrorListener != null) mPageErrorListener.onPageError(0, e);
                return;
            }
            final int count = mRenderer.getPageCount();
            mList.setDividerHeight((int) (mSpacing * getResources().getDisplayMetrics().density));
            mList.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return count;
                }

                @Override
                public Object getItem(int position) {
                    return position;
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                    view.setAdjustViewBounds(true);
                    view.setImageBitmap(render(position, parent.getWidth()));
                    return view;
                }
            });
            if (mScrollHandle != null && mScrollHandle.getParent() == null) {
                addView(mScrollHandle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
            }
            mList.setOnScrollListener(new AbsListView.OnScrollListener() {
                private int mPage = -1;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (totalItemCount == 0 || firstVisibleItem == mPage) return;
                    mPage = firstVisibleItem;
                    if (mScrollHandle != null) mScrollHandle.setPage(mPage, count);
                    if (mPageChangeListener != null) mPageChangeListener.onPageChanged(mPage, count);
                }
            });
            mList.setSelection(Math.max(0, Math.min(mDefaultPage, count - 1)));
            if (mLoadCompleteListener != null) mLoadCompleteListener.loadComplete(count);
        }

        private Bitmap render(int index, int width) {
            if (width <= 0) width = getResources().getDisplayMetrics().widthPixels;
            try (PdfRenderer.Page page = mRenderer.openPage(index)) {
                Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                return bitmap;
            } catch (RuntimeException e) {
                if (mPageErrorListener != null) mPageErrorListener.onPageError(index, e);
                return null;
            }
        }
    }
}
