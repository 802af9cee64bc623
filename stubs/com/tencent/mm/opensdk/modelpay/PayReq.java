// Stand-in for WeChat's SDK (billing, not rebuilt): a payment request.
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign;
}
