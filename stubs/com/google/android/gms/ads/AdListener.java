// Stand-in for the AdMob SDK: listener of banner, interstitial and native loads; every callback does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdOpened() {}

    public void onAdLoaded() {}

    public void onAdClicked() {}
}
