/*
 * Wraps one shared AdMob rewarded video ad. onCreate stores the ad unit key, test device and
 * content options, and attaches the listener; LoadVideoAD requests an ad, and Play shows it if one
 * is loaded. A load flag moves from DEFAULT or FAIL to REQUEST when a request is sent, then to
 * DONE or FAIL from the listener, and only DEFAULT or FAIL allow a new request. When the ad
 * closes, the caller's VideoAdsListener learns whether onRewarded fired, then the flag resets and
 * the next ad loads.
 */
package com.dalrilio.ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class VideoAds{

	/**
	 * Load states kept in m_iAdmobLoadFlag.
	 */
	public static final int DF_VIDEO_LOAD_DEFAULT 				= 0;
	public static final int DF_VIDEO_LOAD_REQUEST 				= 1;
	public static final int DF_VIDEO_LOAD_FAIL 					= 2;
	public static final int DF_VIDEO_LOAD_DONE 					= 3;

	public static String 애드몹키_비디오광고_키;
	public boolean m_b13세이하 							        = false;
	public static String 애드몹_테스트_디바이스;
	public static boolean m_b로그				= false;
	public static boolean m_bAd_테스트			= false;

	private static VideoAds m_instance;
	/**
	 * Creates the instance lazily on first call; onCreate must run on it before LoadVideoAD, Play
	 * or PlayAdMob, which use m_Activity and m_AdMobVideo without checks.
	 */
	public static VideoAds GetInstance() {
		if(m_instance == null)
			m_instance = new VideoAds();
		return m_instance;
	}
	private VideoAds() {}

	Activity m_Activity;
	public void onCreate(final Activity activity, String VideoAdsAdmobKey, String Ad_test_device, boolean b13세이하, boolean b테스트, boolean b로그)
	{
		m_Activity = activity;

		애드몹키_비디오광고_키 = VideoAdsAdmobKey;
		애드몹_테스트_디바이스 = Ad_test_device;
		m_b13세이하 = b13세이하;
		m_bAd_테스트 = b테스트;
		m_b로그 = b로그;

	   //애드몹 생성
		m_AdMobVideo = MobileAds.getRewardedVideoAdInstance(m_Activity);
		m_AdMobVideo.setRewardedVideoAdListener(AdmobListener);
	}

	RewardedVideoAd m_AdMobVideo = null;
	int	m_iAdmobLoadFlag 						= DF_VIDEO_LOAD_DEFAULT;
	public void LoadVideoAD()
	{
		// Skips while a request is pending or an ad is already loaded, so repeated calls send at
		// most one request until the ad fails or closes.
		if(m_iAdmobLoadFlag != DF_VIDEO_LOAD_DEFAULT && m_iAdmobLoadFlag != DF_VIDEO_LOAD_FAIL)
			return;

		m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				if(m_b로그) Log.d("palways", "LoadAdMob() ==> start");
				// When offline the flag stays unchanged, so a later call can retry.
				if(!NetworkStatus.isConnected(m_Activity)) return;

				m_iAdmobLoadFlag = DF_VIDEO_LOAD_REQUEST;
				AdRequest.Builder builder = new AdRequest.Builder();

				if(m_bAd_테스트)
					builder.addTestDevice(애드몹_테스트_디바이스);
				// When this option is set, ad content is capped at the PG rating through the AdMob
				// network extras.
				if(m_b13세이하)
				{
					Bundle bundle = new Bundle();
					bundle.putString("max_ad_content_rating", "PG");
					builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
				}
				m_AdMobVideo.loadAd(애드몹키_비디오광고_키, builder.build());
			}
		});

	}
	public void onPause()
	{
		if(m_AdMobVideo != null) m_AdMobVideo.pause(m_Activity);
	}
	public void onResume()
	{
		if(m_AdMobVideo != null) m_AdMobVideo.resume(m_Activity);
	}

	VideoAdsListener m_VideoAdsListener;
	/**
	 * Returns 100 when offline, 0 when a loaded ad is shown, and 10 when no ad is ready, in which
	 * case a load is started; the listener is called only later, from the close callback.
	 */
	public int Play(int iRewardType, VideoAdsListener listener)		//iRewardType (보상형광고 종류)
	{
		m_VideoAdsListener = listener;

		if(!NetworkStatus.isConnected(m_Activity))
		{
			// Dropping the listener here means no later close callback can reach this caller.
			if(m_VideoAdsListener != null)
				m_VideoAdsListener = null;
			return 100;
		}

		if(PlayAdMob())
			return 0;	//애드몹으로 로딩함

		return 10; //모든방법이 실패됨/재로딩
	}

	/**
	 * Set by onRewarded and read in the close callback, then reset so each showing starts
	 * unrewarded.
	 */
	boolean m_bAdMobFullyWatched = false;
	public boolean PlayAdMob()
	{
		if(!m_AdMobVideo.isLoaded())
		{
			LoadVideoAD();
			return false;
		}

		m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				m_AdMobVideo.show();
			}
		});
		return true;
	}

	private final RewardedVideoAdListener AdmobListener = new RewardedVideoAdListener() {
		@Override
		public void onRewardedVideoAdLoaded() { if(m_b로그) Log.d("palways","AdMob onRewardedVideoAdLoaded"); m_iAdmobLoadFlag = DF_VIDEO_LOAD_DONE;
		}
		@Override
		public void onRewardedVideoAdOpened() { if(m_b로그) Log.d("palways","AdMob onRewardedVideoAdOpened"); }
		@Override
		public void onRewardedVideoStarted() { if(m_b로그) Log.d("palways","AdMob onRewardedVideoStarted"); }
		@Override
		public void onRewardedVideoAdClosed()
		{
			if(m_b로그) Log.d("palways","AdMob onRewardedVideoAdClosed");
			if(m_VideoAdsListener != null)
			{
				m_VideoAdsListener.onVideoView(m_bAdMobFullyWatched);
				m_VideoAdsListener = null;
			}
			m_bAdMobFullyWatched = false;
			// The flag is DONE after a successful load, so resetting it to DEFAULT first is what
			// lets the LoadVideoAD call below pass its guard.
			m_iAdmobLoadFlag = DF_VIDEO_LOAD_DEFAULT;
			LoadVideoAD();
		}

		@Override
		public void onRewarded(RewardItem reward)
		{
			if(m_b로그) Log.d("palways","AdMob onRewarded");
			m_bAdMobFullyWatched = true;
		}

		@Override
		public void onRewardedVideoAdLeftApplication() {if(m_b로그) Log.d("palways","AdMob onRewardedVideoAdLeftApplication"); }
		@Override
		public void onRewardedVideoAdFailedToLoad(int errorCode) { if(m_b로그) Log.d("palways","AdMob onRewardedVideoAdFailedToLoad:" + errorCode); m_iAdmobLoadFlag = DF_VIDEO_LOAD_FAIL; }
		@Override
		public void onRewardedVideoCompleted()
		{
			if(m_b로그) Log.d("palways","AdMob onRewardedVideoCompleted"); }
	};
}
