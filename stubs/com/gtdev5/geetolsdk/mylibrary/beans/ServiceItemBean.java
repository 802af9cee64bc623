// Stand-in for the maker's SDK (not to be had here): a bean the app reads, filled by Gson from the stand-in server.
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

public class ServiceItemBean {
    private int id, status;
    private String title, describe, type, addtime;
    private List<ImageBean> img;
    private List<ReplyBean> replys;

    public int getId() { return id; }
    public int getStatus() { return status; }
    public String getTitle() { return title; }
    public String getDescribe() { return describe; }
    public String getType() { return type; }
    public String getAddtime() { return addtime; }
    public List<ImageBean> getImg() { return img; }
    public List<ReplyBean> getReplys() { return replys; }
}
