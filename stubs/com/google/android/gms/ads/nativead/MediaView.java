// Stand-in for com.google.android.gms.ads.nativead.MediaView (not the real Google Mobile Ads SDK):
// shows a grey "Ad" box for any media content.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.StandInAds;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent mediaContent) {
        // Ignores the content and shows a placeholder, unlike the real view.
        removeAllViews();
        addView(StandInAds.placeholder(getContext()),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
