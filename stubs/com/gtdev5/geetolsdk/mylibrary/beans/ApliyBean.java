// Stand-in for the maker's SDK (not to be had here): a bean the app reads, filled by Gson from the stand-in server.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class ApliyBean extends ResultBean {
    private String package_str;

    public String getPackage_str() { return package_str; }
}
