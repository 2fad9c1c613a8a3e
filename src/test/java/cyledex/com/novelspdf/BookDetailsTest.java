/*
 * Drives the book details screen against the AppTest backend, checking its three kinds of row: the
 * book header, comments and similar books. It also checks what the favourite, read, reply, edit,
 * delete and send buttons do. Each test starts the main screen, may log in, and opens the first
 * book with openFirstBook. The number passed to openFirstBook equals the list size checked
 * afterwards: 3 at first (header, one comment, similar books) and 4 once a kept comment is on the
 * server. Comment sends finish asynchronously, so each send is followed by waitFor on mList and
 * then idle before rows are read.
 */
package cyledex.com.novelspdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class BookDetailsTest extends AppTest {

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so calls
     * for an unbound row fail with a NullPointerException; callers only ask for rows already
     * bound.
     */
    private static View row(Activity_Book_Details details, int position) {
        RecyclerView list = details.findViewById(R.id.m_RecyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void detailsShowTheBookCommentsAndSimilarBooks() {
        MainActivity main = startMain();
        Activity_Book_Details details = openFirstBook(main, 3);

        // Row 0 is the header, row 1 the single seeded comment and row 2 the similar-books strip,
        // the 3 rows the visit was opened with.
        View header = row(details, 0);
        assertEquals("فوانيس الليل", text(header, R.id.Text_Title));
        assertEquals("سليم الراوي", text(header, R.id.Text_Writer));
        assertEquals("تحميل", text(header, R.id.BTN_Read));
        assertEquals(4.5f, ((RatingBar) header.findViewById(R.id.RatingBar_Book)).getRating(), 0.01);
        assertEquals("(12)", text(header, R.id.Text_Rating));
        assertEquals("رواية جميلة جداً أنصح بها", text(row(details, 1), R.id.Text_Comment));
        // With nobody logged in, the seeded comment row has no delete button in its layout at all,
        // not merely a hidden one.
        assertNull(row(details, 1).findViewById(R.id.BTN_Delete_Comment));
        RecyclerView similar = row(details, 2).findViewById(R.id.SimilarBook_RecyclerView);
        assertEquals(3, similar.getAdapter().getItemCount());

        // The second tap on the same book hits the duplicate check and gets the
        // already-in-favourites toast instead of a second insert.
        click(header, R.id.BTN_ADDFav);
        assertEquals("تم الاضافة في المفضلة", toast());
        click(header, R.id.BTN_ADDFav);
        assertEquals("الكتاب موجود في المفضلة", toast());

        click(header, R.id.BTN_Read);
        assertEquals(Activity_ShowPDF.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        // The id of the tapped similar book is read from the static Activity_Section.AS_Book_Id,
        // which the click sets to "2".
        click(similar.findViewHolderForAdapterPosition(0).itemView, R.id.CardView_15Book);
        assertEquals(Activity_Book_Details.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", Activity_Section.AS_Book_Id);

        // logged out, sending asks to log in
        click(details, R.id.BTN_Send_Comment);
        // The login dialog is recognised by its email field.
        assertTrue(latestDialog().findViewById(R.id.ETXT_Email) != null);
    }

    @Test
    public void loggedInUserCommentsRepliesEditsAndDeletes() {
        MainActivity main = startMain();
        logIn(main);
        Activity_Book_Details details = openFirstBook(main, 3);
        EditText comment = details.findViewById(R.id.ETXT_Comment_Text);

        // The padded text is refused by a dialog and mList stays at 3, so surrounding spaces do
        // not count toward the three-character minimum.
        comment.setText("  ok ");
        click(details, R.id.BTN_Send_Comment);
        assertEquals("يجب كتابة نص التعليق بعدد حروف لا يقل عن 3", ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(3, details.mList.size());

        comment.setText("قصة رائعة");
        click(details, R.id.BTN_Send_Comment);
        waitFor(() -> details.mList.size() == 4);
        idle();
        // The new comment sits at position 2, after the header and the seeded comment, which
        // pushes similar books down one row.
        assertEquals("قصة رائعة", text(row(details, 2), R.id.Text_Comment));

        // Reply mode puts a preview of the answered comment into Ly_RePlay; sending clears it back
        // to 0 children, and the reply row quotes the original in Text_RePlayComment.
        click(row(details, 2), R.id.BTN_RePlay);
        assertTrue(((LinearLayout) details.findViewById(R.id.Ly_RePlay)).getChildCount() > 0);
        comment.setText("وأنا أوافقك");
        click(details, R.id.BTN_Send_Comment);
        waitFor(() -> details.mList.size() == 5);
        idle();
        assertEquals("قصة رائعة", text(row(details, 3), R.id.Text_RePlayComment));
        assertEquals(0, ((LinearLayout) details.findViewById(R.id.Ly_RePlay)).getChildCount());

        // Edit loads the comment text into the input and the next send updates row 2 in place, so
        // the wait checks the text rather than the size.
        click(row(details, 2), R.id.BTN_Edit_Comment);
        assertEquals("قصة رائعة", comment.getText().toString());
        comment.setText("قصة رائعة حقاً");
        click(details, R.id.BTN_Send_Comment);
        waitFor(() -> details.mList.get(2).getComment_Text().equals("قصة رائعة حقاً"));

        idle();
        // Row 3 is the user's own reply, so its row carries a delete button; deleting it brings
        // mList back from 5 to 4.
        click(row(details, 3), R.id.BTN_Delete_Comment);
        waitFor(() -> details.mList.size() == 4);
        // deleted on the server too: a new visit shows the same rows
        openFirstBook(main, 4);
    }

    @Test
    public void failedLoadAndSendAreShown() {
        MainActivity main = startMain();
        logIn(main);
        // Stopping the backend before the screen opens makes the load fail: the try-again prompt
        // appears and the progress view is no longer in the layout.
        backend.stop();
        Activity_Book_Details details = firstBookDetails(main);
        waitForTryAgain();
        assertNull(details.findViewById(R.id.ly_progress));

        ((EditText) details.findViewById(R.id.ETXT_Comment_Text)).setText("قصة رائعة");
        // Even when logged in with valid text, the send fails and shows the same prompt.
        click(details, R.id.BTN_Send_Comment);
        waitForTryAgain();
    }
}
