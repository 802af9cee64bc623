/*
 * Supplies FontBean rows to a ListView. Each row is inflated from lv_item_layout with a ViewHolder
 * stored as its tag, so a recycled row skips the view lookups. One row is marked as selected
 * through mSelect, and changeSelected redraws the list only when that index actually changes. A
 * private helper downloads a font file into the app cache's fonts folder with OkHttpUtils, driving
 * an ArrowDownloadButton's animation and progress from the callback events.
 */
package com.example.jituo.qqxzt.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jituo.qqxzt.R;
import com.example.jituo.qqxzt.bean.FontBean;
import com.fenjuly.library.ArrowDownloadButton;
import com.hanks.htextview.rainbow.RainbowTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class LvAdapter extends BaseAdapter {

    private List<FontBean> imgs;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts at 0, so the first row is shown as selected until changeSelected picks another.
     */
    public int mSelect = 0;   // 选中项



    public LvAdapter(Context context, List<FontBean> imgs ) {
        this.context = context;
        this.imgs = imgs;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * Callback contract for a click on a child view inside the row at the given position.
     */
    public interface OnItemChildClickLitener {
        void onItemChildClick(View view, int position);
    }

    private OnItemChildClickLitener mOnItemClickLitener;



    public void setOnItemChildClickLitener(OnItemChildClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }






    /**
     * Redraws only when the index differs; for example, changeSelected(0) right after construction
     * does nothing.
     */
    public void changeSelected(int position) { //刷新方法
        if (position != mSelect) {
            mSelect = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return imgs.size();
    }

    @Override
    public Object getItem(int position) {
        return imgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index itself, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row carries the previous item's state, so every view below is reset on each
        // call, not only when the row is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.lv_item_layout, parent, false);
            holder.zitiIv = convertView.findViewById(R.id.iv);
            holder.chooseIv = convertView.findViewById(R.id.xuanzhong);
            holder.fontName = convertView.findViewById(R.id.fontName);
            holder.free_icon = convertView.findViewById(R.id.free_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.zitiIv.setImageResource(imgs.get(position).getFontIcon());
        holder.fontName.setText(imgs.get(position).getFontName());

        // Free fonts hide the badge, and paid fonts show it.
        if (imgs.get(position).isFree()){

           holder.free_icon.setVisibility(View.GONE);

        }else{
            holder.free_icon.setVisibility(View.VISIBLE);
        }

        // The selected row hides its name and puts the chooser image in the selected state; every
        // other row reverses both.
        if (mSelect == position) {
            holder.fontName.setVisibility(View.GONE);
            holder.chooseIv.setSelected(true);
        } else {
            holder.fontName.setVisibility(View.VISIBLE);
            holder.chooseIv.setSelected(false);
        }
        return convertView;
    }


    /**
     * Caches the row's views, found once at inflation.
     */
    class ViewHolder {
        ImageView zitiIv, chooseIv,free_icon;
        TextView fontName;
        RainbowTextView fontName01;
    }

    /**
     * 开始下载
     */
    private void downloadFont(String fileUrl, final int position, final ArrowDownloadButton downloadButton) {
        // The file name keeps its leading slash; for "x/y/b.ttf", i is 3 and substring(3) is
        // "/b.ttf". A URL with no slash gives -1, and substring(-1) throws
        // StringIndexOutOfBoundsException.
        int i = fileUrl.lastIndexOf("/");
        // mkdirs creates the cache fonts folder on first use, along with any missing parents.
        File file = new File(context.getCacheDir() + "/fonts");
        if (!file.exists()) {
            file.mkdirs();
        }
        OkHttpUtils.get().url(fileUrl).build().execute(new FileCallBack(file + "", fileUrl.substring(i)) {
            @Override
            public void onBefore(Request request, int id) {
                Log.e("getData", "onBefore  开始下载");
                downloadButton.startAnimating();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("getData", "onError :" + e.getMessage());
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                // The progress fraction is scaled to a percentage, so 0.42 becomes 42 for both the
                // log and the button.
                float percent = progress * 100;
                Log.e("getData", "下载进度： " + (int) percent);
                //设置下载进度
                downloadButton.setProgress(percent);
            }

            // The finished download's path is only logged; the button is not updated here.
            @Override
            public void onResponse(File response, int id) {
                //下载完成后的文件存放的路径
                Log.e("getData", "下载后文件存放路径： " + response.getAbsolutePath());

            }
        });
    }
}
