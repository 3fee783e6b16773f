// Stand-in for the AdMob SDK: an interstitial; loads as MobileAds decides, and a show of a loaded ad opens and then closes it.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String unitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public AdListener getAdListener() {
        return listener;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * A missing unit id fails through the listener here, whereas AdMob throws before loading.
     */
    public void loadAd(AdRequest request) {
        final int error = MobileAds.loadError(unitId);
        MobileAds.post(() -> {
            loaded = error < 0;
            if (listener == null) return;
            if (loaded) listener.onAdLoaded();
            else listener.onAdFailedToLoad(error);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** An interstitial shows once: it is no longer loaded afterwards. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        MobileAds.post(() -> {
            AdListener l = listener;
            if (l == null) return;
            l.onAdOpened();
            l.onAdClosed();
        });
    }
}
