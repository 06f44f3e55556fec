/* Stand-in for Firebase Messaging, a cloud service that needs a Firebase app and Google Play services: keeps the auto-init flag. */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private boolean autoInitEnabled = true;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }
}
