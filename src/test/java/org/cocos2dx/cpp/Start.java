/*
 * Runs the app once under Robolectric and prints what happens: AppActivity starts and its ad load
 * finishes, one alarm built from system properties reaches AlarmReceiver, the notification at id 0
 * is described, and a rewarded video is played with the listener's answer printed after.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dalrilio.alarm.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app run in its host, Robolectric: starts AppActivity, delivers one alarm as AlarmManager does
 * and plays a rewarded video as the game does. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		// Each system property, alarmIndex, randomIndex or dogName, overrides its default of 0, 0
		// or Choco.
		activity.sendBroadcast(new Intent(activity, AlarmReceiver.class)
				.putExtra("alarmIndex", Integer.getInteger("alarmIndex", 0))
				.putExtra("randomIndex", Integer.getInteger("randomIndex", 0))
				.putExtra("dogName", System.getProperty("dogName", "Choco")));
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = activity.getSystemService(NotificationManager.class);
		Notification notification = shadowOf(manager).getNotification(0);
		// Null means nothing was posted for this alarm.
		if (notification == null) {
			System.out.println("Notification: none posted");
		} else {
			// The sound is read from the notification's channel, where the Oreo path keeps it.
			Uri sound = manager.getNotificationChannel(notification.getChannelId()).getSound();
			System.out.println("Notification: title \"" + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
					+ "\", text \"" + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
					+ "\", channel " + notification.getChannelId()
					+ ", sound " + activity.getResources().getResourceName(Integer.parseInt(sound.getLastPathSegment())));
		}

		System.out.println("Play: " + AppActivity.PlayVideoAD(0));
		// The showing's callbacks are posted, so idle before printing the answer they set.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("onVideoView: " + AppActivity.m_bVideoViewed);
	}
}
