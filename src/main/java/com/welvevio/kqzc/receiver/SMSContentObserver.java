/*
 * On each change to the SMS content provider, scans the messages for one that contains both
 * keywords in the check below and is dated after MyApplication.elapsedBase. The first six-digit
 * run in that message is sent to the handler as message 2001, and the scan stops at the first
 * match.
 */
package com.welvevio.kqzc.receiver;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.welvevio.kqzc.app.MyApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSContentObserver extends ContentObserver {
	private Handler handler;
	private Pattern codePattern;
	private Matcher matcher;
	private Context context;

	public SMSContentObserver(Handler handler, Context context) {
		super(handler);
		// find() accepts any run of six digits, so from a longer number the first six digits are
		// taken.
		codePattern = Pattern.compile("\\d{6}");
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void onChange(boolean selfChange) {

		// With no projection, selection or sort order, every column of every message comes back in
		// the provider's default order, and the loop keeps the first row that qualifies in that
		// order.
		Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms/"), null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String msg = cursor.getString(cursor.getColumnIndex("body"));
				String dateStr = cursor.getString(cursor.getColumnIndex("date"));
				// date is parsed as a number and must exceed elapsedBase; a date that is not
				// numeric throws NumberFormatException.
				if (msg.contains("克穷") && msg.contains("登录") && Long.valueOf(dateStr) > MyApplication.elapsedBase) {
					matcher = codePattern.matcher(msg);
					if (matcher.find()) {
						String code = matcher.group();
						Message message = handler.obtainMessage();
						// The handler's owner must check for what code 2001; obj holds the code as
						// a String.
						message.what = 2001;
						message.obj = code;
						handler.sendMessage(message);
						break;
					}
				}
			}
			cursor.close();
		}
	}
}
