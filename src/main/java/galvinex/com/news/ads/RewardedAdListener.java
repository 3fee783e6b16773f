/*
 * Callbacks for each stage of a rewarded video ad, from load or load failure through start,
 * completion, reward amount and close.
 */
package galvinex.com.news.ads;

public interface RewardedAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewarded(int amount);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoCompleted();
}
