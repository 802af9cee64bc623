/*
 * Static helpers that read the cached UpdateBean from DataSaveUtils, a stored login flag from
 * SpUtils and the installed-package list; they keep no state of their own. isRecharge builds on
 * isOpenBySwt to decide whether a recharge may go ahead.
 */
package com.fensazo.feedbacklib.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import java.util.List;

public  class NewUtils {

    /*微信 appID 是否存在 */
    public static boolean wxID(UpdateBean updateBean){
        // True only when the bean, its config and a non-empty wxid are all present.
        if(updateBean==null)return false;
        if(updateBean.getConfig()==null)return false;
        if(TextUtils.isEmpty(updateBean.getConfig().getWxid()))return false;
        return true;
    }

    /*
    判断微信是否安装
     */
    public static boolean isWXAppInstalledAndSupported(Activity mAct){
        final PackageManager packageManager = mAct.getPackageManager();// 获取packagemanager
            // Returns true on the first exact package-name match, and false when the list is null
            // or nothing matches.
            List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
            if (packageInfos != null){
                for (int i = 0; i < packageInfos.size(); i++){
                    String packageName = packageInfos.get(i).packageName;
                    if (packageName.equals("com.tencent.mm")){
                        return true;
                    }
                }
            }
        return false;
    }

    /**
     * code
     * 对应开关code名称
     * */
    public static boolean isOpenBySwt(String code){
        if(TextUtils.isEmpty(code))return false;
        try {
            UpdateBean updateBean=DataSaveUtils.getInstance().getUpdate();
            if(updateBean!=null&&updateBean.getSwt()!=null&&updateBean.getSwt().size()>0){
                List<Swt> swt=updateBean.getSwt();
                for (int i = 0; i <swt.size() ; i++) {
                    // Only the first entry with a matching code counts. For example, val1 0 or 1
                    // gives true, val1 2 gives false, and no match gives false. A null code on an
                    // entry throws, and the catch then returns false.
                    if(swt.get(i).getCode().equals(code)){
                        return swt.get(i).getVal1()==  1 ||swt.get(i).getVal1()==  0;
                    }
                }
            }
        }catch (Exception e){
            return false;
        }
        return false;
    }
    /**
     * 判断开关是否开启并判断是否登陆
     * code
     * 对应开关code名称
     * */
    public static boolean isRecharge(String code, Activity mAct, Class<?> toLoginActivity){

        try {
            boolean isOpen=isOpenBySwt(code);//   是否打开
            // A closed switch returns true so the caller proceeds. When the switch is open, a
            // false "user_name" flag shows a toast, starts toLoginActivity and returns false.
            if(!isOpen)//是否打开
                return true;
            if(!SpUtils.getInstance().getBoolean("user_name")){
                Toast.makeText(mAct,"您还未登录，请先登录后在充值",Toast.LENGTH_LONG).show();
                mAct.startActivity(new Intent(mAct, toLoginActivity));
                return false;
            }
        }catch (Exception e){
            return false;
        }
        return true;
    }
}
