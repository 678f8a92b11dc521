package com.google.android.gms.ads.reward;

/** Stand-in for the Google Mobile Ads SDK's reward item, which VideoAds only receives. */
public interface RewardItem {
}
