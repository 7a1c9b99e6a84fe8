/* Stand-in for the Alipay SDK's PayTask (the Alipay payment app): it answers unpaid ("6001")
 * unless a test has called setPaidForTest(true); then it sends the order's paid notice to the
 * notify_url in the order string, as Alipay's server would, and answers "9000". */
package com.alipay.sdk.app;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** Test hook: only a test's own call makes the payments succeed. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** orderInfo: "key=value&..." with out_trade_no and notify_url. Blocking. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> params = new HashMap<>();
        for (String pair : (orderInfo == null ? "" : orderInfo).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        if (paidForTest && params.containsKey("notify_url") && notifyPaid(params)) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
        }
        return result;
    }

    private static boolean notifyPaid(Map<String, String> params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(params.get("notify_url")).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            String body = "{\"out_trade_no\":\"" + params.get("out_trade_no") + "\",\"trade_status\":\"TRADE_SUCCESS\"}";
            conn.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            return false;
        }
    }
}
