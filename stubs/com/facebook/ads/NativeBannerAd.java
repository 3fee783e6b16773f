// Stand-in for the Audience Network SDK: a native banner ad, icon and texts only (see NativeAdBase).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, AdIconView adIconView, List<View> clickableViews) {
        register(clickableViews);
    }
}
