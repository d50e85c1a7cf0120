/*
 * Forwards analytics events to Firebase Analytics, but only when a manifest flag enables it, and
 * keeps Firebase's collection switch in step with the user's data-consent status.
 * initializeSdkImpl reads the flag, gets the Firebase instance, applies the current consent, sets
 * m_isConfigured and registers as an event observer. Every logging method returns at once until
 * m_isConfigured is true. Consent changes are reapplied only after configuration. Each logging
 * path builds a Bundle of string parameters for FirebaseAnalytics.logEvent and catches both
 * Exceptions and Errors, so a failure is logged and never propagates to the caller.
 */
package com.sysafen.thirdparty.analytics;

import android.os.Bundle;

import co.enhance.core.DataConsent;

import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.sdks.implementation.AnalyticsSdk;
import com.sysafen.enhance.tracking.EnhanceEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * This thirdparty class integrates between Firebase analytics lib and Enhance.
 */
public class AnalyticsFirebase extends AnalyticsSdk implements EnhanceEvent.EnhanceEventObserver {

    //===============================================================
    // Members
    //===============================================================
    private FirebaseAnalytics m_firebaseAnalytics; //Firebase analytics instance.
    String m_sdkVersion;
    /**
     * Becomes true only after the Firebase instance was obtained and consent applied without
     * throwing. It gates all event logging and consent reapplication.
     */
    boolean m_isConfigured;

    //===============================================================
    // Public Abstract Methods
    //===============================================================
    @Override
    protected void initializeSdkImpl() {

        // Check configuration in manifest
        final boolean shouldUseFirebaseAnalytics = Enhance.getBooleanMetadata("fgl.firebase.enabled");

        // With the flag false, the instance stays null and m_isConfigured stays false, so every
        // later call on this adapter does nothing.
        if(!shouldUseFirebaseAnalytics) {
            logDebug("not configured");
            return;
        }

        // Error is caught as well as Exception, so a failure raised as an Error (for example a
        // class that cannot be loaded) is logged instead of crashing startup. In either case
        // m_isConfigured stays false.
        try {
            logDebug("initialize");

            // Obtain the FirebaseAnalytics instance.
            m_firebaseAnalytics = FirebaseAnalytics.getInstance(Enhance.getForegroundActivity());

            // Check DataConsent status.
            applyDataConsentStatus();

            // m_isConfigured is set only after consent has been applied, and observer registration
            // comes after it. An observer callback therefore never finds the adapter unconfigured.
            logDebug("ready");
            m_isConfigured = true;

            //Add as EnhanceEventObserver.
            EnhanceEvent.getInstance().addObserver(this);

        } catch (Exception ex) {
            logError("exception while initializing: " + ex.toString(), ex);
        } catch (Error er) {
            logError("error while initializing: " + er.toString(), er);
        }
    }

    // Data Consent
    private void applyDataConsentStatus()
    {
        // Guards against being reached before initializeSdkImpl has stored an instance.
        if (m_firebaseAnalytics != null)
        {
            // Any status other than opted-in, including an undecided one, turns collection off.
            if(isDataConsentOptedIn())
            {
                logDebug("[DataConsent] Opt-In Firebase Analytics.");
                m_firebaseAnalytics.setAnalyticsCollectionEnabled(true);
            }
            else
            {
                logDebug("[DataConsent] Opt-Out Firebase Analytics.");
                m_firebaseAnalytics.setAnalyticsCollectionEnabled(false);
            }
        }
    }

    @Override
    public boolean requiresDataConsent()
    {
        return true;
    }

