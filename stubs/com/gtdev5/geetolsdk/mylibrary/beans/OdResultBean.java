// Stand-in for the maker's SDK (not to be had here): a bean the app reads, filled by Gson from the stand-in server.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class OdResultBean extends ResultBean {
    private String appid, partnerId, prepayid, nonce_str, timestramp, package_str, sign;

    public String getAppid() { return appid; }
    public String getPartnerId() { return partnerId; }
    public String getPrepayid() { return prepayid; }
    public String getNonce_str() { return nonce_str; }
    public String getTimestramp() { return timestramp; }
    public String getPackage_str() { return package_str; }
    public String getSign() { return sign; }
}
