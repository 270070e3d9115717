// Stand-in for the billing client's lookup parameters: the product type and the product ids.
package com.android.billingclient.api;

import java.util.ArrayList;

public class SkuDetailsParams {
    public final String type;
    public final ArrayList<String> skus;

    SkuDetailsParams(String type, ArrayList<String> skus) {
        this.type = type;
        this.skus = skus;
    }

    public static class Builder {
        public String a;
        public ArrayList<String> b;

        public Builder(Object unused) {
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(a, b);
        }
    }
}