    @Override
    protected void onDataConsentStatusChange(DataConsent.Status oldConsentStatus, DataConsent.Status newConsentStatus)
    {
        try{
            // A consent change that arrives before initialization is skipped. Nothing is lost,
            // because initializeSdkImpl applies the status current at that moment.
            if (m_isConfigured) {
                applyDataConsentStatus();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean autoConfirmDataConsentOptIn()
    {
        return true;
    }

    @Override
    public DataConsent.Type getRecommendedDataConsentType()
    {
        return DataConsent.Type.API;
    }

    @Override
    public boolean autoEnable() {
        return true;
    }

    @Override
    public String getSdkName() {
        return "Firebase";
    }

    @Override
    public String getSdkVersion() {
        return "9.4.0";
    }

    @Override
    public String getSdkId() {
        return "firebase";
    }


    //===============================================================
    // AnalyticsSdk Interface Implementation
    //===============================================================
    @Override
    public void logCustomEvent(String event) {
        // Events sent before initialization finishes, or when Firebase is disabled by the
        // manifest, are dropped without logging.
        if(!m_isConfigured) {
            return;
        }
        try {
            // The nested try blocks separate failures inside the send from anything else. Both
            // paths only log, so the caller never sees the failure.
            if(m_firebaseAnalytics != null) {
                try {
                    // Create custom bundle parameters object.

                    Bundle params = new Bundle();
                    // The event is sent with an empty parameter bundle.
                    logDebug("logCustomEvent: " + event);

                    // Send event to Firebase.
                    m_firebaseAnalytics.logEvent(event, params);

                }catch(Exception ex) {
                    logError("exception while sending: " + ex.toString(), ex);
                }catch(Error er) {
                    logError("exception in while sending: " + er.toString(), er);
                }
            }else {
                logDebug("no analytics instance");
            }
        } catch (Exception ex) {
            logError("exception while sending: " + ex.toString(), ex);
        } catch (Error er) {
            logError("error while sending: " + er.toString(), er);
        }
    }

    @Override
    public void logCustomEvent(String event, Map<String, String> customParameters) {
        if(!m_isConfigured) {
            return;
        }
        try {
            if(m_firebaseAnalytics != null) {
                try {
                    // Create custom bundle parameters object.
                    Bundle params = new Bundle();
                    logDebug("logCustomEvent: " + event + " with: " + customParameters);

                    // Send custom parameters to Firebase.
                    for (Map.Entry<String, String> param : customParameters.entrySet()) {
                        // Each map entry becomes a string parameter under its own key. A null map
                        // throws a NullPointerException at entrySet, which the inner catch logs,
                        // so the event is not sent.
                        params.putString(param.getKey(), param.getValue());
                    }
                    m_firebaseAnalytics.logEvent(event, params);

                }catch(Exception ex) {
                    logError("exception while sending: " + ex.toString(), ex);
                }catch(Error er) {
                    logError("exception while sending: " + er.toString(), er);
                }
            }else {
                logDebug("no app tracker");
            }

        } catch (Exception ex) {
            logError("exception while sending: " + ex.toString(), ex);
        } catch (Error er) {
            logError("error while sending: " + er.toString(), er);
        }
    }

    @Override
    public void logEvent(String event, String string1, String string2, String int1, String int2) {
        if (!m_isConfigured) {
            return;
        }

        try {
            if (m_firebaseAnalytics != null) {
                try {
                    // Create custom bundle parameters object.
                    Bundle params = new Bundle();
                    // Only non-null, non-empty values are added, under fixed keys, and int1 and
                    // int2 are stored as strings. For example, logEvent("level_up", "forest", "",
                    // "3", null) sends a bundle holding only string1="forest" and int1="3".
                    if (string1 != null && string1.length() != 0) {  params.putString("string1", string1);    }
                    if (string2 != null && string2.length() != 0) {  params.putString("string2", string2);    }
                    if (int1 != null && int1.length() != 0)       {  params.putString("int1", int1);          }
                    if (int2 != null && int2.length() != 0)       {  params.putString("int2", int2);          }

                    m_firebaseAnalytics.logEvent(event, params);
                }catch (Exception ex) {
                    logError("exception while sending: " + ex.toString(), ex);
                }
                catch (Error er) {
                    logError("exception while sending: " + er.toString(), er);
                }
            } else {
                logDebug("no app tracker");
            }

        }catch (Exception ex) {
            logError("exception while sending: " + ex.toString(), ex);

        } catch (Error er) {
            logError("error while sending: " + er.toString(), er);
        }
    }
}
