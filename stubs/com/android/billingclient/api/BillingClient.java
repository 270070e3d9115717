// Stand-in for the store's billing client: it sells nothing, so every product lookup comes back
// as unavailable.
package com.android.billingclient.api;

public class BillingClient {
    public static final int ITEM_UNAVAILABLE = 4;

    public boolean ready;

    /** Ends the connection. */
    public void b() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, f2.i_2 listener) {
        // Always ITEM_UNAVAILABLE here; the real client asks Google Play.
        listener.onSkuDetailsResponse(ITEM_UNAVAILABLE);
    }
}
