// Stand-in for the AdMob SDK: a rewarded video ad (MobileAds.getRewardedVideoAdInstance makes one).
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    RewardedVideoAdListener getRewardedVideoAdListener();

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String unitId, AdRequest request);

    boolean isLoaded();

    void show();

    void resume(Context context);

    void pause(Context context);

    void destroy(Context context);
}
