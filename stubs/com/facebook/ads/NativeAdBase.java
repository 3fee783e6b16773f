// Stand-in for the Audience Network SDK: common part of native and native banner ads; loads as AdSettings decides and
// then carries plain texts ("Test ad", a body, "Install"); registered clickable views report clicks to the listener.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdBase extends LoadableAd<NativeAdListener> {
    private final List<View> clickableViews = new ArrayList<>();

    NativeAdBase(Context context, String placementId) {
        super(placementId);
    }

    public String getAdHeadline() {
        return loaded ? "Test ad" : null;
    }

    public String getAdBodyText() {
        return loaded ? "A plain test advertisement." : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Install" : null;
    }

    void register(List<View> views) {
        unregisterView();
        for (View view : views) {
            if (view == null) continue;
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(this);
            });
            clickableViews.add(view);
        }
    }

    public void unregisterView() {
        for (View view : clickableViews) view.setOnClickListener(null);
        clickableViews.clear();
    }

    @Override
    public void destroy() {
        unregisterView();
        super.destroy();
    }
}
