/*
 * Adds a configuration check and one hook per activity callback to BaseSdk. Enhance sends
 * lifecycle calls only to adapters of this type.
 */
package com.sysafen.enhance.sdks.implementation;

import android.app.Activity;
import android.os.Bundle;

/**
 * An SDK adapter that follows the running activity's lifecycle.
 */
public abstract class CommonSdk extends BaseSdk {
    public abstract boolean isConfigured();

    public abstract void activityOnCreate(Activity activity, Bundle savedInstanceState);
    public abstract void activityOnDestroy(Activity activity);
    public abstract void activityOnStart(Activity activity);
    public abstract void activityOnStop(Activity activity);
    public abstract void activityOnPause(Activity activity);
    public abstract void activityOnResume(Activity activity);
    public abstract void activityOnBackPressed(Activity activity);
}
