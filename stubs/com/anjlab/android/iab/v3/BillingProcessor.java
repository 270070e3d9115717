// Stand-in for the in-app billing library's processor: no store is reachable here, so nothing is
// bought; only a test's own call to purchaseForTest marks a product as bought.
package com.anjlab.android.iab.v3;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.BillingClient;

public class BillingProcessor {
    private static final String PURCHASES = "billing_stand_in_purchases";

    /** The store client. */
    public final BillingClient c = new BillingClient();
    public String purchasePayload;
    private final SharedPreferences purchases;

    public BillingProcessor(Context context, String licenseKey, String merchantId,
            IBillingHandler handler, boolean bindImmediately) {
        // licenseKey, merchantId, handler and bindImmediately are ignored here, unlike the
        // library, which uses them.
        this.purchases = context.getSharedPreferences(PURCHASES, Context.MODE_PRIVATE);
    }

    /** Connects to the store. */
    public void j() {
        c.ready = true;
    }

    /** Whether the store connection is ready. */
    public boolean k() {
        return c.ready;
    }

    /** Whether the product is bought. */
    public boolean l(String productId) {
        return purchases.getBoolean(productId, false);
    }

    /** Reports a billing error. */
    public void o(int code, Throwable error) {
        Log.e("iabv3", "Billing error " + code, error);
    }

    /** Connects again after the connection ended. */
    public void p() {
        j();
    }

    /** Keeps the developer payload of the purchase under way. */
    public void q(String payload) {
        purchasePayload = payload;
    }

    /** Tests only: marks the product as bought, as a finished store purchase would. */
    public static void purchaseForTest(Context context, String productId) {
        context.getSharedPreferences(PURCHASES, Context.MODE_PRIVATE).edit().putBoolean(productId, true).apply();
    }

    public interface IBillingHandler {
    }
}
