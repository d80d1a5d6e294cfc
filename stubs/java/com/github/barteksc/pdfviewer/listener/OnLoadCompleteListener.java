package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for the PDF viewer's load listener: the document opened, with this many pages.
 */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
