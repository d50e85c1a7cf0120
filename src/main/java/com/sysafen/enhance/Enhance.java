/*
 * Sets up the SDK adapters from the app's manifest meta-data and keeps them in step with the app.
 * The first onActivityCreate of an application builds the adapters, gives them the stored data
 * consent and initializes them. Every later lifecycle call goes only to the adapters that are
 * CommonSdk. All the state is static and shared by the whole process, and the lifecycle calls
 * other than onActivityCreate expect m_sdks to have been set by it. Tracking calls are passed
 * straight to the EnhanceEvent singleton.
 */
package com.sysafen.enhance;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import co.enhance.core.DataConsent;

import com.sysafen.enhance.sdks.implementation.BaseSdk;
import com.sysafen.enhance.sdks.implementation.CommonSdk;
import com.sysafen.enhance.tracking.EnhanceEvent;
import com.sysafen.thirdparty.analytics.AnalyticsFirebase;
import com.sysafen.thirdparty.common.CommonChartboost;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Enhance starts the SDK adapters with the settings in the app's manifest and hands them the
 * running activity, the user's data consent, the game's tracking events and the activity's lifecycle.
 */
public class Enhance {

    //===============================================================
    // Static Members
    //===============================================================
    static Application m_application;
    /**
     * Set on create and on resume and never cleared, so it stays on the last activity that was
     * created or resumed, even after that activity is paused or destroyed.
     */
    static Activity m_foregroundActivity;
    /**
     * Null until the first onActivityCreate. Adapters are called in this list's order, Firebase
     * before Chartboost.
     */
    static List<BaseSdk> m_sdks;
    static DataConsent.Status m_dataConsentStatus;   // the user's choice, kept for the SDKs that start later



    //===============================================================
    // Settings and Context
    //===============================================================
    public static boolean getBooleanMetadata(String key) {
        Bundle metaData = getMetadata();
        // Bundle.getBoolean gives false for a missing key, so an absent key, a missing bundle and
        // an explicit false all read as false.
        return metaData != null && metaData.getBoolean(key);
    }

    public static String getStringMetadata(String key) {
        Bundle metaData = getMetadata();
        // Null when the manifest has no meta-data or the key is absent.
        return metaData == null ? null : metaData.getString(key);
    }

    /**
     * Reads the PackageManager on each call instead of caching, so changes made to the package
     * info before start are seen. It needs m_application, which the first onActivityCreate sets.
     */
    static Bundle getMetadata() {
        try {
            return m_application.getPackageManager().getApplicationInfo(m_application.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Activity getForegroundActivity() {return m_foregroundActivity;}

    public static Application getApplicationInstance() {return m_application;}



    //===============================================================
    // Activity Lifecycle
    //===============================================================
    // The first activity of the app starts the SDKs; they start their own session from it
    public static void onActivityCreate(Activity activity, Bundle savedInstanceState) {
        m_foregroundActivity = activity;
        // An activity of an application that already has adapters only has its onCreate passed on.
        // The activity that builds the adapters never reaches activityOnCreate.
        if (m_application == activity.getApplication()) {
            forEachCommonSdk(sdk -> sdk.activityOnCreate(activity, savedInstanceState));
            return;
        }
        m_application = activity.getApplication();
        // A new Application, such as the one each Robolectric test gets, replaces the old adapters
        // with new ones.
        m_sdks = Arrays.asList(new AnalyticsFirebase(), new CommonChartboost());
        // Consent is applied before initializeSdk so each adapter starts with the user's choice.
        // When no choice has been made this passes null, which BaseSdk sees as no change.
        setDataConsentStatus(m_dataConsentStatus);
        for (BaseSdk sdk : m_sdks) {
            sdk.initializeSdk();
        }
    }

    public static void onActivityStart(Activity activity) {forEachCommonSdk(sdk -> sdk.activityOnStart(activity));}

    public static void onActivityResume(Activity activity) {
        m_foregroundActivity = activity;
        forEachCommonSdk(sdk -> sdk.activityOnResume(activity));
    }

    public static void onActivityPause(Activity activity) {forEachCommonSdk(sdk -> sdk.activityOnPause(activity));}

    public static void onActivityStop(Activity activity) {forEachCommonSdk(sdk -> sdk.activityOnStop(activity));}

    public static void onActivityDestroy(Activity activity) {forEachCommonSdk(sdk -> sdk.activityOnDestroy(activity));}

    public static void onActivityBackPressed(Activity activity) {forEachCommonSdk(sdk -> sdk.activityOnBackPressed(activity));}

    /**
     * Adapters that are not CommonSdk are skipped.
     */
    static void forEachCommonSdk(Consumer<CommonSdk> call) {
        for (BaseSdk sdk : m_sdks) {
            if (sdk instanceof CommonSdk) {
                call.accept((CommonSdk) sdk);
            }
        }
    }



    //===============================================================
    // Data Consent
    //===============================================================
    public static void setDataConsentStatus(DataConsent.Status status) {
        // Stored first, so a choice made before start still reaches the adapters that
        // onActivityCreate builds later.
        m_dataConsentStatus = status;
        if (m_sdks == null) {
            return;
        }
        for (BaseSdk sdk : m_sdks) {
            // Adapters that return false here never hear of consent.
            if (sdk.requiresDataConsent()) {
                sdk.setDataConsentStatus(status);
            }
        }
    }



    //===============================================================
    // Tracking
    //===============================================================
    public static void logCustomEvent(String event) {
        // Reaches only the observers registered with EnhanceEvent at the time of the call. With
        // none registered, the event is dropped.
        EnhanceEvent.getInstance().logCustomEvent(event);
    }

    public static void logCustomEvent(String event, Map<String, String> customParameters) {
        EnhanceEvent.getInstance().logCustomEvent(event, customParameters);
    }

    public static void logEvent(String event, String string1, String string2, String int1, String int2) {
        EnhanceEvent.getInstance().logEvent(event, string1, string2, int1, int2);
    }
}
