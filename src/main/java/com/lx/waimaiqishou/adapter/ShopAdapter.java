/*
 * Displays the caller's list of order goods in a RecyclerView, one row per item with name, count
 * and price. Rows have no listeners. The list is kept as given, and a null list shows no rows.
 */
package com.lx.waimaiqishou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.bean.OrderDetailBean;

import java.util.List;

/**
 * The order's goods in OrderDetailActivity: name, count and price per row. Display only.
 */
public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list itself; getItemCount reads its size at each call.
     */
    private List<OrderDetailBean.DataListBean> mData;

    public ShopAdapter(Context context, List<OrderDetailBean.DataListBean> list) {
        mContext = context;
        mData = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        OrderDetailBean.DataListBean item = mData.get(position);
        viewHolder.nameTv.setText(item.getName());
        // The count follows an "x", so 2 shows "x2"; a null value shows "xnull".
        viewHolder.numTv.setText("x" + item.getNum());
        // The price is appended as the getter returns it, with no rounding or formatting here.
        viewHolder.priceTv.setText("¥" + item.getPrice());
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView numTv;
        TextView priceTv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.nameTv);
            numTv = itemView.findViewById(R.id.numTv);
            priceTv = itemView.findViewById(R.id.priceTv);
        }
    }
}
