/*
 * Base of every SDK adapter. initializeSdk logs the name and version, then hands over to the
 * subclass. Each adapter keeps its own consent and hears of it only when it changes. Logs go under
 * the tag "enhance.sdk." plus the adapter's id.
 */
package com.sysafen.enhance.sdks.implementation;

import android.util.Log;

import co.enhance.core.DataConsent;

import com.sysafen.enhance.Enhance;

/**
 * What every SDK adapter of Enhance shares: its initialization, identity, logging and data consent.
 */
public abstract class BaseSdk {

    //===============================================================
    // Members
    //===============================================================
    DataConsent.Status m_dataConsentStatus;   // null until the user makes a choice



    //===============================================================
    // Initialization
    //===============================================================
    protected abstract void initializeSdkImpl();

    /**
     * getSdkVersion is called here, before initializeSdkImpl has run.
     */
    public void initializeSdk() {
        logDebug(getSdkName() + " " + getSdkVersion());
        initializeSdkImpl();
    }

    /**
     * Valid only once Enhance has an application, after the first onActivityCreate.
     */
    public static boolean getBooleanMetadata(String key) {
        return Enhance.getBooleanMetadata(key);
    }



    //===============================================================
    // Identity
    //===============================================================
    public abstract String getSdkName();
    public abstract String getSdkVersion();
    public abstract String getSdkId();



    //===============================================================
    // Data Consent
    //===============================================================
    public abstract boolean requiresDataConsent();
    public abstract boolean autoConfirmDataConsentOptIn();
    public abstract DataConsent.Type getRecommendedDataConsentType();
    protected abstract void onDataConsentStatusChange(DataConsent.Status oldConsentStatus, DataConsent.Status newConsentStatus);

    /**
     * False both for OPTED_OUT and for null, when no choice has been made.
     */
    public boolean isDataConsentOptedIn() {
        return m_dataConsentStatus == DataConsent.Status.OPTED_IN;
    }

    /**
     * Example: null to OPTED_IN calls onDataConsentStatusChange(null, OPTED_IN), and then OPTED_IN
     * again or null to null calls nothing.
     */
    public void setDataConsentStatus(DataConsent.Status newConsentStatus) {
        DataConsent.Status oldConsentStatus = m_dataConsentStatus;
        m_dataConsentStatus = newConsentStatus;
        if (oldConsentStatus != newConsentStatus) {
            onDataConsentStatusChange(oldConsentStatus, newConsentStatus);
        }
    }



    //===============================================================
    // Logging
    //===============================================================
    protected void logDebug(String message) {
        // An adapter with the id firebase logs under enhance.sdk.firebase, the tag the tests read.
        Log.d("enhance.sdk." + getSdkId(), message);
    }

    protected void logError(String message, Throwable throwable) {
        Log.e("enhance.sdk." + getSdkId(), getSdkName() + " " + getSdkVersion() + ": " + message, throwable);
    }

    // getSdkVersion logs its own errors here, without the version
    protected void logVersionError(String message, Throwable throwable) {
        Log.e("enhance.sdk." + getSdkId(), getSdkName() + ": " + message, throwable);
    }
}
