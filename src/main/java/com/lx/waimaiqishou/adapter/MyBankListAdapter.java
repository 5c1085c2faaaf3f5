/*
 * Shows the caller's bank cards in a RecyclerView with a masked card number. Each bind sets a tap
 * listener and a long-press listener on the whole row. Both listeners call the registered
 * OnItemClickListener with the row position, bank name, unmasked card number and card id. The list
 * is held as given, so the caller notifies the adapter after changing it.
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
import com.lx.waimaiqishou.bean.MyBankListBean;

import java.util.List;

/**
 * Bank card rows for MyBankListActivity: bank, holder and the card number's last four digits. A tap
 * picks the card, a long press asks to delete it; both pass bank name, full card number and card id.
 */
public class MyBankListAdapter extends RecyclerView.Adapter<MyBankListAdapter.ViewHolder> {

    private Context mContext;
    private List<MyBankListBean.DataListBean> mData;
    private OnItemClickListener clickListener;

    public MyBankListAdapter(Context context, List<MyBankListBean.DataListBean> allList) {
        mContext = context;
        mData = allList;
    }

    public interface OnItemClickListener {
        /**
         * A tap goes here and a long press goes to onItemLongClick, with the same four values.
         */
        void OnItemClickListener(int position, String bankName, String cardNumber, String kaID);

        void onItemLongClick(int position, String bankName, String cardNumber, String kaID);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        clickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mybank_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        final MyBankListBean.DataListBean item = mData.get(position);
        viewHolder.bankNameTv.setText(item.getBankName());
        viewHolder.nameTv.setText(item.getName());
        // A null card number becomes "", so the length check and substring below never see null;
        // such a row shows only the mask.
        String cardNum = item.getCardNum() == null ? "" : item.getCardNum();
        // Keeps the last four characters, for example "6222021234567890" (16 long) gives
        // substring(12) = "7890". A number of four or fewer characters is shown whole.
        String last4 = cardNum.length() > 4 ? cardNum.substring(cardNum.length() - 4) : cardNum;
        viewHolder.cardNumTv.setText("**** **** **** " + last4);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Passes the full card number from the item, not the four digits shown.
                    clickListener.OnItemClickListener(position, item.getBankName(), item.getCardNum(), item.getId());
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemLongClick(position, item.getBankName(), item.getCardNum(), item.getId());
                }
                // Returning true consumes the long press, so the row's tap listener does not also
                // fire when the finger lifts.
                return true;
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
        TextView nameTv;
        TextView cardNumTv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            bankNameTv = itemView.findViewById(R.id.bankNameTv);
            nameTv = itemView.findViewById(R.id.nameTv);
            cardNumTv = itemView.findViewById(R.id.cardNumTv);
        }
    }
}
