package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for the PDF viewer's error listener: the document or a page (from 0) could not be shown.
 */
public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
