// Stand-in for the JPush Android SDK (cn.jpush, not served by any registry): registers this device under a
// registration id it makes and keeps (announced to the app by the ACTION_REGISTRATION_ID broadcast), and keeps the
// alias and tags set for it. No push server can be had, so no message arrives but those broadcast to the app.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    private static final String TAG = "JPush";
    private static boolean debug;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        String id = getRegistrationID(context);
        if (id.isEmpty()) {
            // A random 19-character hex id made on the device; the real SDK receives its
            // registration id from the JPush server.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs(context).edit().putString("registrationId", id).apply();
        }
        context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID).setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, id));
        if (debug) {
            Log.d(TAG, "registered " + id);
        }
    }

    /** The registration id, or "" before init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registrationId", "");
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
        // Only stored on the device; the real SDK sends alias and tags to the JPush server.
        prefs(context).edit().putString("alias", alias).putStringSet("tags", tags == null ? new HashSet<>() : tags).apply();
        if (debug) {
            Log.d(TAG, "alias " + alias + " tags " + tags);
        }
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        if (debug) {
            Log.d(TAG, "opened " + msgId + " via " + whichPushSDK);
        }
    }
}
