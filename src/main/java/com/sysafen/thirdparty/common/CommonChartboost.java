/*
 * Starts the Chartboost SDK from manifest metadata, forwards host activity lifecycle calls to it,
 * and turns Chartboost delegate callbacks into a small Listener interface for interstitial and
 * rewarded ad consumers. The first instance constructed is kept in a static field, so ad adapters
 * can reach it through getInstance and register their listeners. initializeSdkImpl needs an app
 * id, a signature and at least one enabled ad type. It then starts Chartboost, installs the
 * delegate and makes the create, start and resume calls for the foreground activity. m_configured
 * gates every lifecycle forward, while the two has-flags decide whether the delegate lets
 * Chartboost request interstitials or display rewarded videos.
 */
package com.sysafen.thirdparty.common;

import android.app.Activity;
import android.os.Bundle;

import co.enhance.core.DataConsent;

import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.sdks.implementation.CommonSdk;
import com.sysafen.enhance.sdks.implementation.InterstitialAdSdk;
import com.sysafen.enhance.sdks.implementation.RewardedAdSdk;

import fgl.android.support.annotation.Nullable;
import fgl.com.chartboost.sdk.Chartboost;
import fgl.com.chartboost.sdk.ChartboostDelegate;
import fgl.com.chartboost.sdk.Model.CBError;

/**
 * This thirdparty class performs common integration between Chartboost lib and Enhance.
 */
public class CommonChartboost extends CommonSdk {


    //===============================================================
    // Static Members
    //===============================================================
    static CommonChartboost m_instance;



    //===============================================================
    // Public Static Class Methods
    //===============================================================
    public static CommonChartboost getInstance() {return m_instance;}



    //===============================================================
    // Members
    //===============================================================
    boolean m_configured;
    boolean m_created;
    boolean m_started;

    /**
     * Read by the delegate: this flag decides whether Chartboost may request interstitials.
     */
    boolean m_hasInterstitials;
    /**
     * Read by the delegate: this flag decides whether a rewarded video may be displayed.
     */
    boolean m_hasRewardedAds;

    /**
     * Null until an ad adapter registers. While it is null, delegate callbacks are only logged.
     */
    Listener m_interstitialsListener;
    Listener m_rewardedAdsListener;



    //===============================================================
    // Public Methods
    //===============================================================
    public CommonChartboost () {
        // Only the first instance is stored; later constructions never replace it. getInstance
        // returns null until some instance has been constructed.
        if(m_instance==null) {
            m_instance = this;
        }
    }

    @Override
    protected void initializeSdkImpl() {
        //Get setup
        final String cbAppID = Enhance.getStringMetadata("fgl.charboost.app_id");
        // Configuration requires a non-null app id and a non-null signature, plus at least one of
        // the two ad-type flags. For example, with an id and signature set but both flags false,
        // it logs "not configured" and returns with m_configured still false.
        final String cbAppSignature = Enhance.getStringMetadata("fgl.charboost.strAppSignature");

        // Check configuration in manifest
        if(
            (cbAppID == null) ||
            (cbAppSignature == null) ||
            (
                !InterstitialAdSdk.getBooleanMetadata("fgl.chartboost.interstitials_enable") &&
                !RewardedAdSdk.getBooleanMetadata("fgl.chartboost.rewarded_enable")
            )
        ) {
            logDebug("not configured");
            return;
        }

        //Initialize SDK
        try {

            //Get main activity
            final Activity mainActivity = Enhance.getForegroundActivity();

            logDebug("initialize SDK");
            // The order matters. The SDK is started first, then the delegate is installed so ad
            // callbacks reach this adapter, then create, start and resume are called here. This is
            // needed because the lifecycle forwards below only run once m_configured is true, and
            // that is set after these calls.
            Chartboost.startWithAppId(mainActivity, cbAppID, cbAppSignature);	// enhance.create

            //Set the Chartboost delegate to receive Chartboost SDK events
            Chartboost.setDelegate(getDelegate());

            //Notify the beginning of a user session
            Chartboost.onCreate(mainActivity);	// enhance.create

            Chartboost.onStart(mainActivity);	//enhance.start
            Chartboost.onResume(mainActivity);	//enhance.start

            //Check what we have
            m_configured = true;
            // The flags are re-read and stored for the delegate. The guard above ensures at least
            // one of them is true.
            m_hasInterstitials = InterstitialAdSdk.getBooleanMetadata("fgl.chartboost.interstitials_enable");
            m_hasRewardedAds = RewardedAdSdk.getBooleanMetadata("fgl.chartboost.rewarded_enable");
            m_created = true;
            m_started = false;

        } catch (Exception ex) {
            // If anything before m_configured is set throws, the adapter stays unconfigured and
            // all lifecycle forwards remain off.
            logError("exception initializing Chartboost: " + ex.toString(), ex);
        } catch (Error er) {
            logError("error initializing Chartboost: " + er.toString(), er);
        }
    }



