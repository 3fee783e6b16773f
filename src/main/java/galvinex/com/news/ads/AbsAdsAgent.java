/*
 * Contract for one ad source: init binds a context and slot id, loadAd fetches, and the listener
 * reports load, error and click. Getters supply text and image URLs for a layout bound via
 * registerViewForInteraction.
 */
package galvinex.com.news.ads;

import android.content.Context;
import android.view.View;

public interface AbsAdsAgent {

    /**
     * 初始化
     */
    void init(Context context, int slotId);

    /**
     * 加ad
     */
    void loadAd();

    /**
     * 将布局view传入以捕获点击时间
     */
    void registerViewForInteraction(View clickableView);

    /**
     * 取消绑定广告
     */
    void unregisterView();

    /**
     * 销毁
     */
    void destroy();

    void setAdListener(AdListener listener);

    String getAdTitle();//标题
    String getAdSubtitle();//副标题
    String getAppIconUrl();//icon
    String getCTA();//行动按钮文字 （view more/install now）
    String getAdBannerUrl();//banner图片url

    void onAdDisplayed();




    /**
     * Callbacks pass the reporting agent, letting one listener serve several agents.
     */
    interface AdListener {
        void onAdClicked(AbsAdsAgent agent);


        void onError(AbsAdsAgent agent, String error);


        void onAdLoaded(AbsAdsAgent agent);
    }
}
