// Stand-in for the AdMob SDK: decides every load of this package (an empty unit id fails with ERROR_CODE_INVALID_REQUEST,
// any other loads, unless a test called setFailNextLoads(true): then ERROR_CODE_NO_FILL), posts the answers on the main
// looper like a network answer, and hands out rewarded video ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class MobileAds {
    private static boolean failNextLoads;

    private MobileAds() {}

    /** Test hook: while true, every load fails with ERROR_CODE_NO_FILL. */
    public static void setFailNextLoads(boolean fail) {
        failNextLoads = fail;
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Each call makes a new ad here; AdMob hands out one shared instance.
        return new Rewarded();
    }

    /** The error code a load of this unit meets, or -1 when it loads. */
    static int loadError(String unitId) {
        if (unitId == null || unitId.isEmpty()) return AdRequest.ERROR_CODE_INVALID_REQUEST;
        return failNextLoads ? AdRequest.ERROR_CODE_NO_FILL : -1;
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Show plays opened, started, completed, rewarded (one "reward"), closed. Destroy silences it. */
    private static final class Rewarded implements RewardedVideoAd {
        private RewardedVideoAdListener listener;
        private boolean loaded;

        @Override
        public RewardedVideoAdListener getRewardedVideoAdListener() {
            return listener;
        }

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(String unitId, AdRequest request) {
            final int error = loadError(unitId);
            post(() -> {
                if (listener == null) return;
                loaded = error < 0;
                if (loaded) listener.onRewardedVideoAdLoaded();
                else listener.onRewardedVideoAdFailedToLoad(error);
            });
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void show() {
            if (!loaded) return;
            loaded = false;
            post(() -> {
                RewardedVideoAdListener l = listener;
                if (l == null) return;
                l.onRewardedVideoAdOpened();
                l.onRewardedVideoStarted();
                l.onRewardedVideoCompleted();
                l.onRewarded(new RewardItem() {
                    @Override
                    public String getType() {
                        return "reward";
                    }

                    @Override
                    public int getAmount() {
                        return 1;
                    }
                });
                l.onRewardedVideoAdClosed();
            });
        }

        @Override
        public void resume(Context context) {}

        @Override
        public void pause(Context context) {}

        @Override
        public void destroy(Context context) {
            listener = null;
            loaded = false;
        }
    }
}
