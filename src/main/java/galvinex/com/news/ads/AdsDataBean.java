/*
 * Holds a count and a list of AdsDataInfo records; the count is set separately and never derived
 * from the list size, so the two can differ.
 */
package galvinex.com.news.ads;

import java.util.List;

public class AdsDataBean {
    private int adsQuantity;
    private List<AdsDataInfo> adsDataArray;

    public int getAdsQuantity() {
        return adsQuantity;
    }

    public void setAdsQuantity(int adsQuantity) {
        this.adsQuantity = adsQuantity;
    }

    public List<AdsDataInfo> getAdsDataArray() {
        return adsDataArray;
    }

    public void setAdsDataArray(List<AdsDataInfo> adsDataArray) {
        this.adsDataArray = adsDataArray;
    }

}
