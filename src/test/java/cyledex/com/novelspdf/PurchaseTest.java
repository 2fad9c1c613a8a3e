/*
 * Robolectric tests of the purchase screen, which is reached from the main screen's book-balance
 * button. Clicking the purchase buttons alone must leave the ad flag, the book balance and the
 * full-app mark unchanged. Purchase results fed straight into onPurchasesUpdated with an OK code
 * must set each of them. The results are read from MainActivity's static fields and the BuyApp and
 * shared_get preferences right after each call, so the screen must apply a purchase before
 * onPurchasesUpdated returns.
 */
package cyledex.com.novelspdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.List;

public class PurchaseTest extends AppTest {

    /**
     * Opens the purchase screen the way a user does, through the main screen's book-balance
     * button, and returns the activity that click started.
     */
    private Activity_InAppParches_v3 purchases(MainActivity main) {
        click(main, R.id.BTN_PayBookBalance);
        return next(main, Activity_InAppParches_v3.class);
    }

    /** What the Play store would report for a paid purchase; the shipped stand-in never does. */
    private static void paid(Activity_InAppParches_v3 screen, String sku) throws Exception {
        // The result carries response code OK and one Purchase whose JSON holds only productId, so
        // the screen has nothing but the SKU to tell the three purchases apart.
        screen.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                List.of(new Purchase("{\"productId\":\"" + sku + "\"}", "signature")));
    }

    @Test
    public void unpaidPurchasesChangeNothing() {
        MainActivity main = startMain();
        Activity_InAppParches_v3 screen = purchases(main);
        // The not-paid status is checked after every click, not once at the end, so each of the
        // three buttons must produce it on its own.
        for (int button : new int[]{R.id.BTN_RemoveAds, R.id.BTN_PayBookBalance, R.id.BTN_PayFullApp}) {
            click(screen, button);
            assertEquals(screen.getString(R.string.purchase_not_paid), text(screen, R.id.TXT_PayStatus));
        }
        assertEquals(0, MainActivity.RemoveAdd);
        assertEquals(0, screen.getSharedPreferences("BuyApp", Context.MODE_PRIVATE).getInt("RemoveAds", 0));
        // 2 is the balance the app holds here with no login and no purchase, so the clicks must
        // leave it as it was.
        assertEquals(2, MainActivity.Local_PayBooksBalance);
        assertEquals("", MainActivity.Local_PayFullApp);
    }

    @Test
    public void paidPurchasesRemoveAdsAddBooksAndLiftTheBalanceCheck() throws Exception {
        // With today's date stored as DailyDate before the app starts, the balance starts at 0
        // instead of 2, so the full-app check below runs with nothing left to spend.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit()
                .putString("DailyDate", LocalDate.now().toString()).commit();
        MainActivity main = startMain();
        Activity_InAppParches_v3 screen = purchases(main);

        // The order matters: the book-balance purchase comes last, so the download check runs
        // while the balance is still 0.
        paid(screen, Activity_InAppParches_v3.SKU_REMOVE_ADS);
        assertEquals(1, MainActivity.RemoveAdd);
        assertEquals(1, screen.getSharedPreferences("BuyApp", Context.MODE_PRIVATE).getInt("RemoveAds", 0));

        paid(screen, Activity_InAppParches_v3.SKU_FULL_APP);
        assertEquals("PayFullApp", MainActivity.shared_get.getString("PayFullApp", ""));
        // with no balance, the full app still downloads instead of asking to pay
        assertEquals(0, MainActivity.Local_PayBooksBalance);
        // With the full app marked paid, the reader's dialog must offer the download button at a
        // zero balance; in the same state without that mark, ReaderTest expects the pay button
        // instead.
        Activity_Book_Details details = openFirstBook(main, 3);
        read(details);
        next(details, Activity_ShowPDF.class);
        assertNotNull(latestDialog().findViewById(R.id.BTN_Dialog_Download));

        paid(screen, Activity_InAppParches_v3.SKU_BOOK_BALANCE);
        assertEquals(10, MainActivity.shared_get.getInt("PayBooksBalance", 0));
        assertEquals("PayBooks", MainActivity.shared_get.getString("PayBookType", ""));
    }
}
