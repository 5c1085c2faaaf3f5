/*
 * Lists bank names from the caller's list in a RecyclerView. Each bound row gets a tap listener
 * that passes the row position, bank name and bank id to the registered OnItemClickListener, if
 * one is set when the tap happens. The list is kept as given, so the caller notifies the adapter
 * after changing it.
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
import com.lx.waimaiqishou.bean.KaiHuHangBean;

import java.util.List;

/**
 * Bank names for SelectBankNameActivity (name only). A tap passes the row, bank name and bank id.
 */
public class SelectBankNameAdapter extends RecyclerView.Adapter<SelectBankNameAdapter.ViewHolder> {

    private Context mContext;
    private List<KaiHuHangBean.DataListBean> mData;
    private OnItemClickListener clickListener;

    public SelectBankNameAdapter(Context context, List<KaiHuHangBean.DataListBean> list) {
        mContext = context;
        mData = list;
    }

    public interface OnItemClickListener {
        /**
         * i is the row position fixed at bind time; id is the item's getBankID value.
         */
        void OnItemClickListener(int i, String name, String id);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        clickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bankname_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        final KaiHuHangBean.DataListBean item = mData.get(position);
        viewHolder.bankNameTv.setText(item.getBankName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (clickListener != null) {
                    clickListener.OnItemClickListener(position, item.getBankName(), item.getBankID());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView bankNameTv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            bankNameTv = itemView.findViewById(R.id.bankNameTv);
        }
    }
}
