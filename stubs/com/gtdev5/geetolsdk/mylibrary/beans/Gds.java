// Stand-in for the maker's SDK (not to be had here): a bean the app reads, filled by Gson from the stand-in server.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class Gds {
    private int gid;
    private String name, remark, price, xwprice, value, payway;

    public int getGid() { return gid; }
    public String getName() { return name; }
    public String getRemark() { return remark; }
    public String getPrice() { return price; }
    public String getXwprice() { return xwprice; }
    public String getValue() { return value; }
    public String getPayway() { return payway; }
}
