/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (no Firebase here): holds the current
 * token (d) and whether a token sync is scheduled (k, set by h).
 */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public boolean k;
    public String token;

    public String d() {
        return token;
    }

    public void h(long delaySeconds) {
        k = true;
    }
}
