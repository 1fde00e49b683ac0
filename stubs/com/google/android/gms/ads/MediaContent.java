// Stand-in for com.google.android.gms.ads.MediaContent (not the real Google Mobile Ads SDK).
package com.google.android.gms.ads;

public interface MediaContent {
}
