// Stand-in for the AndroidPdfViewer library (its pdfium renderer is Android-native only).
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
