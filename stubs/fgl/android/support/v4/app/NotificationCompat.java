/*
 * The Builder passes each setting straight on to a platform Notification.Builder and builds the
 * notification from it.
 */
package fgl.android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Stand-in for the support library's NotificationCompat as repackaged for this game, which no
 * registry here serves: its Builder hands on to android.app.Notification.Builder.
 */
public class NotificationCompat {

    public static class Builder {
        final Notification.Builder m_builder;

        public Builder(Context context) {
            m_builder = new Notification.Builder(context);
        }

        public Builder setSmallIcon(int icon) {
            m_builder.setSmallIcon(icon);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            m_builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            m_builder.setContentText(text);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            m_builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            m_builder.setContentIntent(intent);
            return this;
        }

        public Notification build() {
            return m_builder.build();
        }
    }
}
