/*
 * Backs a picker grid of chosen image paths capped at image_num. While fewer than image_num paths
 * are held, one extra trailing cell acts as an add button and reports through OnAddItemClick how
 * many more images may be chosen. Tapping an image reports its position through OnItemClick. Paths
 * are added through AddDatas or AddAloneData, replaced in place through repeleceData, and removed
 * by each image's delete icon; getDatas hands out the live list.
 */
package com.example.jituo.qqxzt.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.jituo.qqxzt.R;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ImageChoseAdapter extends RecyclerView.Adapter<ImageChoseAdapter.MyViewHolder> {

    private Context context;
    private List<String> datas;
    private int image_num;
    private OnItemClickListener listener;

    public ImageChoseAdapter(Context context, int image_num, List<String> datas, OnItemClickListener listener) {
        this.image_num = image_num;
        this.datas = datas;
        this.context = context;
        this.listener = listener;
        // A null list is swapped for an empty one, so the size checks below never meet null.
        if (datas == null) {
            this.datas = new ArrayList<>();
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.su_item_image_choose_layout, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position equal to datas.size() is the trailing add cell, which exists only while there
        // is room.
        if (position >= datas.size()) {//代表需要展示添加图
            holder.iv_del.setVisibility(View.GONE);
            holder.imageView.setImageResource(R.drawable.su_tianjia_new);
            // Passes the number of free slots: with image_num 3 and two images held, the listener
            // gets 1.
            holder.imageView.setOnClickListener(v -> listener.OnAddItemClick(image_num - datas.size()));
        } else {
            Glide.with(context).load(datas.get(position)).centerCrop().into(holder.imageView);
            holder.imageView.setOnClickListener(v -> listener.OnItemClick(position));
            holder.iv_del.setVisibility(View.VISIBLE);
            holder.iv_del.setOnClickListener(v -> {
                datas.remove(position);
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: image_num 3 with 2 paths gives 3 cells, the last being the add cell; with 3
        // paths it gives 3 cells and no add cell.
        return datas.size() < image_num ? datas.size() + 1 : datas.size();
    }

    //添加多条数据
    public void AddDatas(List<String> data) {
        // Appends all given paths as they are and redraws every cell; a null list is ignored.
        if (data != null) {
            this.datas.addAll(data);
            notifyDataSetChanged();
        }

    }

    //添加单条数据
    public void AddAloneData(String url) {
        // Empty or null urls are ignored. Filling the last free slot turns the add cell into the
        // image, so the count stays and that cell changes.
        if (Utils.isNotEmpty(url)) {
            this.datas.add(url);
            if (datas.size() < image_num) {
                notifyItemInserted(datas.size() - 1);
            } else {
                notifyItemChanged(datas.size() - 1);
            }
        }

    }

    //替换单条数据
    public void repeleceData(String url, int pos) {
        // An empty url or a pos past the end leaves the list unchanged; otherwise the path at pos
        // is swapped and only that cell redraws.
        if (Utils.isNotEmpty(url) && pos < datas.size()) {
            this.datas.remove(pos);
            this.datas.add(pos, url);
            notifyItemChanged(pos);
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_del;
        private ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv);
            iv_del = itemView.findViewById(R.id.iv_del);
        }
    }

    public List<String> getDatas() {
        return datas;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);

        void OnAddItemClick(int num);
    }
}
