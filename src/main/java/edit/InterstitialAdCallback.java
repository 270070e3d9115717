/*
 * Hands a successfully loaded interstitial to the Edit fragment, which keeps it until the Done
 * button shows it. Only the success callback is overridden.
 */
package edit;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ru.ixderex.donotforget.fragment.edit.EditFragment;

/** Keeps the loaded interstitial in the Edit screen for showInterstitialAd. */
public class InterstitialAdCallback extends InterstitialAdLoadCallback {

    private final EditFragment fragment;

    public InterstitialAdCallback(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        fragment.interstitialAd = interstitialAd;
    }
}
