/*
 * Passes each lifecycle callback of this activity to Enhance. On the way up super runs first, and
 * on the way down and on a back press Enhance is told before super. Only the first onCreate in an
 * application starts the adapters.
 */
package com.sysafen.enhance;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's launcher activity: it starts Enhance and hands on its lifecycle.
 */
public class EnhanceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Enhance.onActivityCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Enhance.onActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Enhance.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        Enhance.onActivityPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        Enhance.onActivityStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Enhance.onActivityDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Enhance.onActivityBackPressed(this);
        super.onBackPressed();
    }
}
