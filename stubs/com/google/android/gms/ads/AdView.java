// Stand-in for com.google.android.gms.ads.AdView (not the real Google Mobile Ads SDK): a banner
// that shows a grey "Ad" box and reports a successful load.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(StandInAds.placeholder(context),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (adListener != null) adListener.onAdClicked();
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The height (dp) becomes the placeholder's minimum height. */
    public void setAdSize(AdSize adSize) {
        // Only the height counts here, and FULL_WIDTH is ignored, unlike the real banner, which
        // sizes itself by both width and height.
        setMinimumHeight(Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density));
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Loads on the main thread without network: loaded, then the impression. */
    public void loadAd(AdRequest adRequest) {
        StandInAds.post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
        });
    }
}
