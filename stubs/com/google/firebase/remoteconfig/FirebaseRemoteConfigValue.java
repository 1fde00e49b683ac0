// Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue (not the real SDK).
package com.google.firebase.remoteconfig;

/**
 * Lacks the SDK interface's asByteArray and getSource methods.
 */
public interface FirebaseRemoteConfigValue {
    long asLong();

    double asDouble();

    boolean asBoolean();

    String asString();
}
