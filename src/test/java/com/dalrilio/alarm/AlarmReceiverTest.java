/*
 * Checks AlarmReceiver by broadcasting an alarm to it and reading what the shadowed
 * NotificationManager holds at id 0. The expected reminder has the app name as title, the dog's
 * name before the message chosen by randomIndex, and the sms_alarm sound.
 */
package com.dalrilio.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import com.buzzpowder.quiz_puppychosung.R;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

	private final Application m_context = RuntimeEnvironment.getApplication();
	private final NotificationManager m_manager = m_context.getSystemService(NotificationManager.class);

	private Notification alarm(int randomIndex) {
		m_context.sendBroadcast(new Intent(m_context, AlarmReceiver.class)
				.putExtra("alarmIndex", 3).putExtra("randomIndex", randomIndex).putExtra("dogName", "Max"));
		// The broadcast reaches the receiver only when the main looper runs, so idle before
		// reading id 0.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(m_manager).getNotification(0);
	}

	private void assertReminder(Notification notification, int messageId, Uri sound) {
		assertEquals(m_context.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE));
		assertEquals("Max : " + m_context.getString(messageId), notification.extras.getCharSequence(Notification.EXTRA_TEXT));
		// The sound URI's last segment is a resource id, so its resource name is compared.
		assertEquals("com.buzzpowder.quiz_puppychosung:raw/sms_alarm",
				m_context.getResources().getResourceName(Integer.parseInt(sound.getLastPathSegment())));
	}

	@Test
	public void postsReminderThatReplacesThePreviousOne() {
		alarm(0);
		Notification notification = alarm(9);
		// One notification after two alarms shows the second reused id 0 and replaced the first.
		assertEquals(1, shadowOf(m_manager).size());
		assertEquals("the_gostop_ani_default_noti", notification.getChannelId());
		assertReminder(notification, R.string.app_alarm_msg_10, m_manager.getNotificationChannel(notification.getChannelId()).getSound());
		assertEquals(AppActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void indexOutsideTheMessagesCancelsAndPostsNothing() {
		alarm(4);
		// The first alarm posts one, so null here means the out-of-range index cancelled it.
		assertNull(alarm(10));
	}

	@Test
	public void belowOreoPostsThroughNotificationCompatWithTheSound() {
		int sdk = Build.VERSION.SDK_INT;
		// Faking SDK 25 sends the receiver down its pre-channel path, where the sound sits on the
		// notification; finally restores the real level.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
		try {
			Notification notification = alarm(0);
			assertReminder(notification, R.string.app_alarm_msg_1, notification.sound);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}
}
