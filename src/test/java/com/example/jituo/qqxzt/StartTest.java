/*
 * Covers the first start: the user agrees, registers and reaches the main screen, with both stored
 * flags checked. It also covers a start with no server, which ends in a dialog with an OK button.
 */
package com.example.jituo.qqxzt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import org.robolectric.RuntimeEnvironment;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartAgreesRegistersAndOpensMain() throws Exception {
        assertNotNull(TestSupport.launchToMain());
        assertTrue(SpUtils.getInstance().getBoolean("User_Agreement"));
        // The default of true makes this pass only when false was actually stored.
        assertTrue(!SpUtils.getInstance().getBoolean("geetol_first_register", true));
    }

    @Test
    public void noServerAndNothingCachedShowsRestartDialog() {
        TestSupport.stopServer();
        // Only the storage permissions are granted here, unlike launchToMain, which also grants
        // phone state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(WelComeActivity.class).setup();
        Dialog agreement = TestSupport.clickInDialog(R.id.tv_agree);
        // Waits for a showing dialog other than the agreement one.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != agreement && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_ok));
    }
}
