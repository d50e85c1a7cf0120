/*
 * Callbacks a game object implements for ad events, grouped by interstitial, more-apps, click
 * failure and rewarded video; the Chartboost stub keeps one through setDelegate and returns it
 * from getDelegate.
 */
package fgl.com.chartboost.sdk;

import fgl.com.chartboost.sdk.Model.CBError;

/**
 * Stand-in for the Chartboost SDK's delegate, an ad service's, as repackaged for this game:
 * the callbacks through which the SDK reports its ads.
 */
public interface ChartboostDelegate {
    void didInitialize();

    boolean shouldRequestInterstitial(String location);
    boolean shouldDisplayInterstitial(String location);
    void didCacheInterstitial(String location);
    void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);
    void didDismissInterstitial(String location);
    void didCloseInterstitial(String location);
    void didClickInterstitial(String location);
    void didDisplayInterstitial(String location);

    boolean shouldRequestMoreApps(String location);
    boolean shouldDisplayMoreApps(String location);
    void didFailToLoadMoreApps(String location, CBError.CBImpressionError error);
    void didCacheMoreApps(String location);
    void didDismissMoreApps(String location);
    void didCloseMoreApps(String location);
    void didClickMoreApps(String location);
    void didDisplayMoreApps(String location);

    void didFailToRecordClick(String uri, CBError.CBClickError error);

    boolean shouldDisplayRewardedVideo(String location);
    void didCacheRewardedVideo(String location);
    void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error);
    void didDismissRewardedVideo(String location);
    void didCloseRewardedVideo(String location);
    void didClickRewardedVideo(String location);
    void didCompleteRewardedVideo(String location, int reward);
    void didDisplayRewardedVideo(String location);
    void willDisplayVideo(String location);
}
