// Stand-in for the Audience Network SDK: a rewarded video; loads as AdSettings decides, and a show of a loaded ad logs
// its impression, completes and closes. Destroy silences it.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final AdError error = AdSettings.loadError(placementId);
        AdSettings.post(() -> {
            if (listener == null) return;
            loaded = error == null;
            if (loaded) listener.onAdLoaded(this);
            else listener.onError(this, error);
        });
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        AdSettings.post(() -> {
            RewardedVideoAdListener l = listener;
            if (l == null) return;
            l.onLoggingImpression(this);
            l.onRewardedVideoCompleted();
            l.onRewardedVideoClosed();
        });
        return true;
    }

    @Override
    public void destroy() {
        listener = null;
        loaded = false;
    }
}
