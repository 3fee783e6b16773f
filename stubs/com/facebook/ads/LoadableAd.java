// Stand-in for the Audience Network SDK: what its ads share: a placement, a listener, a load that AdSettings decides,
// a one-time show whose events are posted like the SDK's, and a destroy that silences the ad.
package com.facebook.ads;

import java.util.function.Consumer;

abstract class LoadableAd<L extends AdListener> implements Ad {
    private final String placementId;
    L listener;
    boolean loaded;

    LoadableAd(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(L listener) {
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

    /** A loaded ad shows once: it is no longer loaded afterwards. */
    boolean show(Consumer<L> events) {
        if (!loaded) return false;
        loaded = false;
        AdSettings.post(() -> {
            if (listener != null) events.accept(listener);
        });
        return true;
    }

    @Override
    public void destroy() {
        listener = null;
        loaded = false;
    }
}
