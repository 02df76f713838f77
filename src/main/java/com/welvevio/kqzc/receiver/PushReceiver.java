/*
 * Handles push broadcasts from JPush. A custom message is parsed from JSON into PushMessageBean
 * and, by its type from 1 to 6, shown as a notification on the same custom layout. A registration
 * broadcast stores the push registration id as the device id. Each type has its own request code
 * and notification id, so a new message replaces an earlier one of the same type but leaves the
 * other types alone. Type 2 opens MainActivity at once when the app is in the foreground, and type
 * 6 is also sent as a local broadcast stamped with the current time.
 */
package com.welvevio.kqzc.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.app.NotificationCompat;
import android.widget.RemoteViews;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.activitys.MainActivity;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.PushMessageBean;
import com.welvevio.kqzc.utils.SystemUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PushReceiver extends BroadcastReceiver {
	public static final String TAG = "MyJPushReceiver";
	private Context context;
	private NotificationManager notificationManager;
	private LocalBroadcastManager localBroadcastManager;

	/**
	 * Rebuilt from scratch by each show method, so no settings carry over from one notification to
	 * the next.
	 */
	private NotificationCompat.Builder notificationBuilder;
	private Gson gson;

	@Override
	public void onReceive(Context context, Intent intent) {

		// The context and managers are cached from the first broadcast this instance gets, and
		// later broadcasts reuse them.
		if (this.context == null) {
			this.context = context;
			localBroadcastManager = LocalBroadcastManager.getInstance(context);
			notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		String action = intent.getAction();
		// The EXTRA_MESSAGE string of a custom message is expected to be JSON for PushMessageBean.
		if (action.equals(JPushInterface.ACTION_MESSAGE_RECEIVED)) {
			Bundle bundle = intent.getExtras();
			String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			handleMessage(msg);
		} else if (action.equals(JPushInterface.ACTION_REGISTRATION_ID)) {
			// The id is replaced only while deviceId still equals this literal, so a registration
			// id stored once is not overwritten by later registration broadcasts; it is also saved
			// under the key deviceID.
			if (MyApplication.deviceId.equals("android_client_deviceID")) {
				Bundle bundle = intent.getExtras();
				String msg = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
				MyApplication.deviceId = msg;
				MyApplication.getAppInstance().setProperty2("deviceID", MyApplication.deviceId);
			}
		}
	}

	/**
	 * 处理收到的消息
	 *
	 * @param msg
	 */
	private void handleMessage(String msg) {
		// Created on first use and reused for later messages on this receiver.
		if (gson == null)
			gson = new Gson();
		PushMessageBean pushMessageBean = gson.fromJson(msg, PushMessageBean.class);
		// Types outside 1 to 6 match no case and are ignored. Text that is not valid JSON, or a
		// bean without data, throws out of onReceive.
		switch (pushMessageBean.type) {
			case 1:
				showNotificationType1(pushMessageBean);
				break;
			case 2:
				showNotificationType2(pushMessageBean);
				break;
			case 3:
				showNotificationType3(pushMessageBean);
				break;
			case 4:
				showNotificationType4(pushMessageBean);
				break;
			case 5:
				showNotificationType5(pushMessageBean);
				break;
			case 6:
				showNotificationType6(pushMessageBean);
				// After the notification is shown, the bean is stamped with getCurrentTime and
				// sent in-app under the extra msg to receivers registered with
				// LocalBroadcastManager for this action.
				pushMessageBean.data.time = MyApplication.getAppInstance().getCurrentTime();
				localBroadcastManager.sendBroadcast(new Intent("COM.WELVEVIO.KQZC.new_msg_ACTION").putExtra("msg", pushMessageBean));
				break;
		}
	}

	/**
	 * Fills notification_view with the message title, the body and a weekday-and-time stamp, and
	 * opens MainActivity with the bean under msg when tapped. Request code 0x00010001 and id 1001
	 * belong to type 1 only, so with FLAG_UPDATE_CURRENT a newer type 1 message updates the extras
	 * and replaces the notification instead of stacking a second one.
	 */
	private void showNotificationType1(PushMessageBean pushMessageBean) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_view);
		remoteViews.setTextViewText(R.id.title, pushMessageBean.data.title);
		remoteViews.setTextViewText(R.id.content, pushMessageBean.data.msg);
		remoteViews.setTextViewText(R.id.date, getWeekdayTime());
		Intent resultIntent = new Intent(context, MainActivity.class);
		resultIntent.putExtra("msg", pushMessageBean);
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0x00010001, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder = new NotificationCompat.Builder(context);
		notificationBuilder.setContent(remoteViews);
		notificationBuilder.setContentIntent(resultPendingIntent);
		// DEFAULT_ALL asks for the default sound, vibration and lights.
		notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
		notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
		Notification notification = notificationBuilder.build();
		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(1001, notification);
	}

	private void showNotificationType2(PushMessageBean pushMessageBean) {

		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_view);
		remoteViews.setTextViewText(R.id.title, pushMessageBean.data.title);
		remoteViews.setTextViewText(R.id.content, pushMessageBean.data.msg);
		remoteViews.setTextViewText(R.id.date, getWeekdayTime());
		Intent orderReceivedIntent = new Intent(context, MainActivity.class);
		orderReceivedIntent.putExtra("msg", pushMessageBean);
		Intent resultIntent = orderReceivedIntent;
		// when the app is in front, open the screen directly instead of notifying
		if (SystemUtils.isAppInForeground(context)) {
			// Starting an activity from a receiver context needs FLAG_ACTIVITY_NEW_TASK; setFlags
			// replaces any flags already on the intent.
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(resultIntent);
		} else {
			// In the background the user is notified instead, under request code 0x00010002 and id
			// 1002, which are reserved for type 2.
			PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0x00010002, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			notificationBuilder = new NotificationCompat.Builder(context);
			notificationBuilder.setContent(remoteViews);
			notificationBuilder.setContentIntent(resultPendingIntent);
			notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
			notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
			Notification notification = notificationBuilder.build();
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notificationManager.notify(1002, notification);
		}

	}

	/**
	 * Same as type 1 except for request code 0x00010003 and id 1003, so type 3 notifications
	 * replace only each other.
	 */
	private void showNotificationType3(PushMessageBean pushMessageBean) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_view);
		remoteViews.setTextViewText(R.id.title, pushMessageBean.data.title);
		remoteViews.setTextViewText(R.id.content, pushMessageBean.data.msg);
		remoteViews.setTextViewText(R.id.date, getWeekdayTime());
		Intent resultIntent = new Intent(context, MainActivity.class);
		resultIntent.putExtra("msg", pushMessageBean);
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0x00010003, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder = new NotificationCompat.Builder(context);
		notificationBuilder.setContent(remoteViews);
		notificationBuilder.setContentIntent(resultPendingIntent);
		notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
		notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
		Notification notification = notificationBuilder.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(1003, notification);
	}

	/**
	 * Same layout and target as type 1, keyed by request code 0x00010004 and id 1004.
	 */
	private void showNotificationType4(PushMessageBean pushMessageBean) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_view);
		remoteViews.setTextViewText(R.id.title, pushMessageBean.data.title);
		remoteViews.setTextViewText(R.id.content, pushMessageBean.data.msg);
		remoteViews.setTextViewText(R.id.date, getWeekdayTime());
		Intent cancelIntent = new Intent(context, MainActivity.class);
		cancelIntent.putExtra("msg", pushMessageBean);
		Intent resultIntent = cancelIntent;
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0x00010004, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder = new NotificationCompat.Builder(context);
		notificationBuilder.setContent(remoteViews);
		notificationBuilder.setContentIntent(resultPendingIntent);
		notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
		notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
		Notification notification = notificationBuilder.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(1004, notification);
	}

	/**
	 * Type 5 differs from type 1 only in request code 0x00010005 and id 1005.
	 */
	private void showNotificationType5(PushMessageBean pushMessageBean) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_view);
		remoteViews.setTextViewText(R.id.title, pushMessageBean.data.title);
		remoteViews.setTextViewText(R.id.content, pushMessageBean.data.msg);
		remoteViews.setTextViewText(R.id.date, getWeekdayTime());
		Intent resultIntent = new Intent(context, MainActivity.class);
		resultIntent.putExtra("msg", pushMessageBean);
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0x00010005, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder = new NotificationCompat.Builder(context);
		notificationBuilder.setContent(remoteViews);
		notificationBuilder.setContentIntent(resultPendingIntent);
		notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
		notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
		Notification notification = notificationBuilder.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(1005, notification);
	}

	/**
	 * Type 6 uses request code 0x00010006 and id 1006; after this returns, handleMessage also
	 * broadcasts the bean inside the app.
	 */
	private void showNotificationType6(PushMessageBean pushMessageBean) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_view);
		remoteViews.setTextViewText(R.id.title, pushMessageBean.data.title);
		remoteViews.setTextViewText(R.id.content, pushMessageBean.data.msg);
		remoteViews.setTextViewText(R.id.date, getWeekdayTime());
		Intent resultIntent = new Intent(context, MainActivity.class);
		resultIntent.putExtra("msg", pushMessageBean);
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0x00010006, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder = new NotificationCompat.Builder(context);
		notificationBuilder.setContent(remoteViews);
		notificationBuilder.setContentIntent(resultPendingIntent);
		notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
		notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
		Notification notification = notificationBuilder.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(1006, notification);
	}

	/**
	 * Formats the current time as HH:mm and puts the Chinese weekday name and two spaces before
	 * it, so a Wednesday at 09:05 gives 周三  09:05; the time zone and locale are the device
	 * defaults.
	 */
	private String getWeekdayTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Calendar calendar = Calendar.getInstance();
		String time = sdf.format(calendar.getTime());
		// DAY_OF_WEEK always yields one of the seven constants, so every case adds a prefix.
		switch (calendar.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.MONDAY:
				time = "周一  " + time;
				break;
			case Calendar.TUESDAY:
				time = "周二  " + time;
				break;
			case Calendar.WEDNESDAY:
				time = "周三  " + time;
				break;
			case Calendar.THURSDAY:
				time = "周四  " + time;
				break;
			case Calendar.FRIDAY:
				time = "周五  " + time;
				break;
			case Calendar.SATURDAY:
				time = "周六  " + time;
				break;
			case Calendar.SUNDAY:
				time = "周日  " + time;
				break;
		}
		return time;
	}
}
