package com.dalrilio.ads;

/** Handed to VideoAds.Play by the game: hears whether the video was watched to its reward. */
public interface VideoAdsListener {
	void onVideoView(boolean bFullyWatched);
}
