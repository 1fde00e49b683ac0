// Stand-in for com.google.android.gms.ads.AdLoader (not the real Google Mobile Ads SDK): every
// load delivers one placeholder native ad; only a test's own call holds loads back.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;
import java.util.List;

public final class AdLoader {
    private final Context context;
    private final NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        context = builder.context;
        onNativeAdLoadedListener = builder.onNativeAdLoadedListener;
        adListener = builder.adListener;
    }

    /** Test-only: while true, loads wait for releaseHeldForTest(), as they wait on a slow network. */
    public static boolean holdForTest;
    private static final List<Runnable> HELD = new ArrayList<>();

    /** Loads on the main thread without network; the ad's impression comes when a view shows it. */
    public void loadAd(AdRequest adRequest) {
        Runnable load = () -> {
            if (onNativeAdLoadedListener != null) {
                onNativeAdLoadedListener.onNativeAdLoaded(new NativeAd(context, adListener));
            }
        };
        if (holdForTest) HELD.add(load); else StandInAds.post(load);
    }

    /** Test-only: stops holding and delivers the held loads. */
    public static void releaseHeldForTest() {
        holdForTest = false;
        for (Runnable load : HELD) StandInAds.post(load);
        HELD.clear();
    }

    public static final class Builder {
        private final Context context;
        private NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener;
        private AdListener adListener;

        /**
         * The ad unit ID is ignored in this stub, unlike the real SDK, where it picks which ads
         * are served.
         */
        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) {
            this.onNativeAdLoadedListener = onNativeAdLoadedListener;
            return this;
        }

        /**
         * The options are dropped here, unlike the real loader, which applies them (for instance
         * the AdChoices placement).
         */
        public Builder withNativeAdOptions(NativeAdOptions nativeAdOptions) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
