/*
 * Process-wide static holders for update data, VIP state and the font list, which GetData updates;
 * mVip is read from saved data when the class first loads.
 */
package com.fensazo.feedbacklib;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Vip;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import java.util.ArrayList;
import java.util.List;

public class ConstantsBean {
    public static UpdateBean mUpdateBean;
    public static Vip mVip = DataSaveUtils.getInstance().getUpdate().getVip();
    public static List<FontInfo>  mFontInfos=new ArrayList<>();

    public static boolean vip=true;
}
