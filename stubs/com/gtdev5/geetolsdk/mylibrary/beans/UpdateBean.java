// Stand-in for the maker's SDK (not to be had here): a bean the app reads, filled by Gson from the stand-in server.
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

public class UpdateBean extends ResultBean {
    private Vip vip;
    private List<Swt> swt;
    private List<Gds> gds;
    private Config config;
    private String share_url;

    public boolean getIssucc() { return isIssucc(); }
    public Vip getVip() { return vip; }
    public List<Swt> getSwt() { return swt; }
    public List<Gds> getGds() { return gds; }
    public Config getConfig() { return config; }
    public String getShare_url() { return share_url; }

    public static class Config {
        private String wxid;

        public String getWxid() { return wxid; }
    }
}
