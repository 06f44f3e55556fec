/* Stand-in for Firebase Messaging, which no registry here serves: keeps the auto-init flag. */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public final AutoInit e = new AutoInit();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Sets whether auto-init is enabled. */
    public void i(Boolean enabled) {
        e.enabled = enabled;
    }

    /** The auto-init setting. */
    public static class AutoInit {
        private boolean enabled = true;

        public boolean e() {
            return enabled;
        }
    }
}
