package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging's message, which no registry here serves. It reads the
 * message's fields from a bundle: "from", "notification.title", "notification.body"; every
 * other string is a data entry.
 */
public class RemoteMessage {
    final Bundle m_bundle;

    public RemoteMessage(Bundle bundle) {
        m_bundle = bundle;
    }

    public String getFrom() {
        return m_bundle.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : m_bundle.keySet()) {
            if (!key.equals("from") && !key.startsWith("notification.")) {
                data.put(key, m_bundle.getString(key));
            }
        }
        return data;
    }

    public Notification getNotification() {
        if (!m_bundle.containsKey("notification.title") && !m_bundle.containsKey("notification.body")) {
            return null;
        }
        return new Notification(m_bundle.getString("notification.title"), m_bundle.getString("notification.body"));
    }

    public static class Notification {
        final String m_title;
        final String m_body;

        Notification(String title, String body) {
            m_title = title;
            m_body = body;
        }

        public String getTitle() {
            return m_title;
        }

        public String getBody() {
            return m_body;
        }
    }
}
