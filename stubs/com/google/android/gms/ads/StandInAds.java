// Stand-in helper for the Google Mobile Ads stand-ins in this folder (not part of the real SDK):
// main-thread callbacks, the full-screen callback order and the grey "Ad" placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class StandInAds {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {}

    /** The SDK calls back on the main thread, after the call that started the work returns. */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** A show: showed, impression, the reward if any, then dismissed in a later main-loop turn. */
    public static void showFullScreen(FullScreenContentCallback callback, Runnable reward) {
        post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (reward != null) reward.run();
            // Dismissal follows by itself one main-loop turn later, unlike the real SDK, where it
            // waits until the user closes the ad.
            post(() -> {
                if (callback != null) callback.onAdDismissedFullScreenContent();
            });
        });
    }

    /** A grey box with the word "Ad". */
    public static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }
}
