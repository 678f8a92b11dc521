package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.dalrilio.ads.VideoAds;
import com.dalrilio.ads.VideoAdsListener;

/**
 * Stand-in for the game's cocos2d-x activity: the engine and its Cocos2dxActivity are not rebuilt,
 * so this plain Activity sets up the rewarded video ads, as the game does at its start, and takes
 * the game's call to play one.
 */
public class AppActivity extends Activity {

	static final String 비디오광고_키 = "rewarded-video-ad-unit";
	static final String 테스트_디바이스 = "TEST-DEVICE";

	/** Whether the last video was watched to its reward, kept where the game reads it. */
	public static boolean m_bVideoViewed = false;

	// The game (the engine's C++, through JNI) calls this to play a rewarded video.
	public static int PlayVideoAD(int iRewardType) {
		return VideoAds.GetInstance().Play(iRewardType, new VideoAdsListener() {
			@Override
			public void onVideoView(boolean bFullyWatched) {
				m_bVideoViewed = bFullyWatched;
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoAds.GetInstance().onCreate(this, 비디오광고_키, 테스트_디바이스, false, false, false);
		VideoAds.GetInstance().LoadVideoAD();
	}

	@Override
	protected void onPause() {
		super.onPause();
		VideoAds.GetInstance().onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		VideoAds.GetInstance().onResume();
	}
}
