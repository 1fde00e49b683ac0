// Stand-in for com.google.android.gms.ads.nativead.NativeAd (not the real Google Mobile Ads SDK):
// a placeholder ad with a headline, body, call to action, grey icon and rating.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    private AdListener adListener;
    private final Image icon = new Image() {
        private final Drawable drawable = new ColorDrawable(Color.LTGRAY);

        @Override
        public Drawable getDrawable() {
            return drawable;
        }
    };
    private final MediaContent mediaContent = new MediaContent() {};
    private boolean impressionRecorded;

    /** Made by the stand-in AdLoader; the listener hears this ad's impression and clicks. */
    public NativeAd(Context context, AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Fixed texts here, unlike the real ad's assets, which come from the served ad and can be
     * null.
     */
    public String getHeadline() {
        return "Ad headline";
    }

    public String getBody() {
        return "Ad body text";
    }

    public String getCallToAction() {
        return "Install";
    }

    public Image getIcon() {
        return icon;
    }

    /**
     * Always 4.5 here; the real ad gives its own rating, which may be null.
     */
    public Double getStarRating() {
        return 4.5;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    /** The first time a NativeAdView shows this ad. */
    void recordImpression() {
        if (impressionRecorded || adListener == null) return;
        impressionRecorded = true;
        adListener.onAdImpression();
    }

    void recordClick() {
        if (adListener != null) adListener.onAdClicked();
    }

    /** The ad is done with: it lets go of its listener and reports nothing more. */
    public void destroy() {
        adListener = null;
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
