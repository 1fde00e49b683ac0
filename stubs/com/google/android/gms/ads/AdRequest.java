// Stand-in for com.google.android.gms.ads.AdRequest (not the real Google Mobile Ads SDK).
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    protected AdRequest() {}

    public static class Builder {
        /** The extras are accepted and not used: the stand-in serves the same ad to every request. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
