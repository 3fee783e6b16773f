/*
 * Process-wide cache of interstitial ad requests keyed by int index, stamping each with its
 * insertion time. Reads expire entries after one hour and evict them from both maps.
 */
package galvinex.com.news.ads.ie;

import android.util.SparseArray;

import galvinex.com.news.ads.AbsInterstitialAd;

public class IEAdCaches {

    private static IEAdCaches instance;
    private SparseArray<AbsInterstitialAd> requestMap = new SparseArray<>();
    private SparseArray<Long> cachedTimestamp = new SparseArray<>();

    public static IEAdCaches getInstance() {
        if (instance == null) {
            instance = new IEAdCaches();
        }
        return instance;
    }

    public void clear(int index) {
        cachedTimestamp.remove(index);
        requestMap.remove(index);
    }

    /**
     * 缓存广告请求
     */
    public void cacheRequest(int index, AbsInterstitialAd adRequest) {
        // Storing again at an index replaces the old request and restarts its hour.
        cachedTimestamp.put(index, System.currentTimeMillis());
        requestMap.put(index, adRequest);
    }

    /**
     * 获取缓存的广告请求（大于1小时返回null）
     */
    public AbsInterstitialAd getCachedRequest(int index) {
        Long timestamp = cachedTimestamp.get(index);
        if (timestamp == null) return null;
        // 60*60*1000 is 3,600,000 ms: for an entry cached at t, a read at t+3,600,000 or later
        // clears the entry and returns null.
        if (System.currentTimeMillis() - timestamp >= 60 * 60 * 1000) {
            clear(index);
            return null;
        }
        return requestMap.get(index);
    }


}
