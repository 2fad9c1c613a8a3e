/*
 * Puts text on the system clipboard under the label "Note" and confirms with a toast, and reads
 * back the first clip item as a string.
 */
package cyledex.com.novelspdf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * Copies a note to the system clipboard and reads the clipboard text back ("" when it holds none).
 */
public class MyClipboardManager {

    public void copyToClipboard(Context context, String Text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Note", Text));
        Toast.makeText(context, "تم النسخ", Toast.LENGTH_SHORT).show();
    }

    public String readFromClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0)
            return "";
        // coerceToText also turns a URI or intent item into text, so clips that are not plain text
        // still give a string.
        CharSequence Text = clip.getItemAt(0).coerceToText(context);
        return Text == null ? "" : Text.toString();
    }
}
