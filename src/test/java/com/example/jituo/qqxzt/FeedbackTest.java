package com.example.jituo.qqxzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.jituo.qqxzt.feed.FeedbackListActivity;
import com.example.jituo.qqxzt.feed.FeedbackListAdapter;
import com.fensazo.feedbacklib.ImagesVIewActivity;
import com.fensazo.feedbacklib.SuAddActivity;
import com.fensazo.feedbacklib.SuDetailsActivity;
import com.fensazo.feedbacklib.SuggestListActivity;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /** The device's gallery, holding one picture. */
    public static class Gallery extends ContentProvider {
        /**
         * Must be written before the provider is queried.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One row for any query, in whatever columns were asked for: _id gets 1 and every
            // other column gets the picture's path, so a DATA lookup resolves to the file.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = "_id".equals(projection[i]) ? (Object) 1L : picture.getAbsolutePath();
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as JPEG, so any caller that checks the type treats it as an
            // image.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Sets an EditText's content directly, as if the user had typed it.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addWithImageListDetailReplyAndViewImage() throws Exception {
        // The gallery's only picture is a 40 × 30 green JPEG in the app's external cache.
        Gallery.picture = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "photo.jpg");
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(Gallery.picture)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(Gallery.class, "media");

        MainActivity main = TestSupport.launchToMain();
        main.findViewById(R.id.tv_setting).performClick();
        SettingActivity settings = TestSupport.next(main, SettingActivity.class);
        settings.findViewById(R.id.yijian_rl).performClick();
        FeedbackListActivity list = TestSupport.next(settings, FeedbackListActivity.class);
        // An empty server list shows the empty view, so seeing it confirms that the first load
        // finished.
        TestSupport.waitFor(() -> list.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        list.findViewById(R.id.tv_add).performClick();
        // Kept so the add screen's result can be delivered back to the list later.
        Intent addIntent = shadowOf(list).peekNextStartedActivityForResult().intent;
        SuAddActivity add = TestSupport.next(list, SuAddActivity.class);
        add.findViewById(R.id.bt_bottom).performClick();
        // Submitting with no title must stop at the title check.
        TestSupport.waitForToast("反馈标题不能为空哦");

        type(add, R.id.et_title, "保存失败");
        type(add, R.id.et_content, "保存的GIF不在相册里");
        TestSupport.rows(add.findViewById(R.id.rc_imag)).getChildAt(0).findViewById(R.id.iv).performClick();
        // Kept so the picker's result can be handed back to the add screen.
        Intent pick = shadowOf(add).peekNextStartedActivityForResult().intent;
        MatisseActivity picker = TestSupport.next(add, MatisseActivity.class);
        ViewGroup pickerRoot = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) pickerRoot.getChildAt(0);
        // Clicks grid item 0, the gallery's single row, and then the picker root's second child;
        // the picker's result intent is passed to the add screen below.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        pickerRoot.getChildAt(1).performClick();
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(2, TestSupport.rows(add.findViewById(R.id.rc_imag)).getChildCount());
        // Before the OSS parameters have arrived the upload fails and says so; then it goes through.
        String oss = SpUtils.getInstance().getString("ali_oss_param");
        SpUtils.getInstance().putString("ali_oss_param", "");
        add.findViewById(R.id.bt_bottom).performClick();
        TestSupport.waitForToast("图片上传失败");
        // After the failed upload the progress bar must be hidden again.
        assertEquals(View.GONE, add.findViewById(R.id.progressBar).getVisibility());
        SpUtils.getInstance().putString("ali_oss_param", oss);
        add.findViewById(R.id.bt_bottom).performClick();
        TestSupport.waitFor(add::isFinishing);

        // Delivering RESULT_OK for the add request makes the list reload and show the new entry.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        ViewGroup rows = TestSupport.rows(list.findViewById(R.id.recyclerView));
        TestSupport.waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        SuDetailsActivity details = TestSupport.next(list, SuDetailsActivity.class);
        // The detail loads asynchronously; its content line holds the title.
        TestSupport.waitFor(() -> text(details, R.id.tv_content).contains("保存失败"));
        assertEquals("类型：程序BUG", text(details, R.id.tv_type));

        type(details, R.id.et_content, "补充：安卓15");
        details.findViewById(R.id.bt_bottom).performClick();
        ViewGroup replies = TestSupport.rows(details.findViewById(R.id.rc));
        // An accepted reply reloads the detail, so the reply list grows to one row.
        TestSupport.waitFor(() -> replies.getChildCount() == 1);
        assertEquals("补充：安卓15", ((TextView) replies.getChildAt(0).findViewById(R.id.tv_context)).getText().toString());

        // The first row of the image grid holds the uploaded picture; clicking its first child
        // opens the viewer.
        ViewGroup imageRow = (ViewGroup) TestSupport.rows(details.findViewById(R.id.rc_img)).getChildAt(0);
        imageRow.getChildAt(0).performClick();
        Intent view = shadowOf(details).peekNextStartedActivity();
        // The viewer's list must hold the uploaded picture's address on the OSS host, not the
        // local path.
        assertTrue(view.getStringExtra(ImagesVIewActivity.IMG_DATAS).contains("feedback.oss.example"));
        ImagesVIewActivity viewer = TestSupport.next(details, ImagesVIewActivity.class);
        // One picture is shown as page one of one.
        assertEquals("1/1", text(viewer, R.id.tv_image_page));

        // The library's own list screen must also show the single feedback.
        SuggestListActivity suggestions = Robolectric.buildActivity(SuggestListActivity.class).setup().get();
        ViewGroup suggestionRows = TestSupport.rows(suggestions.findViewById(R.id.rc));
        TestSupport.waitFor(() -> suggestionRows.getChildCount() == 1);
    }

    /** A replied row bound into a row view that last showed a pending one, as a scrolling list reuses it. */
    @Test
    public void repliedRowShowsItsIconInAReusedRowView() {
        Gson gson = new Gson();
        FeedbackListAdapter adapter = new FeedbackListAdapter(Arrays.asList(
                gson.fromJson("{\"status\":1}", ServiceItemBean.class), gson.fromJson("{\"status\":2}", ServiceItemBean.class)));
        // A single holder gets item 0 and then item 1, so the second bind must undo whatever the
        // first one set.
        BaseViewHolder row = adapter.onCreateViewHolder(new LinearLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // After the status-2 item is bound, the state icon must be visible.
        assertEquals(View.VISIBLE, row.getView(R.id.iv_state).getVisibility());
    }

    /** The library's list: a load-more that failed while the server was away asks for the same page once it is back. */
    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() throws Exception {
        TestSupport.launchToMain();
        // 21 entries are one more than the 20 rows of the first page, so the second page holds
        // exactly one.
        for (int i = 0; i < 21; i++) {
            SuAddActivity add = Robolectric.buildActivity(SuAddActivity.class).setup().get();
            type(add, R.id.et_title, "反馈" + i);
            type(add, R.id.et_content, "内容");
            add.findViewById(R.id.bt_bottom).performClick();
            TestSupport.waitFor(add::isFinishing);
        }
        SuggestListActivity list = Robolectric.buildActivity(SuggestListActivity.class).setup().get();
        ViewGroup rows = TestSupport.rows(list.findViewById(R.id.rc));
        // The first page stops at 20 rows.
        TestSupport.waitFor(() -> rows.getChildCount() == 20);
        View progress = list.findViewById(R.id.progressBar);
        // With the server away the load-more fails; the hidden progress bar shows that the attempt
        // has ended.
        TestSupport.serverAway(() -> {
            pullUp(list.findViewById(R.id.pr_su_list));
            TestSupport.waitFor(() -> progress.getVisibility() == View.GONE);
        });
        // With the server back, pulling again must fetch page two, bringing the total to 21 rather
        // than skipping that page.
        pullUp(list.findViewById(R.id.pr_su_list));
        TestSupport.waitFor(() -> rows.getChildCount() == 21);
    }

    /** The user's finger pulls the list up from its end. */
    private static void pullUp(ViewGroup layout) {
        // Idling first lets pending layout run, so the child's height is measured before it is
        // used.
        ShadowLooper.idleMainLooper();
        ScrollView list = (ScrollView) layout.getChildAt(0);
        // Scrolling by the child's full height clamps to the bottom of the list.
        list.scrollTo(0, list.getChildAt(0).getHeight());
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN at y 300, then MOVE and UP at y 50, all at x 50 and time 0: a 250-pixel drag
            // upward.
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, action == MotionEvent.ACTION_DOWN ? 300 : 50, 0));
        }
    }
}
