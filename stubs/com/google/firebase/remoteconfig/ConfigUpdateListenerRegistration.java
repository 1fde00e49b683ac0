// Stand-in for Firebase Remote Config's ConfigUpdateListenerRegistration (not the real SDK).
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListenerRegistration {
    void remove();
}
