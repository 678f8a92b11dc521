package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the Google Mobile Ads SDK's rewarded video ad: no network and no UI. A load with an
 * ad unit key succeeds, and a shown ad is watched to its end; callbacks come later on the main looper.
 */
public class RewardedVideoAd {

	private RewardedVideoAdListener m_listener;
	private AdRequest m_lastRequest;
	private boolean m_bLoaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		m_listener = listener;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		m_lastRequest = request;
		post(() -> {
			if (adUnitId == null || adUnitId.isEmpty()) {
				m_listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				return;
			}
			m_bLoaded = true;
			m_listener.onRewardedVideoAdLoaded();
		});
	}

	public boolean isLoaded() {
		return m_bLoaded;
	}

	public void show() {
		if (!m_bLoaded)
			return;
		m_bLoaded = false;
		post(() -> {
			m_listener.onRewardedVideoAdOpened();
			m_listener.onRewardedVideoStarted();
			m_listener.onRewardedVideoCompleted();
			m_listener.onRewarded(new RewardItem() {});
			m_listener.onRewardedVideoAdClosed();
		});
	}

	/** Nothing plays in the background here, so pausing and resuming change nothing. */
	public void pause(Context context) {
	}

	public void resume(Context context) {
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
