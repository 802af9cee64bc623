// Stand-in for the maker's SDK (not to be had here), written from the app's calls: a dialog of the given
// layout whose listed views report their clicks.
package com.gtdev5.geetolsdk.mylibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class CenterDialog extends Dialog implements View.OnClickListener {
    public interface OnCenterClickListener {
        void centerBtnClick(CenterDialog dialog, View view);
    }

    private final int layoutId;
    private final int[] clickIds;
    private final boolean dismissOnClick;
    private OnCenterClickListener listener;

    public CenterDialog(Context context, int layoutId, int[] clickIds, boolean dismissOnClick) {
        super(context);
        this.layoutId = layoutId;
        this.clickIds = clickIds;
        this.dismissOnClick = dismissOnClick;
    }

    public void setOnCenterClickListener(OnCenterClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (dismissOnClick) {
            dismiss();
        }
        if (listener != null) {
            listener.centerBtnClick(this, view);
        }
    }
}
