package fgl.com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Chartboost SDK, an ad service, as repackaged for this game: it logs each call
 * it is given and keeps the delegate, so that the SDK's side of an ad event can be played on it.
 */
public class Chartboost {
    static final String TAG = "Chartboost";
    static ChartboostDelegate m_delegate;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Log.d(TAG, "startWithAppId: " + appId + " " + appSignature);
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        m_delegate = delegate;
    }

    public static ChartboostDelegate getDelegate() {
        return m_delegate;
    }

    public static void restrictDataCollection(Context context, boolean restrict) {
        Log.d(TAG, "restrictDataCollection: " + restrict);
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static void onCreate(Activity activity) {Log.d(TAG, "onCreate");}

    public static void onStart(Activity activity) {Log.d(TAG, "onStart");}

    public static void onResume(Activity activity) {Log.d(TAG, "onResume");}

    public static void onPause(Activity activity) {Log.d(TAG, "onPause");}

    public static void onStop(Activity activity) {Log.d(TAG, "onStop");}

    public static void onDestroy(Activity activity) {Log.d(TAG, "onDestroy");}

    public static boolean onBackPressed() {
        Log.d(TAG, "onBackPressed");
        // Always false, unlike the SDK, which returns true after closing a shown ad.
        return false;
    }
}