    //IDataConsentOptions
    @Override
    public boolean requiresDataConsent()
    {
        return true;
    }

    @Override
    protected void onDataConsentStatusChange(DataConsent.Status oldConsentStatus, DataConsent.Status newConsentStatus)
    {
        // Any status other than OPTED_IN restricts Chartboost's data collection. This runs whether
        // or not initialization succeeded, and it passes the application instance rather than an
        // activity.
        if(newConsentStatus==DataConsent.Status.OPTED_IN)
        {
            //USER_CONSENTED
            Chartboost.restrictDataCollection(Enhance.getApplicationInstance(), false);
        }
        else
        {
            //USER_NOT_CONSENTED
            Chartboost.restrictDataCollection(Enhance.getApplicationInstance(), true);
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



    //Calls to register for self service or ad mediare interstitials ads callbacks
    public void setInterstitialsListener(Listener listener) {
        // Replaces any earlier listener; passing null stops delegate notifications for
        // interstitials.
        m_interstitialsListener = listener;
    }
    public void setRewardedAdsListener(Listener listener) {
        // Replaces any earlier rewarded listener; passing null stops rewarded notifications.
        m_rewardedAdsListener = listener;
    }



    //Adapter lifecycle implementation
    @Override
    public void activityOnCreate(Activity activity, @Nullable Bundle savedInstanceState) {
        // Every lifecycle forward follows the same pattern: it does nothing until initialization
        // has succeeded, and it logs instead of rethrowing anything Chartboost throws, so the host
        // activity's callback is never interrupted.
        if (m_configured) {
            try {
                Chartboost.onCreate(activity);
            } catch (Exception ex) {
                logError("exception in Chartboost.onCreate: " + ex.toString(), ex);
            } catch (Error er) {
                logError("error in Chartboost.onCreate: " + er.toString(), er);
            }
        }
    }

    @Override
    public void activityOnDestroy(Activity activity) {
        if (m_configured) {
            try {
                Chartboost.onDestroy(activity);
            } catch (Exception ex) {
                logError("exception in Chartboost.onDestroy: " + ex.toString(), ex);
            } catch (Error er) {
                logError("error in Chartboost.onDestroy: " + er.toString(), er);
            }
        }
    }

    @Override
    public void activityOnStart(Activity activity) {
        if (m_configured) {
            try {
                Chartboost.onStart(activity);
            } catch (Exception ex) {
                logError("exception in Chartboost.onStart: " + ex.toString(), ex);
            } catch (Error er) {
                logError("error in Chartboost.onStart: " + er.toString(), er);
            }
        }
    }

    @Override
    public void activityOnStop(Activity activity) {
        if (m_configured) {
            try {
                Chartboost.onStop(activity);
            } catch (Exception ex) {
                logError("exception in Chartboost.onStop: " + ex.toString(), ex);
            } catch (Error er) {
                logError("error in Chartboost.onStop: " + er.toString(), er);
            }
        }
    }

    @Override
    public void activityOnPause(Activity activity) {
        if (m_configured) {
            try {
                Chartboost.onPause(activity);
            } catch (Exception ex) {
                logError("exception in Chartboost.onPause: " + ex.toString(), ex);
            } catch (Error er) {
                logError("error in Chartboost.onPause: " + er.toString(), er);
            }
        }
    }

    @Override
    public void activityOnResume(Activity activity) {
        if (m_configured) {
            try {
                Chartboost.onResume(activity);
            } catch (Exception ex) {
                logError("exception in Chartboost.onResume: " + ex.toString(), ex);
            } catch (Error er) {
                logError("error in Chartboost.onResume: " + er.toString(), er);
            }
        }
    }

    @Override
    public void activityOnBackPressed(Activity activity) {
        if (m_configured) {
            try {
                // Unlike the other forwards, this Chartboost call takes no activity argument.
                Chartboost.onBackPressed();
            } catch (Exception ex) {
                logError("exception in Chartboost.onBackPressed: " + ex.toString(), ex);
            } catch (Error er) {
                logError("error in Chartboost.onBackPressed: " + er.toString(), er);
            }
        }
    }



    @Override
    public boolean isConfigured() {
        // True only after initializeSdkImpl got past the SDK start calls without throwing.
        return m_configured;
    }

    @Override
    public String getSdkName() {
        return "Chartboost";
    }

    @Override
    public String getSdkVersion() {
        try {
            // If the SDK call throws, the failure is logged and "0.0.0" is returned in place of
            // the version.
            return Chartboost.getSDKVersion();
        } catch (Exception ex) {
            logVersionError("exception in Chartboost.getSDKVersion: " + ex.toString(), ex);
        } catch (Error er) {
            logVersionError("error in Chartboost.getSDKVersion: " + er.toString(), er);
        }
        return "0.0.0";
    }

    @Override
    public String getSdkId() {
        return "chartboost";
    }



    //===============================================================
    // Chartboost Delegate
    //===============================================================
    ChartboostDelegate getDelegate() {
        // A new anonymous delegate is built on each call; initializeSdkImpl calls this once and
        // hands the result to Chartboost. Its callbacks read the outer adapter's flags and
        // listeners at the moment each event fires.
        return new ChartboostDelegate() {
            //===============================================================
            // Chartboost SDK Delegate Methods
            //===============================================================


            /**
             * Called when the Chartboost SDK successfully initializes and is ready to serve ads.
             * The method is invoked only when Chartboost.startWithAppId() succeeds.
             */
            @Override
            public void didInitialize() {
                logDebug("didInitialize");
            }


            /**
             * Called before requesting an interstitial via the Chartboost API server.
             *
             * @param location The impression's location
             * @return Whether or not to actually request a chartboost interstitial
             */
            @Override
            public boolean shouldRequestInterstitial(String location) {
                logDebug("shouldRequestInterstitial ("+(location == null ? "null" : location)+"): " + m_hasInterstitials);
                // Returning false stops interstitial requests entirely when interstitials are
                // disabled in the manifest.
                return m_hasInterstitials;
            }


            /**
             * Called before an interstitial will be displayed on the screen.
             *
             * @param location The impression's location
             * @return Whether or not to actually display the interstitial
             */
            @Override
            public boolean shouldDisplayInterstitial(String location) {
                logDebug("shouldDisplayInterstitial: " + (location == null ? "null" : location));
                // Display is never blocked here; gating for interstitials happens at request time
                // instead.
                return true;
            }


            /**
             * Called after an interstitial has been loaded from the Chartboost API
             * servers and cached locally.
             *
             * @param location The impression's location
             */
            @Override
            public void didCacheInterstitial(String location) {
                logDebug("didCacheInterstitial: " + (location == null ? "null" : location));
                //Notify ads
                if (m_interstitialsListener != null) {
                    // A successfully cached interstitial reports availability true. A failed load
                    // reports false, so the listener tracks only the latest outcome.
                    m_interstitialsListener.onAdAvailabilityChanged(true);
                }
            }


            /**
             * Called after an interstitial has attempted to load from the Chartboost API
             * servers but failed.
             *
             * @param location The impression's location
             * @param error The error code
             */
            @Override
            public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                logDebug("didFailToLoadInterstitial: " + (location == null ? "null" : location)+" Error: "+error.name());
                //Notify ads
                if (m_interstitialsListener != null) {
                    m_interstitialsListener.onAdAvailabilityChanged(false);
                }
            }


            /**
             * Called before an interstitial will be hidden from the screen.
             *
             * @param location The impression's location
             */
            @Override
            public void didDismissInterstitial(String location) {
                // Dismissal is only logged. Listeners hear about closing through
                // didCloseInterstitial, which calls onAdClosed.
                logDebug("didDismissInterstitial: " + (location == null ? "null" : location));
            }


            /**
             * Called after an interstitial has been closed.
             *
             * @param location The impression's location
             */
            @Override
            public void didCloseInterstitial(String location) {
                logDebug("didCloseInterstitial: " + (location == null ? "null" : location));
                //Notify ads
                if (m_interstitialsListener != null) {
                    m_interstitialsListener.onAdClosed();
                }
            }


            /**
             * Called after an interstitial has been clicked.
             *
             * @param location The impression's location
             */
            @Override
            public void didClickInterstitial(String location) {
                logDebug("didClickInterstitial: " + (location == null ? "null" : location));
                //Notify ads
                if (m_interstitialsListener != null) {
                    m_interstitialsListener.onAdClicked();
                }
            }


            /**
             * Called after an interstitial has been displayed on the screen.
             *
             * @param location The impression's location
             */
            @Override
            public void didDisplayInterstitial(String location) {
                logDebug("didDisplayInterstitial: " + (location == null ? "null" : location));
                //Notify ads
                if (m_interstitialsListener != null) {
                    m_interstitialsListener.onAdShowing();
                }
            }


            @Override
            public boolean shouldRequestMoreApps(String location) {
                // Both more-apps hooks return false, so that ad type is never requested or shown,
                // and its remaining callbacks are left empty.
                return false;
            }


            @Override
            public boolean shouldDisplayMoreApps(String location) {
                return false;
            }


            @Override
            public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
            }


            @Override
            public void didCacheMoreApps(String location) {
            }


            @Override
            public void didDismissMoreApps(String location) {
            }


            @Override
            public void didCloseMoreApps(String location) {
            }


            @Override
            public void didClickMoreApps(String location) {
            }


            @Override
            public void didDisplayMoreApps(String location) {
            }


            @Override
            public void didFailToRecordClick(String uri, CBError.CBClickError error) {

            }


            @Override
            public boolean shouldDisplayRewardedVideo(String location) {
                logDebug("shouldDisplayRewardedVideo ("+(location == null ? "null" : location)+") : " + m_hasRewardedAds);
                // Rewarded videos are gated when they are about to be displayed, not when they are
                // requested, so caching can still happen with the flag off.
                return m_hasRewardedAds;
            }


            @Override
            public void didCacheRewardedVideo(String location) {
                logDebug("didCacheRewardedVideo: " + (location == null ? "null" : location));
                //Notify ads
                if (m_rewardedAdsListener != null) {
                    m_rewardedAdsListener.onAdAvailabilityChanged(true);
                }
            }


            @Override
            public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
                // Unlike the interstitial failure callback, the error is not logged here; the
                // listener just receives availability false.
                logDebug("didFailToLoadRewardedVideo: " + (location == null ? "null" : location));
                //Notify ads
                if (m_rewardedAdsListener != null) {
                    m_rewardedAdsListener.onAdAvailabilityChanged(false);
                }
            }


            @Override
            public void didDismissRewardedVideo(String location) {
                logDebug("didDismissRewardedVideo: " + (location == null ? "null" : location));
            }


            @Override
            public void didCloseRewardedVideo(String location) {
                logDebug("didCloseRewardedVideo: " + (location == null ? "null" : location));
                //Notify ads
                if (m_rewardedAdsListener != null) {
                    m_rewardedAdsListener.onAdClosed();
                }
            }


            @Override
            public void didClickRewardedVideo(String location) {
                logDebug("didClickRewardedVideo: " + (location == null ? "null" : location));
                //Notify ads
                if (m_rewardedAdsListener != null) {
                    m_rewardedAdsListener.onAdClicked();
                }
            }


            /**
             * Called after a video has been completely watched
             *
             * @param location The location for the impression
             * @param reward   The reward for watching the entire video
             */
            @Override
            public void didCompleteRewardedVideo(String location, int reward) {
                logDebug("didCompleteRewardedVideo: " + (location == null ? "null" : location));
                //Notify ads
                if (m_rewardedAdsListener != null) {
                    // The reward amount Chartboost passes in is not forwarded. Listeners only
                    // learn that a reward was granted.
                    m_rewardedAdsListener.onAdRewardGranted();
                }

            }


            @Override
            public void didDisplayRewardedVideo(String location) {
                logDebug("didDisplayRewardedVideo: " + (location == null ? "null" : location));
                //Notify ads
                if (m_rewardedAdsListener != null) {
                    m_rewardedAdsListener.onAdShowing();
                }
            }


            @Override
            public void willDisplayVideo(String location) {
                // This pre-display hook is only logged; listeners are notified through
                // didDisplayRewardedVideo.
                logDebug("willDisplayVideo: " + (location == null ? "null" : location));
            }
        };
    }



    //===============================================================
    // Listener
    //===============================================================
    public static abstract class Listener {
        /**
         * Every callback defaults to doing nothing, so a subclass overrides only the events it
         * needs.
         */
        public void onAdAvailabilityChanged(boolean isAvailable) {}
        public void onAdShowing() {}
        public void onAdClicked() {}
        public void onAdRewardGranted() {}
        public void onAdClosed() {}
    }
}
