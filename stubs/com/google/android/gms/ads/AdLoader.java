// Stand-in for the AdMob SDK: loads one unified native ad (plain texts "Test ad", a body, "Install") as MobileAds decides.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Unlike the AdMob SDK, which requests a native ad over the network, loadAd here ignores its
 * request, answers from MobileAds.loadError, and gives fixed texts and a destroy that does
 * nothing.
 */
public final class AdLoader {
    private final String unitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener listener;

    private AdLoader(Builder builder) {
        unitId = builder.unitId;
        nativeListener = builder.nativeListener;
        listener = builder.listener;
    }

    public void loadAd(AdRequest request) {
        final int error = MobileAds.loadError(unitId);
        MobileAds.post(() -> {
            if (error >= 0) {
                if (listener != null) listener.onAdFailedToLoad(error);
            } else if (nativeListener != null) {
                nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd() {
                    @Override
                    public String getHeadline() {
                        return "Test ad";
                    }

                    @Override
                    public String getBody() {
                        return "A plain test advertisement.";
                    }

                    @Override
                    public String getCallToAction() {
                        return "Install";
                    }

                    @Override
                    public void destroy() {}
                });
            }
        });
    }

    public static final class Builder {
        private final String unitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener listener;

        public Builder(Context context, String unitId) {
            this.unitId = unitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
