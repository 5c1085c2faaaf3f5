/*
 * Binds a list of notice beans to rows inflated from item_gonggao_layout, each showing the bean's
 * title, adtime and content text. The list passed to the constructor is held, not copied, and is
 * read on every bind; a null list counts as empty.
 */
package com.lx.waimaiqishou.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.bean.GongGaoListBean;

import java.util.List;

/**
 * Notice rows for GongGaoActivity: title, time and content. Display only.
 */
public class GongGaoAdapter extends RecyclerView.Adapter<GongGaoAdapter.ViewHolder> {

    private Context mContext;
    private List<GongGaoListBean.DataListBean> mData;

    public GongGaoAdapter(Context context, List<GongGaoListBean.DataListBean> allList) {
        mContext = context;
        mData = allList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are read.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gonggao_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        GongGaoListBean.DataListBean item = mData.get(position);
        viewHolder.titleTv.setText(item.getTitle());
        viewHolder.timeTv.setText(item.getAdtime());
        viewHolder.contentTv.setText(item.getContent());
    }

    @Override
    public int getItemCount() {
        // RecyclerView only asks to bind positions below this count, so a null list is never
        // indexed.
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView timeTv;
        TextView contentTv;

        /**
         * Views are found once per holder and reused each time the holder is rebound.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.titleTv);
            timeTv = itemView.findViewById(R.id.timeTv);
            contentTv = itemView.findViewById(R.id.contentTv);
        }
    }
}
