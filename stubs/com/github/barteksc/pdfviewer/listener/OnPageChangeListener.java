// Stand-in for the AndroidPdfViewer library (its pdfium renderer is Android-native only).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
