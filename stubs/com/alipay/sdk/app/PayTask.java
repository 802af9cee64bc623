// Stand-in for Alipay's SDK (billing, not rebuilt): no payment can be made here, so every payment
// ends cancelled (6001). Only a test's own call to answerForTest may change that answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String answer = "6001";

    public PayTask(Activity activity) {
    }

    public static void answerForTest(String resultStatus) {
        answer = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answer);
        result.put("memo", "6001".equals(answer) ? "用户取消" : "");
        result.put("result", "");
        return result;
    }
}
