// Stand-in for the maker's SDK (not to be had here): the result of an Alipay payment, built from PayTask's result map.
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.Map;

/** The result map an Alipay payment returns, read by its keys. */
public class PayResult {
    private final String resultStatus, result, memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
        memo = rawResult == null ? null : rawResult.get("memo");
    }

    public String getResultStatus() { return resultStatus; }

    @Override
    public String toString() { return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}"; }
}
