/*
 * Checks CommonChartboost: activity callbacks reach Chartboost in order, delegate events reach the
 * interstitial and rewarded listeners, and the manifest flags decide which ads the delegate lets
 * Chartboost request. Each test launches the app through StartApp and reads logs with the helpers
 * of EnhanceTest.
 */
package com.sysafen.thirdparty.common;

import static com.sysafen.enhance.EnhanceTest.logs;
import static com.sysafen.enhance.EnhanceTest.metaData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sysafen.enhance.EnhanceActivity;
import com.sysafen.enhance.StartApp;

import fgl.com.chartboost.sdk.Chartboost;
import fgl.com.chartboost.sdk.ChartboostDelegate;
import fgl.com.chartboost.sdk.Model.CBError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonChartboostTest {

    // Each test starts a new app in this JVM: its CommonChartboost is to become the instance again
    @Before
    public void forgetTheLastApp() {
        CommonChartboost.m_instance = null;
    }

    @Test
    public void theActivityLifecycleReachesChartboost() throws Exception {
        ActivityController<? extends Activity> controller = StartApp.launch();
        // Drops the launch's logs, so only the calls below are compared.
        ShadowLog.clear();

        // EnhanceActivity passes the back press to Enhance before super.
        controller.get().onBackPressed();
        controller.pause().resume().pause().stop().destroy();
        // A second activity in the same application passes on only onCreate, which is why
        // "onCreate" comes last.
        Robolectric.buildActivity(EnhanceActivity.class).create();

        assertEquals(List.of("onBackPressed", "onPause", "onResume", "onPause", "onStop", "onDestroy", "onCreate"), logs("Chartboost"));
    }

    @Test
    public void adEventsReachTheListeners() throws Exception {
        StartApp.launch();
        List<String> calls = new ArrayList<>();
        CommonChartboost.getInstance().setInterstitialsListener(new RecordingListener("interstitial", calls));
        CommonChartboost.getInstance().setRewardedAdsListener(new RecordingListener("rewarded", calls));
        // The delegate the adapter gave Chartboost at start.
        ChartboostDelegate sdk = Chartboost.getDelegate();

        sdk.didCacheInterstitial("Default");
        sdk.didDisplayInterstitial("Default");
        sdk.didClickInterstitial("Default");
        sdk.didCloseInterstitial("Default");
        // A load failure reaches the listener as availability false.
        sdk.didFailToLoadInterstitial("Default", CBError.CBImpressionError.NO_AD_FOUND);
        sdk.didCacheRewardedVideo(null);
        sdk.didDisplayRewardedVideo(null);
        sdk.didClickRewardedVideo(null);
        // The listener hears only that a reward was granted, not the amount of 10.
        sdk.didCompleteRewardedVideo(null, 10);
        sdk.didCloseRewardedVideo(null);
        sdk.didFailToLoadRewardedVideo(null, CBError.CBImpressionError.INTERNAL);

        assertEquals(List.of(
                "interstitial available true", "interstitial showing", "interstitial clicked", "interstitial closed", "interstitial available false",
                "rewarded available true", "rewarded showing", "rewarded clicked", "rewarded reward granted", "rewarded closed", "rewarded available false"), calls);
        // With no flags set, both ad types are allowed.
        assertTrue(sdk.shouldRequestInterstitial("Default"));
        assertTrue(sdk.shouldDisplayRewardedVideo("Default"));
    }

    @Test
    public void theManifestFlagsChooseTheAds() throws Exception {
        // Interstitials are off, yet the adapter still counts as configured and rewarded videos
        // are still allowed.
        metaData().putBoolean("fgl.chartboost.interstitials_enable", false);
        StartApp.launch();

        assertTrue(CommonChartboost.getInstance().isConfigured());
        assertFalse(Chartboost.getDelegate().shouldRequestInterstitial("Default"));
        assertTrue(Chartboost.getDelegate().shouldDisplayRewardedVideo("Default"));
    }

    /**
     * Records each call as its prefix plus the event in one list shared by both listeners, so the
     * order across both ad types is checked.
     */
    static class RecordingListener extends CommonChartboost.Listener {
        final String m_ads;
        final List<String> m_calls;

        RecordingListener(String ads, List<String> calls) {
            m_ads = ads;
            m_calls = calls;
        }

        @Override public void onAdAvailabilityChanged(boolean isAvailable) {m_calls.add(m_ads + " available " + isAvailable);}
        @Override public void onAdShowing() {m_calls.add(m_ads + " showing");}
        @Override public void onAdClicked() {m_calls.add(m_ads + " clicked");}
        @Override public void onAdRewardGranted() {m_calls.add(m_ads + " reward granted");}
        @Override public void onAdClosed() {m_calls.add(m_ads + " closed");}
    }
}
