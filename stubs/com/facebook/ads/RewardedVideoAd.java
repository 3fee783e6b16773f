// Stand-in for the Audience Network SDK: a rewarded video; loads as AdSettings decides, and a show of a loaded ad logs
// its impression, completes and closes. Destroy silences it.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends LoadableAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public boolean show() {
        return show(l -> {
            l.onLoggingImpression(this);
            l.onRewardedVideoCompleted();
            l.onRewardedVideoClosed();
        });
    }
}
