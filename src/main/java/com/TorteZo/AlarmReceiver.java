/*
 * Turns a fired alarm into a notification: message and id come from the alarm intent's extras and
 * the title from app_name, while a PendingIntent for UnityPlayerNativeActivity, keyed by that id,
 * opens the game on tap and auto-cancel removes it.
 */
package com.TorteZo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarms that UnityPlayerNativeActivity.SendNotification sets, and posts the message
 * under idNotification. Tapping the notification opens the game.
 */
public class AlarmReceiver extends BroadcastReceiver
{
	@Override public void onReceive(Context context, Intent intent)
	{
		String message = intent.getStringExtra("alarm_message");
		// Without this extra the id is 0, so all such alarms share one notification slot and one
		// content PendingIntent.
		int idNotification = intent.getIntExtra("idNotification", 0);
		PendingIntent open = PendingIntent.getActivity(context, idNotification,
				new Intent(context, UnityPlayerNativeActivity.class), 0);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.app_icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message)
				.setContentIntent(open)
				.setAutoCancel(true)
				.build();
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting again under an id already shown replaces that notification.
		nm.notify(idNotification, notification);
	}
}
