/*
 * Drives the login screen from the settings screen through its code checks, then logs out and
 * removes the account through the three removal dialogs. The SMS codes come from the server's
 * printed log, read through TestSupport.smsCode. A login is counted each time a code is sent for
 * the number, and removeAccount waits on that count. The SettingActivity controller is kept for
 * the whole test so logIn can pause and resume it.
 */
package com.example.jituo.qqxzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String TEL = "13800138000";

    /**
     * The first tap with no code only checks for the toast asking for a code; the code is then
     * sent and read back from the server log.
     */
    private static void logIn(ActivityController<SettingActivity> controller, boolean wrongCodeFirst) {
        SettingActivity settings = controller.get();
        settings.findViewById(R.id.dl_rl).performClick();
        CodeLoginActivity login = TestSupport.next(settings, CodeLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(TEL);
        login.findViewById(R.id.bt_login).performClick();
        TestSupport.waitForToast("请输入验证码");
        login.findViewById(R.id.tv_send_code).performClick();
        TestSupport.waitForToast("验证码发送成功");
        String code = TestSupport.smsCode(TEL);
        if (wrongCodeFirst) {
            ((EditText) login.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
            login.findViewById(R.id.bt_login).performClick();
            TestSupport.waitForToast("验证码错误");
        }
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.bt_login).performClick();
        TestSupport.waitFor(login::isFinishing);
        // Runs the settings screen through pause and resume, as when the user comes back from the
        // login screen; the later checks on the login row label come after this.
        controller.pause().resume();
    }

    /** The three removal dialogs, with the code the server sent (the smsCount-th) or a wrong one. */
    private static void removeAccount(SettingActivity settings, int smsCount, boolean wrongCode) {
        settings.findViewById(R.id.logout_rl).performClick();
        TestSupport.clickInDialog(R.id.tv_next);
        // smsCount counts every code printed for TEL so far. One code per logIn makes the first
        // removal the 3rd code and the second removal the 4th.
        TestSupport.waitFor(() -> TestSupport.printedCount("SMS code for " + TEL) == smsCount);
        String code = TestSupport.smsCode(TEL);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_underline))
                .setText(!wrongCode ? code : code.equals("000000") ? "111111" : "000000");
        // Taps are repeated because the next dialog appears only after the reply arrives. The loop
        // stops once the latest dialog has no code field.
        TestSupport.waitFor(() -> {
            TestSupport.clickInDialog(R.id.tv_next);
            return ShadowDialog.getLatestDialog().findViewById(R.id.edit_underline) == null;
        });
        // Confirms in the last of the three dialogs.
        TestSupport.clickInDialog(R.id.tv_next);
    }

    /**
     * Label of the login row: "登录" while logged out, "账号退出" while logged in.
     */
    private static String dl(SettingActivity settings) {
        return ((TextView) settings.findViewById(R.id.dl_tv)).getText().toString();
    }

    @Test
    public void logInLogOutAndRemoveTheAccount() throws Exception {
        MainActivity main = TestSupport.launchToMain();
        main.findViewById(R.id.tv_setting).performClick();
        // Builds the screen from the intent the settings tap started, keeping its controller for
        // logIn.
        ActivityController<SettingActivity> controller =
                Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        SettingActivity settings = controller.get();

        logIn(controller, true);
        assertEquals(TEL, SpUtils.getInstance().getString("phone_number"));
        assertEquals("账号退出", dl(settings));
        // Tapping the row while logged in logs out, and the stored phone number becomes an empty
        // string.
        settings.findViewById(R.id.dl_rl).performClick();
        TestSupport.waitForToast("退出登录成功");
        assertEquals("登录", dl(settings));
        assertEquals("", SpUtils.getInstance().getString("phone_number"));

        logIn(controller, false);
        // A wrong code on the 3rd SMS ends with the error toast and the dialog closed.
        removeAccount(settings, 3, true);
        TestSupport.waitForToast("验证码错误");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        removeAccount(settings, 4, false);
        TestSupport.waitForToast("注销账号成功");
        assertEquals("登录", dl(settings));
        assertEquals("", SpUtils.getInstance().getString("phone_number"));
        assertEquals("", Utils.getUserId());
        // Polled rather than asserted, because the flag is written only after the removal
        // completes; the default of true makes it pass only once false is stored.
        TestSupport.waitFor(() -> !SpUtils.getInstance().getBoolean("geetol_first_register", true));
    }
}
