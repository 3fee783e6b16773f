// Stand-in for the Audience Network SDK: an interstitial; loads as AdSettings decides, and a show of a loaded ad is
// displayed and then dismissed. Destroy silences it.
package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(EnumSet<CacheFlag> cacheFlags) {
        final AdError error = AdSettings.loadError(placementId);
        AdSettings.post(() -> {
            if (listener == null) return;
            loaded = error == null;
            if (loaded) listener.onAdLoaded(this);
            else listener.onError(this, error);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** An interstitial shows once: it is no longer loaded afterwards. */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        AdSettings.post(() -> {
            InterstitialAdListener l = listener;
            if (l == null) return;
            l.onInterstitialDisplayed(this);
            l.onLoggingImpression(this);
            l.onInterstitialDismissed(this);
        });
        return true;
    }

    @Override
    public void destroy() {
        listener = null;
        loaded = false;
    }
}
