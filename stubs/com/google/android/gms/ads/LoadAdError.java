// Stand-in for com.google.android.gms.ads.LoadAdError (not the real Google Mobile Ads SDK).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
