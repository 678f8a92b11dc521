package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/** Stand-in for the Google Mobile Ads SDK: hands out the app's one rewarded video ad. */
public class MobileAds {

	private static RewardedVideoAd m_rewardedVideoAd;

	public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		if (m_rewardedVideoAd == null)
			m_rewardedVideoAd = new RewardedVideoAd();
		return m_rewardedVideoAd;
	}
}
