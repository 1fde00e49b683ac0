// Stand-in for com.google.android.gms.ads.MobileAds (not the real Google Mobile Ads SDK).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {}

    /** Nothing to start: the stand-in ads need no network or setup. */
    public static void initialize(Context context) {}
}
