/*
 * Callbacks a caller gets as a mediated ad becomes ready, fails, shows, is clicked, closes,
 * rewards or is skipped.
 */
package ad.nativeview2;

/** 廣告事件回調。 */
public interface AdListener {
    void onAdPrepared();   // 有廣告層已就緒
    void onAdFailed();     // 所有層都失敗，或展示失敗
    void onAdImpressed();  // 已曝光
    void onAdClicked();
    void onAdClosed();
    void onAdRewarded();
    void onAdVideoSkipped();
}
