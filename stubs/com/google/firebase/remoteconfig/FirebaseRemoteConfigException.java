// Stand-in for Firebase Remote Config's FirebaseRemoteConfigException (not the real SDK).
package com.google.firebase.remoteconfig;

/**
 * Extends Exception directly, unlike the SDK's class, which extends FirebaseException.
 */
public class FirebaseRemoteConfigException extends Exception {
    public FirebaseRemoteConfigException(String message) {
        super(message);
    }
}
