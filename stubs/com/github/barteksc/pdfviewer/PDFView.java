// Stand-in for the AndroidPdfViewer library's PDFView: the real view renders with pdfium, a native
// Android-only library. This plain View opens the PDF file with Apache PDFBox, reports its real page
// count to onLoad and the opening page to onPageChange, and keeps the current page; it draws nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.IOException;

/**
 * Configurator gathers the default page and listeners, and load reads the file at once; the zoom,
 * quality and move methods are empty, whereas the library's change what the view renders.
 */
public class PDFView extends View {
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void useBestQuality(boolean bestQuality) {
    }

    public void setMinZoom(float minZoom) {
    }

    public void setMidZoom(float midZoom) {
    }

    public void setMaxZoom(float maxZoom) {
    }

    public void zoomTo(float zoom) {
    }

    public void moveTo(float offsetX, float offsetY) {
    }

    public class Configurator {
        private final Uri uri;
        private int defaultPage;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;

        Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        /**
         * The password is dropped, so a file that needs one fails to open here, while the library
         * uses it to open the document.
         */
        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            return this;
        }

        public Configurator pageSnap(boolean pageSnap) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public void load() {
            int pageCount;
            try (PDDocument document = Loader.loadPDF(new File(uri.getPath()))) {
                pageCount = document.getNumberOfPages();
            } catch (IOException e) {
                // as the real view does on a broken file: nothing is shown and no listener runs
                Log.e("PDFView", "cannot open " + uri, e);
                return;
            }
            currentPage = Math.max(0, Math.min(defaultPage, pageCount - 1));
            if (onLoad != null)
                onLoad.loadComplete(pageCount);
            if (onPageChange != null)
                onPageChange.onPageChanged(currentPage, pageCount);
        }
    }
}
