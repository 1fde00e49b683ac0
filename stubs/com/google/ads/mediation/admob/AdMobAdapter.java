// Stand-in for com.google.ads.mediation.admob.AdMobAdapter (not the real Google Mobile Ads SDK):
// only its class is used, as the key of a request's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {}
}
