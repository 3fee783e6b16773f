// Stand-in for the Audience Network SDK: an interstitial; loads as AdSettings decides, and a show of a loaded ad is
// displayed and then dismissed. Destroy silences it.
package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

public class InterstitialAd extends LoadableAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void loadAd(EnumSet<CacheFlag> cacheFlags) {
        loadAd();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        return show(l -> {
            l.onInterstitialDisplayed(this);
            l.onLoggingImpression(this);
            l.onInterstitialDismissed(this);
        });
    }
}
