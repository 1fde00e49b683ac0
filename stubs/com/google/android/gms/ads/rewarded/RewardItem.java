// Stand-in for com.google.android.gms.ads.rewarded.RewardItem (not the real Google Mobile Ads
// SDK): the app only needs to know that a reward was earned.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
