// Stand-in for the AdMob SDK: a banner view of its AdSize; a successful load shows a plain "Test ad" label in it.
// Destroy silences it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {
    private AdSize size = AdSize.BANNER;
    private String unitId;
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize size) {
        this.size = size;
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final int error = MobileAds.loadError(unitId);
        MobileAds.post(() -> {
            // Unlike the SDK, which still shows a loaded banner when no listener is set, a load
            // here without a listener shows nothing.
            if (listener == null) return;
            if (error < 0) {
                removeAllViews();
                TextView label = new TextView(getContext());
                label.setText("Test ad");
                label.setGravity(Gravity.CENTER);
                float dp = getResources().getDisplayMetrics().density;
                addView(label, new LayoutParams((int) (size.getWidth() * dp), (int) (size.getHeight() * dp), Gravity.CENTER));
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(error);
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
