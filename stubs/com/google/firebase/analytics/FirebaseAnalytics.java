package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for Firebase Analytics, an analytics service that no registry here serves: one instance
 * an app, which logs and keeps each event it is given while collection is on, and drops it while off.
 */
public class FirebaseAnalytics {
    static final Map<Context, FirebaseAnalytics> m_instances = new WeakHashMap<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        return m_instances.computeIfAbsent(context.getApplicationContext(), appContext -> new FirebaseAnalytics());
    }

    boolean m_collectionEnabled = true;
    /**
     * Only this stub records events; real FirebaseAnalytics exposes no such list.
     */
    public final List<Pair<String, Bundle>> loggedEvents = new ArrayList<>();

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        Log.d("FirebaseAnalytics", "collection enabled: " + enabled);
        m_collectionEnabled = enabled;
    }

    public void logEvent(String name, Bundle params) {
        if (m_collectionEnabled) {
            Log.d("FirebaseAnalytics", "logEvent: " + name + " " + params);
            loggedEvents.add(new Pair<>(name, params));
        }
    }
}
