/*
 * Lists messages in a RecyclerView and reports taps on them. onBindViewHolder fills a row from the
 * caller's list and builds one listener shared by the row's llView and delImage. When tapped, that
 * listener passes the row position, the tapped view and the message's id, title, content, time and
 * type to the registered OnItemClickListener. The adapter keeps the caller's list object, so the
 * caller changes that list and then notifies the adapter.
 */
package com.lx.waimaiqishou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.bean.MessageBean;

import java.util.List;

/**
 * Message rows for MessageActivity: title, time, content and read state (status "0" unread, "1"
 * read). llView opens the message, delImage deletes it; both go to one listener.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list itself, not a copy; null gives zero rows.
     */
    private List<MessageBean.DataListBean> mData;
    private OnItemClickListener clickListener;

    public MessageAdapter(Context context, List<MessageBean.DataListBean> allList) {
        mContext = context;
        mData = allList;
    }

    public interface OnItemClickListener {
        /**
         * The view argument is either llView or delImage, so one callback can tell open from
         * delete by that view's id.
         */
        void onClickListener(int position, View view, String id, String title, String content, String adTime, String type);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        clickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the item layout's layout params apply.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        final MessageBean.DataListBean item = mData.get(position);
        viewHolder.titleTv.setText(item.getTitle());
        viewHolder.timeTv.setText(item.getAdtime());
        viewHolder.contentTv.setText(item.getContent());
        // Only the exact string "1" counts as read; "0", null or any other value shows the unread
        // label and colour.
        boolean read = "1".equals(item.getStatus());
        viewHolder.statusTv.setText(read ? "已读" : "未读");
        viewHolder.statusTv.setTextColor(ContextCompat.getColor(mContext, read ? R.color.mainColor2 : R.color.xing));

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still works; with
                // none set, taps do nothing.
                if (clickListener != null) {
                    // position is fixed when the row is bound, so after items are removed the
                    // adapter must be notified to rebind the remaining rows with their new
                    // positions.
                    clickListener.onClickListener(position, v, item.getId(), item.getTitle(), item.getContent(), item.getAdtime(), item.getType());
                }
            }
        };
        viewHolder.llView.setOnClickListener(listener);
        viewHolder.delImage.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llView;
        TextView titleTv;
        TextView timeTv;
        TextView contentTv;
        TextView statusTv;
        ImageView delImage;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            llView = itemView.findViewById(R.id.llView);
            titleTv = itemView.findViewById(R.id.titleTv);
            timeTv = itemView.findViewById(R.id.timeTv);
            contentTv = itemView.findViewById(R.id.contentTv);
            statusTv = itemView.findViewById(R.id.statusTv);
            delImage = itemView.findViewById(R.id.delImage);
        }
    }
}
