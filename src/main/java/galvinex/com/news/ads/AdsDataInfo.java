/*
 * Persistent ad record stored through ActiveAndroid, one row per ad in the AdsDataInfo table. Each
 * field maps to a column of the same name, and getters and setters expose it, while Model supplies
 * the save and query methods.
 */
package galvinex.com.news.ads;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * This is the table name ActiveAndroid uses for this class, so renaming it points the model at a
 * different table.
 */
@Table(name = "AdsDataInfo")
public class AdsDataInfo extends Model {
    @Column(name="linkUrl")
    String linkUrl;

    public String getAdvertiserId() {
        return advertiserId;
    }

    /**
     * No setter exists for advertiserId; being package-private, it is set by ActiveAndroid loading
     * a row or by code in this package.
     */
    @Column(name = "advertiserId")
    String advertiserId;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Column(name = "adsId")
    int adsId ;
    @Column(name = "adsImgUrl")
    String adsImgUrl ;
    @Column(name = "adsTag")
    String adsTag ;
    @Column(name = "adsTitle")
    String adsTitle ;
    /**
     * Kept as an int column rather than a boolean, and the code gives no meaning to particular
     * values.
     */
    @Column(name = "isActive")
    int isActive ;
    @Column(name = "lang")
    String lang ;
    @Column(name = "modifiedTime")
    long modifiedTime ;
    @Column(name = "weight")
    int weight ;
    /**
     * Both image URLs have getters but no setters, so like advertiserId they come from loaded rows
     * or same-package code.
     */
    @Column(name = "adsImgLargeUrl")
    String adsImgLargeUrl;
    @Column(name = "adsImgSmallUrl")
    String adsImgSmallUrl;

    public int getAdsId() {
        return adsId;
    }

    public void setAdsId(int adsId) {
        this.adsId = adsId;
    }

    public String getAdsImgUrl() {
        return adsImgUrl;
    }

    public void setAdsImgUrl(String adsImgUrl) {
        this.adsImgUrl = adsImgUrl;
    }

    public String getAdsTag() {
        return adsTag;
    }

    public void setAdsTag(String adsTag) {
        this.adsTag = adsTag;
    }

    public String getAdsTitle() {
        return adsTitle;
    }

    public void setAdsTitle(String adsTitle) {
        this.adsTitle = adsTitle;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getAdsImgLargeUrl() {
        return adsImgLargeUrl;
    }

    public String getAdsImgSmallUrl() {
        return adsImgSmallUrl;
    }

}
