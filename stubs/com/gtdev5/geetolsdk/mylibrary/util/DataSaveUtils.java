// Stand-in for the maker's SDK (not to be had here), written from the app's calls: keeps the last update data.
package com.gtdev5.geetolsdk.mylibrary.util;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Vip;

public class DataSaveUtils {
    private static final DataSaveUtils instance = new DataSaveUtils();

    public static DataSaveUtils getInstance() {
        return instance;
    }

    public void saveAppData(UpdateBean bean) {
        SpUtils.getInstance().putString("update_data", new Gson().toJson(bean));
    }

    /** Null until an update reply has been saved. */
    public UpdateBean getUpdate() {
        return new Gson().fromJson(SpUtils.getInstance().getString("update_data", null), UpdateBean.class);
    }

    public Vip getVip() {
        UpdateBean bean = getUpdate();
        return bean == null ? null : bean.getVip();
    }

    public String getWxId() {
        UpdateBean bean = getUpdate();
        return bean == null || bean.getConfig() == null ? null : bean.getConfig().getWxid();
    }
}
