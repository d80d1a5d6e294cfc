package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for the PDF viewer's page listener: the page (from 0) now at the top, and the count.
 */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
