// Stand-in for Firebase Remote Config's ConfigUpdate (not the real SDK). No server sends updates,
// so none is ever made.
package com.google.firebase.remoteconfig;

import java.util.Set;

public abstract class ConfigUpdate {
    public abstract Set<String> getUpdatedKeys();
}
