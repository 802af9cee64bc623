// Stand-in for the maker's SDK (not to be had here): a bean the app reads, filled by Gson from the stand-in server.
package com.gtdev5.geetolsdk.mylibrary.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** type 1 is the user's own reply, type 2 the staff's. */
public class ReplyBean implements MultiItemEntity {
    private int type;
    private String staff, describe, addtime;
    private List<ImageBean> img;

    @Override
    public int getItemType() { return type; }
    public String getStaff() { return staff; }
    public String getDescribe() { return describe; }
    public String getAddtime() { return addtime; }
    public List<ImageBean> getImg() { return img; }
}
