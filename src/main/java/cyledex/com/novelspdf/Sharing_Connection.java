/*
 * Wraps a Context to hand work to other apps: OpenLink fires a VIEW intent for any link, and
 * Share_TXT sends plain text through a chooser. Share_App, Rate_App and MoreApp build on those
 * two, and the first two put the app's package name into a store link.
 */
package cyledex.com.novelspdf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links and the share sheet for the app, its store page and texts.
 */
public class Sharing_Connection {
    private Context context;

    public Sharing_Connection(Context context) {
        this.context = context;
    }

    public void OpenLink(String Link) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Link)));
    }

    public void Share_App() {
        Share_TXT("روايات PDF - مكتبة روايات للقراءة والتحميل\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    public void Rate_App() {
        OpenLink("market://details?id=" + context.getPackageName());
    }

    public void MoreApp() {
        OpenLink("https://play.google.com/store/apps/developer?id=sample-developer");
    }

    public void Share_TXT(String Text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, Text);
        // The chooser makes the user pick the receiving app each time rather than using a saved
        // default.
        context.startActivity(Intent.createChooser(intent, "مشاركة"));
    }
}
