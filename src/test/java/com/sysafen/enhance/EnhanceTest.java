/*
 * Launches the app under Robolectric through StartApp and checks these things: both adapters start
 * with the manifest settings, adapters without their settings stay off, tracking follows the data
 * consent, a consent given before start is applied, and the foreground activity is tracked. logs
 * and metaData are shared with the other test classes.
 */
package com.sysafen.enhance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Pair;

import co.enhance.core.DataConsent;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class EnhanceTest {

    /**
     * Messages only, in logging order, for one tag.
     */
    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    // The manifest's meta-data as Enhance reads it, to be changed before the app starts
    public static Bundle metaData() {
        Application app = RuntimeEnvironment.getApplication();
        // Edits made here show up because Enhance.getMetadata reads the PackageManager on each
        // call, so they must come before launch.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    // Each test starts a new app in this JVM: nothing of the last one is to be left in Enhance
    @Before
    public void forgetTheLastApp() {
        Enhance.m_sdks = null;
        // If the consent were left, a leftover OPTED_OUT would be handed to the next test's new
        // adapters and Firebase would drop its events.
        Enhance.m_dataConsentStatus = null;
    }

    @Test
    public void startBringsUpBothAdaptersWithTheManifestSettings() throws Exception {
        StartApp.launch();

        assertTrue(logs("enhance.sdk.firebase").contains("ready"));
        assertTrue(logs("Chartboost").contains("startWithAppId: chartboost-app-id chartboost-app-signature"));
    }

    @Test
    public void adaptersWithoutTheirSettingsStayOff() throws Exception {
        metaData().putBoolean("fgl.firebase.enabled", false);
        metaData().remove("fgl.charboost.app_id");
        // Pause and stop still reach the adapters, yet the Chartboost log must stay empty.
        StartApp.launch().pause().stop();
        Enhance.logCustomEvent("level_up");

        assertTrue(logs("enhance.sdk.firebase").contains("not configured"));
        assertTrue(logs("enhance.sdk.chartboost").contains("not configured"));
        assertEquals(List.of(), logs("Chartboost"));
        // The stub FirebaseAnalytics keeps one event list per application.
        assertEquals(List.of(), FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents);
    }

    @Test
    public void trackingFollowsTheDataConsent() throws Exception {
        StartApp.launch();
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents;

        Enhance.setDataConsentStatus(DataConsent.Status.OPTED_OUT);
        // Opted out, Firebase drops the event and Chartboost is told to restrict data collection.
        Enhance.logCustomEvent("dropped");
        assertEquals(List.of(), events);
        assertTrue(logs("Chartboost").contains("restrictDataCollection: true"));

        Enhance.setDataConsentStatus(DataConsent.Status.OPTED_IN);
        Enhance.logCustomEvent("level_up");
        Enhance.logCustomEvent("purchase", Map.of("item", "sword", "price", "10"));
        // The empty string1 and the null int2 are left out, so only string2 and int1 remain as
        // keys.
        Enhance.logEvent("score", "", "hard", "3", null);
        assertTrue(logs("Chartboost").contains("restrictDataCollection: false"));

        assertEquals(3, events.size());
        assertEquals("level_up", events.get(0).first);
        // An event without parameters gets an empty bundle, not null.
        assertTrue(events.get(0).second.isEmpty());
        assertEquals("purchase", events.get(1).first);
        assertEquals("sword", events.get(1).second.getString("item"));
        assertEquals("10", events.get(1).second.getString("price"));
        assertEquals("score", events.get(2).first);
        assertEquals(Set.of("string2", "int1"), events.get(2).second.keySet());
        assertEquals("hard", events.get(2).second.getString("string2"));
    }

    @Test
    public void aConsentGivenBeforeTheStartReachesTheAdapters() throws Exception {
        // With m_sdks still null this is only stored, and onActivityCreate applies it.
        Enhance.setDataConsentStatus(DataConsent.Status.OPTED_IN);
        StartApp.launch();
        Enhance.logCustomEvent("level_up");

        assertEquals("level_up", FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents.get(0).first);
        assertTrue(logs("Chartboost").contains("restrictDataCollection: false"));
    }

    @Test
    public void theForegroundActivityIsTheOneTheUserReturnsTo() throws Exception {
        ActivityController<? extends Activity> first = StartApp.launch();
        first.pause();
        // Same application, so this activity only passes on onCreate. setup makes it the
        // foreground activity.
        ActivityController<EnhanceActivity> second = Robolectric.buildActivity(EnhanceActivity.class).setup();

        second.pause();
        // Resume makes first the foreground again, and the following pause, stop and destroy do
        // not change it.
        first.resume();
        second.stop().destroy();

        assertSame(first.get(), Enhance.getForegroundActivity());
    }
}
