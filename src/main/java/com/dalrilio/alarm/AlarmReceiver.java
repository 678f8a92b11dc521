/*
 * Turns an alarm broadcast into a single notification that opens AppActivity. The intent must
 * carry extras with an alarm index, a message index and a dog name; the message index picks one of
 * ten string resources, and any other value posts nothing. Every notification uses id 0, so each
 * new one replaces the last. From Android 8.0 the sound, light and vibration are set on a
 * notification channel; earlier versions set the sound on the notification itself.
 */
package com.dalrilio.alarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.buzzpowder.quiz_puppychosung.R;

import org.cocos2dx.cpp.AppActivity;

public class AlarmReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {

		// Bundle.getInt gives 0 for a missing key, so an absent randomIndex selects the first
		// message.
		int nalarmIndex = intent.getExtras().getInt("alarmIndex");
		int nRandomIndex 	    = intent.getExtras().getInt("randomIndex");
		String strDogName 	    = intent.getExtras().getString("dogName");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if( notificationManager != null )
        {
        	//기존 알람을 취소함
        	notificationManager.cancel(0);
        }
        
		
		String strAppName   = context.getString(R.string.app_name);
		String strNotiMessage = "";

		// For example, randomIndex 3 reads app_alarm_msg_4, and a dog name of Max then yields the
		// text "Max : " followed by that message.
		if(nRandomIndex == 0) strNotiMessage =  context.getString(R.string.app_alarm_msg_1);
		else if(nRandomIndex == 1) strNotiMessage =  context.getString(R.string.app_alarm_msg_2);
		else if(nRandomIndex == 2) strNotiMessage =  context.getString(R.string.app_alarm_msg_3);
		else if(nRandomIndex == 3) strNotiMessage =  context.getString(R.string.app_alarm_msg_4);
		else if(nRandomIndex == 4) strNotiMessage =  context.getString(R.string.app_alarm_msg_5);
		else if(nRandomIndex == 5) strNotiMessage =  context.getString(R.string.app_alarm_msg_6);
		else if(nRandomIndex == 6) strNotiMessage =  context.getString(R.string.app_alarm_msg_7);
		else if(nRandomIndex == 7) strNotiMessage =  context.getString(R.string.app_alarm_msg_8);
		else if(nRandomIndex == 8) strNotiMessage =  context.getString(R.string.app_alarm_msg_9);
		else if(nRandomIndex == 9) strNotiMessage =  context.getString(R.string.app_alarm_msg_10);
		else return;

		strNotiMessage = strDogName +  " : " + strNotiMessage;

		
		Intent intent2 = new Intent(context, AppActivity.class);
		// SINGLE_TOP with CLEAR_TOP brings an existing AppActivity forward and clears activities
		// above it instead of stacking a new copy.
		intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The alarm index is the request code, so each alarm index gets its own PendingIntent;
		// with FLAG_UPDATE_CURRENT, a repeat of the same index updates the existing one.
		PendingIntent pIntent = PendingIntent.getActivity(context, nalarmIndex, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

		Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),
				R.mipmap.ic_launcher);

		// Builds a resource URI to the bundled raw sound, so both the channel and the pre-8.0
		// notification can play it.
		Uri smsAlarmURI = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.sms_alarm);
		
		   //===========================================(1) 새로운 노티를 등록한다. (안드로이드 8.0 이상)
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			String strMsgCh_Title = context.getString(R.string.alarm_msg_ch_title);
			String strMsgCh_Desc = context.getString(R.string.alarm_msg_ch_desc);

			AudioAttributes audioAttributes = new AudioAttributes.Builder()
					// Setting the AudioAttributes important for Notification channels
					// added in API 26
					.setUsage(AudioAttributes.USAGE_NOTIFICATION)
					.build();

			//노티 채널 생성
			NotificationChannel def_channel =  new NotificationChannel("the_gostop_ani_default_noti",
							strMsgCh_Title,
							NotificationManager.IMPORTANCE_DEFAULT);

			def_channel.setDescription(strMsgCh_Desc);
			def_channel.enableLights(true);
			def_channel.setLightColor(Color.GREEN);

			def_channel.setSound(smsAlarmURI, audioAttributes);
			// 스마트폰이 진동하는 시간의 패턴을 설정한다.
			def_channel.enableVibration(true);
			// The first value is a delay: wait 100 ms, vibrate 200 ms, pause 100 ms, vibrate 200
			// ms.
			def_channel.setVibrationPattern(new long[]{100, 200, 100, 200});
			// Private visibility shows that a notification arrived on a secure lock screen but
			// hides its content.
			def_channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			// Once a channel with this id exists, the system keeps its sound, lights and
			// vibration, so changes to these settings here do not apply to it.
			notificationManager.createNotificationChannel(def_channel);

			Notification notification = new Notification.Builder(context,"the_gostop_ani_default_noti").setSmallIcon(R.drawable.icon_noti)
					.setLargeIcon(largeIcon)
					.setContentTitle(strAppName).setContentText(strNotiMessage)
					.setWhen(System.currentTimeMillis())
					.setAutoCancel(true)
					.setContentIntent(pIntent)
					.build();

			notificationManager.notify(0, notification);
		}
		else
		{
			// Before 8.0 there are no channels, so the sound is attached to the notification
			// directly, and this builder takes no channel id.
			Notification noti = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.icon_noti)
					               .setLargeIcon(largeIcon)
					               .setContentTitle(strAppName).setContentText(strNotiMessage)
					               .setWhen(System.currentTimeMillis())
					               .setAutoCancel(true)
					               .setSound(smsAlarmURI)
					               .setContentIntent(pIntent)
					               .build();
			notificationManager.notify(0, noti);
		}
	}

}
