/*
 * Sells three one-time products through the Play billing client and records what was bought.
 * onCreate connects the client and wires one button per product to Buy. Buy starts the purchase
 * sheet, and the result comes back later through onPurchasesUpdated. That method writes the bought
 * features into static MainActivity fields and into two preference files, so the running app and
 * later launches both see them. onDestroy closes the billing connection.
 */
package cyledex.com.novelspdf;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * The three purchases: remove ads, a book balance and the full app, each through the Play billing
 * client. Only a purchase the billing client reports paid changes anything.
 */
public class Activity_InAppParches_v3 extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * These ids go to the billing flow and are compared with each returned purchase's SKU, so each
     * must equal the product id as listed in Play.
     */
    public static final String SKU_REMOVE_ADS = "remove_ads";
    public static final String SKU_BOOK_BALANCE = "book_balance_10";
    public static final String SKU_FULL_APP = "full_app";
    /**
     * Books a book-balance purchase adds.
     */
    public static final int BOOK_BALANCE_COUNT = 10;

    /**
     * Built in onCreate with this activity as its purchase listener, and ended in onDestroy.
     */
    private BillingClient billingClient;
    private TextView TXT_PayStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inapp_parches);
        TXT_PayStatus = findViewById(R.id.TXT_PayStatus);

        // Because the listener is this activity, every purchase result, including cancels and
        // errors, arrives in onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a failed setup writes to the status text; a successful setup leaves it
                // untouched.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
                    TXT_PayStatus.setText("خدمة الشراء غير متاحة الآن");
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        findViewById(R.id.BTN_RemoveAds).setOnClickListener(v -> Buy(SKU_REMOVE_ADS));
        findViewById(R.id.BTN_PayBookBalance).setOnClickListener(v -> Buy(SKU_BOOK_BALANCE));
        findViewById(R.id.BTN_PayFullApp).setOnClickListener(v -> Buy(SKU_FULL_APP));
    }

    private void Buy(String sku) {
        // The purchase result does not come back from this call; it arrives asynchronously in
        // onPurchasesUpdated.
        billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSku(sku).build());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Any response other than OK, for example a cancel, or a null list shows the not-paid text
        // and stores nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            TXT_PayStatus.setText(R.string.purchase_not_paid);
            return;
        }
        // One editor gathers the balance and full-app entries and commits them once after the
        // loop; remove-ads goes to the separate BuyApp file.
        SharedPreferences.Editor UserData = getSharedPreferences("UserData", MODE_PRIVATE).edit();
        for (Purchase purchase : purchases) {
            if (purchase.getSku().equals(SKU_REMOVE_ADS)) {
                MainActivity.RemoveAdd = 1;
                getSharedPreferences("BuyApp", MODE_PRIVATE).edit().putInt("RemoveAds", 1).apply();
            } else if (purchase.getSku().equals(SKU_BOOK_BALANCE)) {
                MainActivity.Local_PayBookType = "PayBooks";
                // The balance adds up rather than being replaced: 3 books left plus one purchase
                // gives 13, and two book-balance purchases in one callback add 20.
                MainActivity.Local_PayBooksBalance += BOOK_BALANCE_COUNT;
                UserData.putString("PayBookType", MainActivity.Local_PayBookType);
                UserData.putInt("PayBooksBalance", MainActivity.Local_PayBooksBalance);
            } else if (purchase.getSku().equals(SKU_FULL_APP)) {
                MainActivity.Local_PayFullApp = "PayFullApp";
                UserData.putString("PayFullApp", MainActivity.Local_PayFullApp);
            }
        }
        // The static fields were set in the loop, so screens reading them see the purchase before
        // this asynchronous write finishes.
        UserData.apply();
        // This text is shown even when no purchase in the list matched a known SKU.
        TXT_PayStatus.setText("تمت عملية الشراء بنجاح، شكراً لك");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        billingClient.endConnection();
    }
}
