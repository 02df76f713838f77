// Stand-in for the UnionPay payment plugin (com.unionpay, not served by any registry): the plugin answers the
// activity through onActivityResult with the "pay_result" extra: "cancel" (unpaid) unless a test has called
// setPaid(true), then "success".
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;
    private static final int REQUEST_CODE = 10;
    private static volatile boolean paid;

    /** For tests only: whether the next payments succeed. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        if (!(context instanceof Activity) || tn == null || tn.isEmpty()) {
            return PLUGIN_NOT_FOUND;
        }
        Activity activity = (Activity) context;
        // No payment screen is shown: the answer is fixed now and posted to the main thread by
        // calling the activity's onActivityResult directly, while the real plugin answers from its
        // own activity.
        Intent data = new Intent().putExtra("pay_result", paid ? "success" : "cancel");
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onResult.setAccessible(true);
                onResult.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        return PLUGIN_VALID;
    }
}
