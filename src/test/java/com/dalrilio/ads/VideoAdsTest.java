/*
 * Checks VideoAds against the shared rewarded ad: Play's return codes, the answers it gives the
 * listener and the requests it loads. The ad posts its callbacks to the main looper, so tests idle
 * that looper before checking what a load or a showing did.
 */
package com.dalrilio.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoAdsTest {

	private final List<Boolean> m_answers = new ArrayList<>();
	/**
	 * Collects each answer in order, so tests see how many came and their values.
	 */
	private final VideoAdsListener m_listener = m_answers::add;

	@Before
	public void newAds() {
		// VideoAds and the ad are single objects that tests in one sandbox would share.
		ReflectionHelpers.setStaticField(VideoAds.class, "m_instance", null);
		ReflectionHelpers.setStaticField(MobileAds.class, "m_rewardedVideoAd", null);
		// The flag is static, so a true left by an earlier test would leak into the next.
		AppActivity.m_bVideoViewed = false;
	}

	private static Activity start() {
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	private static Activity plainActivity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static RewardedVideoAd ad() {
		return MobileAds.getRewardedVideoAdInstance(null);
	}

	private static AdRequest lastRequest() {
		return ReflectionHelpers.getField(ad(), "m_lastRequest");
	}

	@Test
	public void playsTheLoadedAdAndLoadsTheNext() {
		start();
		idle();
		// The first idle finished the load begun in onCreate, so the ad is loaded; show clears its
		// loaded flag at once.
		assertEquals(0, AppActivity.PlayVideoAD(1));
		assertFalse(ad().isLoaded());
		idle();
		assertTrue(AppActivity.m_bVideoViewed);
		assertTrue(ad().isLoaded());
	}

	@Test
	public void offlinePlayReturns100AndNeverAnswers() {
		Activity activity = start();
		idle();
		// A null active network makes NetworkStatus report offline.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals(100, VideoAds.GetInstance().Play(1, m_listener));
		idle();
		assertTrue(m_answers.isEmpty());
	}

	@Test
	public void playBeforeAnyLoadReturns10AndStartsTheLoad() {
		VideoAds.GetInstance().onCreate(plainActivity(), "rewarded-video-ad-unit", "TEST-DEVICE", false, false, false);
		// Only Play is expected to start the load here, since a plain Activity runs no
		// LoadVideoAD.
		assertEquals(10, VideoAds.GetInstance().Play(1, m_listener));
		idle();
		assertEquals(0, VideoAds.GetInstance().Play(1, m_listener));
	}

	@Test
	public void closedBeforeTheRewardAnswersFalse() {
		start();
		idle();
		assertEquals(0, VideoAds.GetInstance().Play(1, m_listener));
		// Calling close directly on the registered listener skips onRewarded, so the single answer
		// should be false.
		RewardedVideoAdListener adListener = ReflectionHelpers.getField(ad(), "m_listener");
		adListener.onRewardedVideoAdClosed();
		assertEquals(List.of(false), m_answers);
	}

	@Test
	public void under13RequestIsRatedPgAndAFailedLoadMayAskAgain() {
		VideoAds ads = VideoAds.GetInstance();
		ads.onCreate(plainActivity(), "", "TEST-DEVICE", true, false, false);
		ads.LoadVideoAD();
		// The empty ad unit key makes the posted load fail once the looper idles.
		AdRequest failed = lastRequest();
		assertEquals("PG", failed.getNetworkExtrasBundle(AdMobAdapter.class).getString("max_ad_content_rating"));
		idle();
		ads.LoadVideoAD();
		// A different request object proves this call sent a new load after the failure.
		assertNotSame(failed, lastRequest());
	}
}
