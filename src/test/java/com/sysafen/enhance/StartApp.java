package com.sysafen.enhance;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start under Robolectric, its Android host: Android launches the launcher activity of the
 * shipped manifest, which goes through its lifecycle while the log is printed. Not a test: it runs
 * with -Dtest=StartApp; the tests launch the app through launch().
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, and then the next line throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, as Android does when it
        // launches an activity.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    @Test
    public void start() throws ClassNotFoundException {
        // Prints each log line to standard output as it is written.
        ShadowLog.stream = System.out;
        launch().pause().stop().destroy();
    }
}
