/*
 * Base of the start screen. onCreate sets the subclass layout, creates the PermissionUtils_Check
 * helper and registers for EventBus events. showServiceAgreementDialog gates the flow and calls
 * initData on agree. The permission result for PERMISSION_CODE is routed back into the helper:
 * bindDevice when all are granted, ask again when some were declined, or open the app settings
 * when the user chose not to be asked again. A "jumpToNext" string event then calls the subclass's
 * jumpToNext.
 */
package com.example.jituo.qqxzt.base;

import android.app.Activity;
import android.os.Bundle;

import com.example.jituo.qqxzt.R;
import com.fensazo.feedbacklib.utils.PermissionUtils_Check;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Start screen. The service agreement must be accepted first; then PermissionUtils_Check asks the
 * permissions, registers the device and fetches the update data, and its "jumpToNext" event hands
 * over to jumpToNext.
 */
public abstract class BaseSplashActivity extends Activity {
    /**
     * Request code shared with the helper; results with any other code are ignored in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_CODE = PermissionUtils_Check.RESULT_ACTION_SETTING;
    /**
     * Created in onCreate; the getters, initData and getUpdateInfo use it, so they must not be
     * called before onCreate.
     */
    private PermissionUtils_Check check;

    protected abstract int getLayoutID();

    protected abstract void jumpToNext();

    public String[] getPermissions() {
        return check.getPermissions();
    }

    public String[] getPermissions28() {
        return check.getPermissions28();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        check = new PermissionUtils_Check(this);
        EventBus.getDefault().register(this);
    }

    /** Agreeing stores User_Agreement and starts the flow; declining closes the app. */
    protected void showServiceAgreementDialog(Activity activity) {
        CenterDialog dialog = new CenterDialog(activity, R.layout.dialog_service_agreement, new int[]{R.id.tv_agree, R.id.tv_disagree}, true);
        dialog.setOnCenterClickListener((d, view) -> {
            if (view.getId() == R.id.tv_agree) {
                SpUtils.getInstance().putBoolean("User_Agreement", true);
                initData();
            } else {
                activity.finish();
            }
        });
        // Back cannot dismiss the dialog, so the user must pick one of its two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    protected void initData() {
        check.initData();
    }

    protected void getUpdateInfo() {
        check.getUpdateInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_CODE) {
            return;
        }
        // The list checked again here is check.getPermis(), not the permissions array passed in by
        // the system callback.
        PermissionUtils.onRequestMorePermissionsResult(this, check.getPermis(), new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                check.bindDevice();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                PermissionUtils.requestMorePermissions(BaseSplashActivity.this, permission, PERMISSION_CODE);
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                PermissionUtils.toAppSetting(BaseSplashActivity.this);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Any other String event on the bus is ignored.
        if ("jumpToNext".equals(event)) {
            jumpToNext();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
