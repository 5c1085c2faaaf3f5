/*
 * Shows a list of TuanOrderBean.DataListBean items in a RecyclerView, one inflated row per item.
 * onCreateViewHolder inflates the row, and the ViewHolder constructor binds its fields through
 * ButterKnife. onBindViewHolder then writes the item's addresses, fee, distance, remarks and time
 * into those views, hides every optional section, and shows a button group only for status codes
 * 3, 8 and 9. Every clickable view forwards to one OnItemClickListener with the same item fields,
 * so the listener tells clicks apart by the view it receives.
 */
package com.lx.waimaiqishou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.bean.TuanOrderBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class TuanOrder2Adapter extends RecyclerView.Adapter<TuanOrder2Adapter.ViewHolder> {
    /**
     * Backing list, kept as the same reference passed to the constructor rather than a copy; it
     * stays null with the no-argument constructor, and getItemCount then reports 0.
     */
    private List<TuanOrderBean.DataListBean> mData = null;
    private Context mContext;

    /**
     * Returns its argument unchanged; it reads no adapter state.
     */
    public String getType(String type) {
        return type;
    }

    /**
     * Callback for every clickable view in a row: position and view identify the click, and the
     * seven strings are the item's getOrderId, getQhLngAndLat, getShLngAndLat, getQhAddr,
     * getShAddr, getType and getStatus values, read at click time.
     */
    public interface OnItemClickListener {
        public void onClickListener(int position, View view, String orderId, String qhLngAndLat, String shLngAndLat, String qhAddr, String shAddr, String type, String status);
    }

    /**
     * Null until setOnItemClickListener is called; onBindViewHolder checks it on each bind, so
     * rows bound while it is null get no click handlers until they are bound again.
     */
    private OnItemClickListener clickListener;

    /**
     * Keeps the list reference, so later changes to that list show only after the adapter is
     * notified and the rows rebind.
     */
    public TuanOrder2Adapter(Context context, List<TuanOrderBean.DataListBean> allList) {
        mContext = context;
        mData = allList;
    }

    /**
     * Leaves mData null, so the adapter reports zero items and onBindViewHolder is never reached.
     */
    public TuanOrder2Adapter() {
    }

    // 创建ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout parameters and
        // leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_list_layout, parent, false);
        return new ViewHolder(view);
    }

    // 设置值
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Every text and visibility below is set on each bind, because holders are reused for
        // other positions and would otherwise keep values from the previous item.
        viewHolder.tv1.setText(mData.get(position).getQhAddr());
        viewHolder.tv2.setText(mData.get(position).getShAddr());
        viewHolder.tv4.setText(mData.get(position).getPsFee());
        // The distance string is parsed as a whole number of metres; a null, empty or non-integer
        // value makes parseInt throw NumberFormatException and the bind fails.
        int juli = Integer.parseInt(mData.get(position).getDistance());
        // Below 1000 the raw number is shown, for example 850 becomes 850M.
        if (juli < 1000) {
            viewHolder.tv3.setText(juli + "M");
        } else {
            // From 1000 up the value is divided by 1000 and rounded up to one decimal: 1234 gives
            // 1.234 and then 1.3KM, and 2000 gives 2 and then 2.0KM. Dividing by 1000 always ends
            // in a finite decimal, so the exact divide cannot throw.
            BigDecimal metres = new BigDecimal(juli);
            BigDecimal metresPerKm = new BigDecimal("1000");
            viewHolder.tv3.setText(metres.divide(metresPerKm).setScale(1, RoundingMode.UP).toString() + "KM");
        }
        // Every row gets the same fixed label in tv12, whatever its data.
        viewHolder.tv12.setText("拼团订单");
        // These lines put each optional section into a known state before the status switch, so
        // only the groups the switch turns on are visible; without this reset a recycled holder
        // could show buttons for a status it no longer has.
        viewHolder.caoTypeView2.setVisibility(View.VISIBLE);
        viewHolder.llViewPingJia.setVisibility(View.GONE);
        viewHolder.jiaJiaView.setVisibility(View.GONE);
        viewHolder.caoTypeView1.setVisibility(View.GONE);
        viewHolder.allButtonType1.setVisibility(View.GONE);
        viewHolder.allButtonType2.setVisibility(View.GONE);
        viewHolder.allButtonType3.setVisibility(View.GONE);
        // INVISIBLE rather than GONE hides TvButton5 while keeping its space in the layout.
        viewHolder.TvButton5.setVisibility(View.INVISIBLE);
        viewHolder.allButtonType4.setVisibility(View.GONE);
        viewHolder.allButtonType5.setVisibility(View.GONE);
        viewHolder.caoTypeView3.setVisibility(View.GONE);
        viewHolder.beiZhuView.setVisibility(View.VISIBLE);
        String beiZhu = mData.get(position).getRemarks();
        // TextUtils.isEmpty treats both null and an empty string as no remark, and the placeholder
        // text is shown instead.
        if (TextUtils.isEmpty(beiZhu)) {
            viewHolder.tv5.setText("暂无备注");
        } else {
            viewHolder.tv5.setText("备注: " + mData.get(position).getRemarks());
        }
        viewHolder.tv6.setText("下单时间: " + mData.get(position).getAdtime());
        viewHolder.tv7.setVisibility(View.GONE);
        // Maps the status strings "0" to "9" onto the same integers and any other string to -1; a
        // null status makes the string switch throw NullPointerException.
        int statusCode = 0;
        String status = mData.get(position).getStatus();
        switch (status) {
            case "0":
                statusCode = 0;
                break;
            case "1":
                statusCode = 1;
                break;
            case "2":
                statusCode = 2;
                break;
            case "3":
                statusCode = 3;
                break;
            case "4":
                statusCode = 4;
                break;
            case "5":
                statusCode = 5;
                break;
            case "6":
                statusCode = 6;
                break;
            case "7":
                statusCode = 7;
                break;
            case "8":
                statusCode = 8;
                break;
            case "9":
                statusCode = 9;
                break;
            default:
                statusCode = -1;
        }

        // Only codes 8, 3 and 9 reveal a button group; every other code, including -1, leaves all
        // groups hidden from the reset above. For 3 and 9 one button of the pair is made INVISIBLE
        // so the other keeps its place, and that button's text is set here; for example status "3"
        // shows allButtonType2 with TvButton3 reading 取件.
        switch (statusCode) {
            case 8:
                viewHolder.allButtonType1.setVisibility(View.VISIBLE);
                break;
            case 3:
                viewHolder.allButtonType2.setVisibility(View.VISIBLE);
                viewHolder.TvButton4.setVisibility(View.INVISIBLE);
                viewHolder.TvButton3.setVisibility(View.VISIBLE);
                viewHolder.TvButton3.setText("取件");
                break;
            case 9:
                viewHolder.allButtonType3.setVisibility(View.VISIBLE);
                viewHolder.TvButton5.setVisibility(View.INVISIBLE);
                viewHolder.TvButton6.setVisibility(View.VISIBLE);
                viewHolder.TvButton6.setText("送达");
                break;
        }


        // Handlers are attached only when a listener exists at bind time.
        if (clickListener != null) {
            // Each handler uses the position captured at bind time and calls mData.get(position)
            // when clicked, so it reports whichever item sits at that index at the moment of the
            // click.
            viewHolder.llView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClickListener(position, viewHolder.llView, mData.get(position).getOrderId(), mData.get(position).getQhLngAndLat(), mData.get(position).getShLngAndLat(), mData.get(position).getQhAddr(), mData.get(position).getShAddr(), mData.get(position).getType(), mData.get(position).getStatus());
                }
            });
            // daohangView1, daohangView2 and each button below forward the same item values; only
            // the view passed second differs, and that is how the listener tells them apart.
            viewHolder.daohangView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClickListener(position, viewHolder.daohangView1, mData.get(position).getOrderId(), mData.get(position).getQhLngAndLat(), mData.get(position).getShLngAndLat(), mData.get(position).getQhAddr(), mData.get(position).getShAddr(), mData.get(position).getType(), mData.get(position).getStatus());
                }
            });
            viewHolder.daohangView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClickListener(position, viewHolder.daohangView2, mData.get(position).getOrderId(), mData.get(position).getQhLngAndLat(), mData.get(position).getShLngAndLat(), mData.get(position).getQhAddr(), mData.get(position).getShAddr(), mData.get(position).getType(), mData.get(position).getStatus());
                }
            });
            viewHolder.TvButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClickListener(position, viewHolder.TvButton1, mData.get(position).getOrderId(), mData.get(position).getQhLngAndLat(), mData.get(position).getShLngAndLat(), mData.get(position).getQhAddr(), mData.get(position).getShAddr(), mData.get(position).getType(), mData.get(position).getStatus());
                }
            });
            viewHolder.TvButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClickListener(position, viewHolder.TvButton2, mData.get(position).getOrderId(), mData.get(position).getQhLngAndLat(), mData.get(position).getShLngAndLat(), mData.get(position).getQhAddr(), mData.get(position).getShAddr(), mData.get(position).getType(), mData.get(position).getStatus());
                }
            });
            viewHolder.TvButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClickListener(position, viewHolder.TvButton3, mData.get(position).getOrderId(), mData.get(position).getQhLngAndLat(), mData.get(position).getShLngAndLat(), mData.get(position).getQhAddr(), mData.get(position).getShAddr(), mData.get(position).getType(), mData.get(position).getStatus());
                }
            });
            viewHolder.TvButton4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClickListener(position, viewHolder.TvButton4, mData.get(position).getOrderId(), mData.get(position).getQhLngAndLat(), mData.get(position).getShLngAndLat(), mData.get(position).getQhAddr(), mData.get(position).getShAddr(), mData.get(position).getType(), mData.get(position).getStatus());
                }
            });
            viewHolder.TvButton5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClickListener(position, viewHolder.TvButton5, mData.get(position).getOrderId(), mData.get(position).getQhLngAndLat(), mData.get(position).getShLngAndLat(), mData.get(position).getQhAddr(), mData.get(position).getShAddr(), mData.get(position).getType(), mData.get(position).getStatus());
                }
            });
            viewHolder.TvButton6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClickListener(position, viewHolder.TvButton6, mData.get(position).getOrderId(), mData.get(position).getQhLngAndLat(), mData.get(position).getShLngAndLat(), mData.get(position).getQhAddr(), mData.get(position).getShAddr(), mData.get(position).getType(), mData.get(position).getStatus());
                }
            });
            viewHolder.TvButton7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClickListener(position, viewHolder.TvButton7, mData.get(position).getOrderId(), mData.get(position).getQhLngAndLat(), mData.get(position).getShLngAndLat(), mData.get(position).getQhAddr(), mData.get(position).getShAddr(), mData.get(position).getType(), mData.get(position).getStatus());
                }
            });
            viewHolder.TvButton10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClickListener(position, viewHolder.TvButton10, mData.get(position).getOrderId(), mData.get(position).getQhLngAndLat(), mData.get(position).getShLngAndLat(), mData.get(position).getQhAddr(), mData.get(position).getShAddr(), mData.get(position).getType(), mData.get(position).getStatus());

                }
            });

        }


    }

    // 记录item的数量
    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mData == null ? 0 : mData.size();
    }


    // ViewHolder class
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * ButterKnife fills each annotated field with the view of that id in the row; field names
         * and types must match the lookups in TuanOrder2Adapter$ViewHolder_ViewBinding, which
         * assigns them directly.
         */
        @BindView(R.id.tv1)
        TextView tv1;
        @BindView(R.id.tv10)
        TextView tv10;
        @BindView(R.id.tv11)
        TextView tv11;
        @BindView(R.id.tv12)
        TextView tv12;
        @BindView(R.id.tv2)
        TextView tv2;
        @BindView(R.id.tv3)
        TextView tv3;
        @BindView(R.id.tv4)
        TextView tv4;
        @BindView(R.id.tv4JiaJia)
        TextView tv4JiaJia;
        @BindView(R.id.tv5)
        TextView tv5;
        @BindView(R.id.tv6)
        TextView tv6;
        @BindView(R.id.tv7)
        TextView tv7;
        @BindView(R.id.tv8)
        TextView tv8;
        @BindView(R.id.tv9)
        TextView tv9;
        @BindView(R.id.TvButton1)
        TextView TvButton1;
        @BindView(R.id.TvButton2)
        TextView TvButton2;
        @BindView(R.id.TvButton3)
        TextView TvButton3;
        @BindView(R.id.TvButton4)
        TextView TvButton4;
        @BindView(R.id.TvButton5)
        TextView TvButton5;
        @BindView(R.id.TvButton6)
        TextView TvButton6;
        @BindView(R.id.TvButton7)
        TextView TvButton7;
        @BindView(R.id.TvButton8)
        TextView TvButton8;
        @BindView(R.id.TvButton10)
        TextView TvButton10;
        @BindView(R.id.materialRatingBar)
        MaterialRatingBar materialRatingBar;
        @BindView(R.id.pingJiaJiFen)
        TextView pingJiaJiFen;
        @BindView(R.id.countdownView)
        CountdownView countdownView;

        @BindView(R.id.allButtonType1)
        LinearLayout allButtonType1;
        @BindView(R.id.allButtonType2)
        LinearLayout allButtonType2;
        @BindView(R.id.allButtonType3)
        LinearLayout allButtonType3;
        @BindView(R.id.allButtonType4)
        LinearLayout allButtonType4;
        @BindView(R.id.allButtonType5)
        LinearLayout allButtonType5;
        @BindView(R.id.caoTypeView1)
        LinearLayout caoTypeView1;
        @BindView(R.id.caoTypeView2)
        LinearLayout caoTypeView2;
        @BindView(R.id.caoTypeView3)
        LinearLayout caoTypeView3;
        @BindView(R.id.jiaJiaView)
        LinearLayout jiaJiaView;
        @BindView(R.id.llView)
        LinearLayout llView;
        @BindView(R.id.llViewPingJia)
        LinearLayout llViewPingJia;
        @BindView(R.id.daohangView1)
        LinearLayout daohangView1;
        @BindView(R.id.daohangView2)
        LinearLayout daohangView2;
        @BindView(R.id.beiZhuView)
        LinearLayout beiZhuView;
        @BindView(R.id.relView1)
        RelativeLayout relView1;
        @BindView(R.id.relView2)
        RelativeLayout relView2;


        /**
         * ButterKnife.bind fills every annotated field right after the base constructor stores
         * itemView, so a row layout missing any bound id makes holder creation throw.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replaces any previous listener; existing handlers read this field when clicked, so they
     * forward to the new listener too, while rows bound while it was null get handlers only on
     * their next bind.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }
}
