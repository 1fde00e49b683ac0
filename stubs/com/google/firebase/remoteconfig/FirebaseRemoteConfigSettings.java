// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (not the real SDK). There is
// no server to fetch from, so the settings change nothing.
package com.google.firebase.remoteconfig;

/**
 * Built settings keep no values, unlike the SDK's, which expose the minimum fetch interval and
 * fetch timeout through getters.
 */
public final class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static final class Builder {
        private long minimumFetchIntervalInSeconds = 12 * 60 * 60;

        public long getMinimumFetchIntervalInSeconds() {
            return minimumFetchIntervalInSeconds;
        }

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            if (seconds < 0) {
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number.");
            }
            minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
