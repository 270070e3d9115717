// Stand-in for the billing library's product lookup listener: the store found nothing to sell, so
// the purchase ends unpaid and the response code is reported as an error.
package f2;

import android.app.Activity;

import com.anjlab.android.iab.v3.BillingProcessor;

public class i_2 {
    private final BillingProcessor processor;

    public i_2(BillingProcessor processor, Activity activity, Object payload) {
        this.processor = processor;
    }

    public void onSkuDetailsResponse(int responseCode) {
        processor.o(responseCode, null);
    }
}
