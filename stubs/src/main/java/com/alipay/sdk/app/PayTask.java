// Stand-in for the Alipay SDK (com.alipay.sdk, not served by any registry): a payment answers unpaid (user
// cancelled, 6001) unless a test has called setPaid(true); then it answers paid (9000) for the order's own trade
// number and amount, read from the order info (or the order info itself, in the older form).
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    /**
     * The activity is ignored; the real PayTask uses it to open the Alipay payment.
     */
    public PayTask(Activity activity) {
    }

    /** For tests only: whether the next payments succeed. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Blocks like the real flow; call off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        if (!paid) {
            return result;
        }
        String biz = Uri.parse("alipay://pay?" + orderInfo).getQueryParameter("biz_content");
        try {
            if (biz == null) {
                result.put("result", orderInfo + "&success=\"true\"");
            } else {
                JSONObject order = new JSONObject(biz);
                JSONObject response = new JSONObject()
                        .put("code", "10000")
                        .put("msg", "Success")
                        .put("out_trade_no", order.optString("out_trade_no"))
                        .put("total_amount", order.optString("total_amount"));
                // Holds no sign or sign_type beside the response, unlike the real SDK's result.
                result.put("result", new JSONObject().put("alipay_trade_app_pay_response", response).toString());
            }
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } catch (JSONException e) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单信息错误");
        }
        return result;
    }

    /** The older form of payV2: "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> r = payV2(orderInfo, isShowPayLoading);
        return "resultStatus={" + r.get("resultStatus") + "};memo={" + r.get("memo") + "};result={" + r.get("result") + "}";
    }
}
