/*
 * Checks the chat room screen: listing messages, the login prompt, sending, replying, editing and
 * deleting, and that failures leave the send button usable. send types text, taps send, waits
 * until mList reaches the given size and then runs idle. Each call therefore passes the message
 * count expected once the send is done. Message positions are relied on: 0 is the seeded message
 * and 1 the user's own.
 */
package cyledex.com.novelspdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class ChatRoomTest extends AppTest {

    /**
     * The holder is null for a position that is not laid out, so this throws for an unbound row.
     */
    private static View row(Activity_ChatRoom chat, int position) {
        RecyclerView list = chat.findViewById(R.id.m_RecyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void send(Activity_ChatRoom chat, String text, int messages) {
        ((EditText) chat.findViewById(R.id.ETXT_Comment_Text)).setText(text);
        click(chat, R.id.BTN_Send_Comment);
        waitFor(() -> chat.mList.size() == messages);
        idle();
    }

    @Test
    public void chatListsSendsRepliesEditsAndDeletes() {
        MainActivity main = startMain();
        click(main, R.id.ly_ChatRoom);
        Activity_ChatRoom chat = next(main, Activity_ChatRoom.class);
        // One seeded message exists; while logged out it has no edit button.
        waitFor(() -> chat.mList.size() == 1);
        idle();
        assertNull(row(chat, 0).findViewById(R.id.BTN_Edit_Comment));

        // logged out: asked to log in
        click(chat, R.id.BTN_Send_Comment);
        logIn();

        ((EditText) chat.findViewById(R.id.ETXT_Comment_Text)).setText("هـ");
        // A single letter is refused by a dialog naming the minimum of 3, and the send button
        // stays enabled for another try.
        click(chat, R.id.BTN_Send_Comment);
        assertTrue(((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString().contains("3"));
        assertTrue(chat.findViewById(R.id.BTN_Send_Comment).isEnabled());

        send(chat, "أقرأ فوانيس الليل", 2);
        assertEquals("أقرأ فوانيس الليل", text(row(chat, 1), R.id.Text_Comment));

        // A reply to message 0 becomes message 2 and quotes message 0's text.
        click(row(chat, 0), R.id.BTN_RePlay);
        send(chat, "وأنا كذلك", 3);
        assertEquals(text(row(chat, 0), R.id.Text_Comment), text(row(chat, 2), R.id.Text_RePlayComment));

        // Editing message 1 replaces its text in place, keeping 3 messages; deleting it afterwards
        // brings the count down to 2.
        click(row(chat, 1), R.id.BTN_Edit_Comment);
        ((EditText) chat.findViewById(R.id.ETXT_Comment_Text)).setText("أقرأ فوانيس الفجر");
        click(chat, R.id.BTN_Send_Comment);
        waitFor(() -> chat.mList.get(1).getComment_Text().equals("أقرأ فوانيس الفجر"));
        idle();

        click(row(chat, 1), R.id.BTN_Delete_Comment);
        waitFor(() -> chat.mList.size() == 2);
    }

    @Test
    public void failedLoadAndSendAreShownAndSendingStaysPossible() {
        MainActivity main = startMain();
        logIn(main);
        // With the backend stopped, both the load and the send show the try-again prompt and leave
        // the send button enabled.
        backend.stop();
        click(main, R.id.ly_ChatRoom);
        Activity_ChatRoom chat = next(main, Activity_ChatRoom.class);
        waitForTryAgain();
        assertNull(chat.findViewById(R.id.ly_progress));

        View send = chat.findViewById(R.id.BTN_Send_Comment);
        ((EditText) chat.findViewById(R.id.ETXT_Comment_Text)).setText("أقرأ فوانيس الليل");
        click(chat, R.id.BTN_Send_Comment);
        waitForTryAgain();
        assertTrue(send.isEnabled());

        // With no active network the send tap must also leave the button enabled.
        shadowOf((ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(chat, R.id.BTN_Send_Comment);
        assertTrue(send.isEnabled());
    }
}
