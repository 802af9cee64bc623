// Stand-in for Matisse's picker (not served here): a grid of the gallery's pictures of the asked
// types; tapping selects up to the maximum, and the button hands back their content Uris.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_MIME_TYPES = "extra_mime_types";
    public static final String EXTRA_MAX = "extra_max";
    public static final String EXTRA_SPAN = "extra_span";
    public static ImageEngine engine = new GlideEngine();

    private final List<Uri> images = new ArrayList<>();
    private final ArrayList<Uri> selected = new ArrayList<>();
    private Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> types = getIntent().getStringArrayListExtra(EXTRA_MIME_TYPES);
        int max = getIntent().getIntExtra(EXTRA_MAX, 1);
        Uri media = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String where = types == null ? null : MediaStore.MediaColumns.MIME_TYPE + " IN ("
                + TextUtils.join(",", Collections.nCopies(types.size(), "?")) + ")";
        try (Cursor c = getContentResolver().query(media, new String[]{MediaStore.MediaColumns._ID}, where,
                types == null ? null : types.toArray(new String[0]), MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                images.add(ContentUris.withAppendedId(media, c.getLong(0)));
            }
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(getIntent().getIntExtra(EXTRA_SPAN, 3));
        grid.setAdapter(new BaseAdapter() {
            public int getCount() { return images.size(); }
            public Object getItem(int position) { return images.get(position); }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView == null ? new ImageView(MatisseActivity.this) : (ImageView) convertView;
                iv.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
                engine.loadThumbnail(MatisseActivity.this, iv, images.get(position));
                iv.setAlpha(selected.contains(images.get(position)) ? 0.4f : 1f);
                return iv;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Uri uri = images.get(position);
            // A tap past the maximum is silently ignored here; Matisse instead tells the user the
            // limit is reached.
            if (!selected.remove(uri) && selected.size() < max) {
                selected.add(uri);
            }
            view.setAlpha(selected.contains(uri) ? 0.4f : 1f);
            confirm.setText("确定(" + selected.size() + "/" + max + ")");
        });
        confirm = new Button(this);
        confirm.setText("确定(0/" + max + ")");
        // Confirming is allowed with nothing picked here, giving an empty list; Matisse disables
        // its apply button until something is picked.
        confirm.setOnClickListener(v -> {
            // Only Uris go back here; Matisse also returns the picked file paths, read with
            // obtainPathResult.
            setResult(RESULT_OK, new android.content.Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, selected));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(confirm);
        setContentView(root);
    }
}
