/*
 * Renders a list of order records into RecyclerView rows built from item_order_list_layout.
 * onCreateViewHolder inflates a row, and the ViewHolder fills its view fields through ButterKnife.
 * onBindViewHolder reads the DataListBean at the given position, writes its texts and turns the
 * string order type and status codes into ints that decide which panels and button groups are
 * visible. For status 10 it also starts a countdown that hides its panel when it ends. Because
 * holders are recycled, each bind resets those visibilities before showing the ones that apply.
 * Taps on the row and its buttons go to the OnItemClickListener, which must be set before rows are
 * bound for them to get listeners.
 */
package com.lx.waimaiqishou.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.bean.OrderListBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class Home2Adapter extends RecyclerView.Adapter<Home2Adapter.ViewHolder> {
    private Context mContext;
    /**
     * The list object passed to the constructor, held by reference, so changes the caller makes to
     * it show up the next time rows are bound or counted. It is null only after the no-argument
     * constructor.
     */
    private List<OrderListBean.DataListBean> mData;
    private String userOrderType;
    private long haomiaoType;
    private static final String TAG = "Home2Adapter";

    /**
     * Leaves mData null. getItemCount then reports 0, so RecyclerView never calls
     * onBindViewHolder, which would otherwise fail on mData.get.
     */
    public Home2Adapter() {
    }

    public Home2Adapter(Context context, List<OrderListBean.DataListBean> allList) {
        mContext = context;
        mData = allList;
    }

    /**
     * Stores the value in userOrderType and hands the same string straight back to the caller.
     */
    public String setType(String type) {
        userOrderType = type;
        return type;
    }

    /**
     * Works like setType: keeps the value in haomiaoType, logs it and returns it unchanged.
     */
    public long getTimeMin(long haomiao) {
        haomiaoType = haomiao;
        Log.e(TAG, "getTimeMin: http 当前请求的毫秒" + haomiaoType);
        return haomiao;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent so that the row's layout parameters are resolved against the
        // RecyclerView, but with attachToRoot false, because RecyclerView adds the row view
        // itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list_layout, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // The number panel is shown on every bind. Only its text depends on the record.
        viewHolder.allBianView.setVisibility(View.VISIBLE);
        // TextUtils.isEmpty treats both null and "" as missing, so either one shows the fallback
        // message instead of a number.
        if (TextUtils.isEmpty(mData.get(position).getBianhao())) {
            viewHolder.bianTv.setText("取餐编号:  系统错误,请稍后重试");
        } else {
            viewHolder.bianTv.setText("取餐编号:  " + mData.get(position).getBianhao());
        }
        viewHolder.storeName.setText(mData.get(position).getStoreName());
        viewHolder.tv1.setText(mData.get(position).getQhAddr());
        viewHolder.tv2.setText(mData.get(position).getShAddr());
        viewHolder.tv4.setText(mData.get(position).getPsFee());
        // The distance string is read as whole metres. Integer.parseInt throws
        // NumberFormatException for null, an empty string or a decimal value such as "12.5".
        int juliMi = Integer.parseInt(mData.get(position).getDistance());
        // Under 1000 the metres are shown as they are, for example 850 gives "850M". From 1000 up
        // the value is converted to kilometres with one decimal, rounded away from zero.
        if (juliMi < 1000) {
            viewHolder.tv3.setText(juliMi + "M");
        } else {
            BigDecimal metres = new BigDecimal(juliMi);
            BigDecimal metresPerKm = new BigDecimal("1000");
            // Division with no MathContext throws when the quotient does not end, but dividing by
            // 1000 always ends, so this cannot throw. For example, 1234 becomes 1.234.
            BigDecimal kilometres = metres.divide(metresPerKm);
            // RoundingMode.UP raises any remainder. 1.234 becomes 1.3, so 1234 m shows "1.3KM",
            // while 2000 m gives 2 and then "2.0KM", because the scale forces one decimal.
            kilometres = kilometres.setScale(1, RoundingMode.UP);
            viewHolder.tv3.setText(kilometres.toString() + "KM");
        }
        // Only a null score falls back to 0.5. An empty string is not null, so it shows just the
        // unit. In the next line a null star count becomes "5", but an empty or non-numeric one
        // makes Float.valueOf throw.
        viewHolder.pingJiaJiFen.setText(mData.get(position).getJifen() == null ? "0.5积分" : (mData.get(position).getJifen() + "积分"));
        viewHolder.materialRatingBar.setRating(Float.valueOf(mData.get(position).getStar() == null ? "5" : mData.get(position).getStar()));
        viewHolder.tv6.setText("下单时间: " + mData.get(position).getAdtime());
        viewHolder.tv7.setText("送达时间:" + mData.get(position).getYjsdTime());

        String reMarks = mData.get(position).getRemarks();
        // Null and empty remarks both show the placeholder text. Any other value is shown after a
        // label.
        if (TextUtils.isEmpty(reMarks)) {
            viewHolder.tv5.setText("暂无备注");
        } else {
            viewHolder.tv5.setText("备注: " + mData.get(position).getRemarks());
        }

        //0 抢单，1转单， 2平台  -1 默认值
        int orderType;
        // A switch on a String calls the value's hashCode, so a null order type throws
        // NullPointerException here. The default branch is written first but is still taken only
        // when none of the listed cases match.
        switch (mData.get(position).getOrderType()) {
            default:
                orderType = -1;
                break;
            case "0":
                orderType = 0;
                break;
            case "1":
                orderType = 1;
                break;
            case "2":
                orderType = 2;
                break;

        }
        // Cleared first so that an unmapped type (-1) shows no label and no panel. relView1 is
        // shown only for type 1.
        viewHolder.tv12.setText("");
        viewHolder.relView1.setVisibility(View.GONE);
        viewHolder.caoTypeView1.setVisibility(View.GONE);
        switch (orderType) {
            case 0:
                //抢单
                viewHolder.tv12.setText("抢单");
                viewHolder.relView1.setVisibility(View.GONE);
                viewHolder.caoTypeView1.setVisibility(View.GONE);
                viewHolder.tv10.setText("抢单");
                break;
            case 1:
                //转单
                viewHolder.tv12.setText("转单");
                viewHolder.relView1.setVisibility(View.VISIBLE);
                // This panel only stays visible for statuses 0, 1 and unknown ones (-1), because
                // the status switch below hides caoTypeView1 again for every status from 2 to 10.
                viewHolder.caoTypeView1.setVisibility(View.VISIBLE);
                // The driver name and the number are filled only in this branch. Rows of other
                // types hide relView1, which the reset above also does.
                viewHolder.tv8.setText(mData.get(position).getDriverName());
                viewHolder.tv9.setText(mData.get(position).getJobNum());
                //转单时间
                viewHolder.tv10.setText("转单");
                // The transfer time fills tv11 only for types 1 and 2. Types 0 and -1 leave tv11
                // as it was.
                viewHolder.tv11.setText(mData.get(position).getQsjdDate());
                break;
            case 2:
                viewHolder.tv12.setText("平台指派");
                viewHolder.relView1.setVisibility(View.GONE);
                //平台时间
                viewHolder.tv10.setText("平台指派");
                viewHolder.tv11.setText(mData.get(position).getQsjdDate());
                break;
        }
        String markUp = mData.get(position).getMarkup();

        // INVISIBLE rather than GONE keeps the surcharge panel's space in the layout, so the row
        // does not shift when the surcharge is missing.
        if (TextUtils.isEmpty(markUp)) {
            viewHolder.jiaJiaView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.jiaJiaView.setVisibility(View.VISIBLE);
            viewHolder.tv4JiaJia.setText(mData.get(position).getMarkup());
        }

        //订单状态 0-10，其余为 -1
        int orderStatus;
        // Like the order type, a null status throws here. Any string outside "0" to "10",
        // including " 1" or "01", maps to -1, which shows no button group.
        switch (mData.get(position).getStatus()) {
            default:
                orderStatus = -1;
                break;
            case "0":
                orderStatus = 0;
                break;
            case "1":
                orderStatus = 1;
                break;
            case "2":
                orderStatus = 2;
                break;
            case "3":
                orderStatus = 3;
                break;
            case "4":
                orderStatus = 4;
                break;
            case "5":
                orderStatus = 5;
                break;
            case "6":
                orderStatus = 6;
                break;
            case "7":
                orderStatus = 7;
                break;
            case "8":
                orderStatus = 8;
                break;
            case "9":
                orderStatus = 9;
                break;
            case "10":
                orderStatus = 10;
                break;
        }

        // Every group and panel is hidden first; the status then shows the ones that belong, so
        // statuses 0, 1 and -1 show none. Only 5 shows llViewPingJia and only 10 caoTypeView3.
        // Only 4 and 5 hide TvButton7.
        viewHolder.allButtonType1.setVisibility(View.GONE);
        viewHolder.allButtonType2.setVisibility(View.GONE);
        viewHolder.allButtonType3.setVisibility(View.GONE);
        viewHolder.allButtonType4.setVisibility(View.GONE);
        viewHolder.allButtonType5.setVisibility(View.GONE);
        viewHolder.llViewPingJia.setVisibility(View.GONE);
        viewHolder.caoTypeView3.setVisibility(View.GONE);
        switch (orderStatus) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                viewHolder.caoTypeView1.setVisibility(View.GONE);
                // Status 2 shows only the first button group. The resets above already hid every
                // other group, so the GONE calls in this branch change nothing.
                viewHolder.allButtonType1.setVisibility(View.VISIBLE);
                viewHolder.allButtonType2.setVisibility(View.GONE);
                viewHolder.allButtonType3.setVisibility(View.GONE);
                viewHolder.allButtonType4.setVisibility(View.GONE);
                viewHolder.allButtonType5.setVisibility(View.GONE);
                viewHolder.llViewPingJia.setVisibility(View.GONE);
                viewHolder.caoTypeView3.setVisibility(View.GONE);
                break;
            case 3:
                viewHolder.caoTypeView1.setVisibility(View.GONE);
                viewHolder.llViewPingJia.setVisibility(View.GONE);
                viewHolder.allButtonType3.setVisibility(View.VISIBLE);
                viewHolder.allButtonType1.setVisibility(View.GONE);
                viewHolder.allButtonType2.setVisibility(View.GONE);
                viewHolder.allButtonType4.setVisibility(View.GONE);
                viewHolder.allButtonType5.setVisibility(View.GONE);
                viewHolder.caoTypeView3.setVisibility(View.GONE);
                break;
            case 4:
                viewHolder.caoTypeView1.setVisibility(View.GONE);
                viewHolder.llViewPingJia.setVisibility(View.GONE);
                viewHolder.allButtonType4.setVisibility(View.VISIBLE);
                viewHolder.allButtonType1.setVisibility(View.GONE);
                viewHolder.allButtonType2.setVisibility(View.GONE);
                viewHolder.allButtonType3.setVisibility(View.GONE);
                viewHolder.allButtonType5.setVisibility(View.GONE);
                viewHolder.TvButton7.setVisibility(View.GONE);
                viewHolder.caoTypeView3.setVisibility(View.GONE);
                break;
            case 5:
                viewHolder.caoTypeView1.setVisibility(View.GONE);
                // Status 5 is the one case with two panels shown: the rating panel and the same
                // button group as status 4.
                viewHolder.llViewPingJia.setVisibility(View.VISIBLE);
                viewHolder.allButtonType4.setVisibility(View.VISIBLE);
                viewHolder.allButtonType1.setVisibility(View.GONE);
                viewHolder.allButtonType2.setVisibility(View.GONE);
                viewHolder.allButtonType3.setVisibility(View.GONE);
                viewHolder.allButtonType5.setVisibility(View.GONE);
                viewHolder.TvButton7.setVisibility(View.GONE);
                viewHolder.caoTypeView3.setVisibility(View.GONE);
                break;
            // Statuses 6 to 9 show no extra group. Their calls only repeat the resets made before
            // the switch.
            case 6:
                viewHolder.caoTypeView1.setVisibility(View.GONE);
                viewHolder.llViewPingJia.setVisibility(View.GONE);
                viewHolder.allButtonType1.setVisibility(View.GONE);
                viewHolder.allButtonType2.setVisibility(View.GONE);
                viewHolder.allButtonType3.setVisibility(View.GONE);
                viewHolder.allButtonType4.setVisibility(View.GONE);
                viewHolder.allButtonType5.setVisibility(View.GONE);
                viewHolder.caoTypeView3.setVisibility(View.GONE);
                break;
            case 7:
                viewHolder.caoTypeView1.setVisibility(View.GONE);
                viewHolder.llViewPingJia.setVisibility(View.GONE);
                viewHolder.allButtonType1.setVisibility(View.GONE);
                viewHolder.allButtonType2.setVisibility(View.GONE);
                viewHolder.allButtonType3.setVisibility(View.GONE);
                viewHolder.allButtonType4.setVisibility(View.GONE);
                viewHolder.allButtonType5.setVisibility(View.GONE);
                viewHolder.caoTypeView3.setVisibility(View.GONE);
                break;
            case 8:
                viewHolder.caoTypeView1.setVisibility(View.GONE);
                viewHolder.llViewPingJia.setVisibility(View.GONE);
                viewHolder.allButtonType1.setVisibility(View.GONE);
                viewHolder.allButtonType2.setVisibility(View.GONE);
                viewHolder.allButtonType3.setVisibility(View.GONE);
                viewHolder.allButtonType4.setVisibility(View.GONE);
                viewHolder.allButtonType5.setVisibility(View.GONE);
                viewHolder.caoTypeView3.setVisibility(View.GONE);
                break;
            case 9:
                viewHolder.caoTypeView1.setVisibility(View.GONE);
                viewHolder.llViewPingJia.setVisibility(View.GONE);
                viewHolder.allButtonType1.setVisibility(View.GONE);
                viewHolder.allButtonType2.setVisibility(View.GONE);
                viewHolder.allButtonType3.setVisibility(View.GONE);
                viewHolder.allButtonType4.setVisibility(View.GONE);
                viewHolder.allButtonType5.setVisibility(View.GONE);
                viewHolder.caoTypeView3.setVisibility(View.GONE);
                break;
            case 10:
                viewHolder.caoTypeView1.setVisibility(View.GONE);
                viewHolder.llViewPingJia.setVisibility(View.GONE);
                // Status 10 shows the second button group and the countdown panel. Both time
                // values must be numeric strings, or Long.parseLong throws before the countdown
                // starts.
                viewHolder.allButtonType2.setVisibility(View.VISIBLE);
                viewHolder.caoTypeView3.setVisibility(View.VISIBLE);
                viewHolder.allButtonType1.setVisibility(View.GONE);
                viewHolder.allButtonType3.setVisibility(View.GONE);
                viewHolder.allButtonType4.setVisibility(View.GONE);
                viewHolder.allButtonType5.setVisibility(View.GONE);
                // The remaining time is the difference of the two time values. For example,
                // 1000060000 minus 1000000000 gives 60000, so the countdown runs for 60000 ms,
                // which is one minute. When the second value is the larger one the result is
                // negative.
                long remainingMillis = Long.parseLong(mData.get(position).getQsjdDate2()) - Long.parseLong(mData.get(position).getSystemupdataDate());
                // The countdown is started again on every bind of a status 10 row, always from
                // this freshly computed difference.
                viewHolder.countdownView.start(remainingMillis);
                Log.e(TAG, "onBindViewHolder: http  输出的对比时间" + Long.parseLong(mData.get(position).getQsjdDate2()) + "<---->" + Long.parseLong(mData.get(position).getSystemupdataDate()) + "<====>" + remainingMillis);
                // Each bind replaces the end listener. When the countdown runs out, it hides the
                // countdown panel of the holder that was passed to this bind.
                viewHolder.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        viewHolder.caoTypeView3.setVisibility(View.GONE);
                    }
                });

                // Same test as remainingMillis < 0. When the deadline has already passed, the panel
                // is hidden at once instead of waiting for onEnd.
                if (String.valueOf(remainingMillis).startsWith("-")) {
                    viewHolder.caoTypeView3.setVisibility(View.GONE);
                }
                break;
        }

        if (clickListener != null) {
            // Each listener sends its own view as the second argument, so one callback can tell
            // which control was tapped. The record is read at tap time with the position captured
            // at bind time, so it must still be at that index in mData.
            viewHolder.llView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClickListener(position, viewHolder.llView, mData.get(position).getOrderId(), mData.get(position).getQhLngAndLat(), mData.get(position).getShLngAndLat(), mData.get(position).getQhAddr(), mData.get(position).getShAddr(), mData.get(position).getOrderType(), mData.get(position).getQsjdDate(), mData.get(position).getQsjdDate1(), mData.get(position).getQsjdDate2(), mData.get(position).getSystemupdataDate());
                }
            });
            // The two navigation panels send the same order data as the row tap. Only the view
            // argument tells them apart.
            viewHolder.daohangView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClickListener(position, viewHolder.daohangView1, mData.get(position).getOrderId(), mData.get(position).getQhLngAndLat(), mData.get(position).getShLngAndLat(), mData.get(position).getQhAddr(), mData.get(position).getShAddr(), mData.get(position).getOrderType(), mData.get(position).getQsjdDate(), mData.get(position).getQsjdDate1(), mData.get(position).getQsjdDate2(), mData.get(position).getSystemupdataDate());
                }
            });
            viewHolder.daohangView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClickListener(position, viewHolder.daohangView2, mData.get(position).getOrderId(), mData.get(position).getQhLngAndLat(), mData.get(position).getShLngAndLat(), mData.get(position).getQhAddr(), mData.get(position).getShAddr(), mData.get(position).getOrderType(), mData.get(position).getQsjdDate(), mData.get(position).getQsjdDate1(), mData.get(position).getQsjdDate2(), mData.get(position).getSystemupdataDate());
                }
            });
            // Every button passes the same order id, coordinates, addresses, type and four time
            // strings. The receiver decides what to do from the view alone.
            viewHolder.TvButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClickListener(position, viewHolder.TvButton1, mData.get(position).getOrderId(), mData.get(position).getQhLngAndLat(), mData.get(position).getShLngAndLat(), mData.get(position).getQhAddr(), mData.get(position).getShAddr(), mData.get(position).getOrderType(), mData.get(position).getQsjdDate(), mData.get(position).getQsjdDate1(), mData.get(position).getQsjdDate2(), mData.get(position).getSystemupdataDate());
                }
            });
            viewHolder.TvButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClickListener(position, viewHolder.TvButton2, mData.get(position).getOrderId(), mData.get(position).getQhLngAndLat(), mData.get(position).getShLngAndLat(), mData.get(position).getQhAddr(), mData.get(position).getShAddr(), mData.get(position).getOrderType(), mData.get(position).getQsjdDate(), mData.get(position).getQsjdDate1(), mData.get(position).getQsjdDate2(), mData.get(position).getSystemupdataDate());
                }
            });
            viewHolder.TvButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClickListener(position, viewHolder.TvButton3, mData.get(position).getOrderId(), mData.get(position).getQhLngAndLat(), mData.get(position).getShLngAndLat(), mData.get(position).getQhAddr(), mData.get(position).getShAddr(), mData.get(position).getOrderType(), mData.get(position).getQsjdDate(), mData.get(position).getQsjdDate1(), mData.get(position).getQsjdDate2(), mData.get(position).getSystemupdataDate());
                }
            });
            viewHolder.TvButton4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClickListener(position, viewHolder.TvButton4, mData.get(position).getOrderId(), mData.get(position).getQhLngAndLat(), mData.get(position).getShLngAndLat(), mData.get(position).getQhAddr(), mData.get(position).getShAddr(), mData.get(position).getOrderType(), mData.get(position).getQsjdDate(), mData.get(position).getQsjdDate1(), mData.get(position).getQsjdDate2(), mData.get(position).getSystemupdataDate());
                }
            });
            viewHolder.TvButton5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClickListener(position, viewHolder.TvButton5, mData.get(position).getOrderId(), mData.get(position).getQhLngAndLat(), mData.get(position).getShLngAndLat(), mData.get(position).getQhAddr(), mData.get(position).getShAddr(), mData.get(position).getOrderType(), mData.get(position).getQsjdDate(), mData.get(position).getQsjdDate1(), mData.get(position).getQsjdDate2(), mData.get(position).getSystemupdataDate());
                }
            });
            viewHolder.TvButton6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClickListener(position, viewHolder.TvButton6, mData.get(position).getOrderId(), mData.get(position).getQhLngAndLat(), mData.get(position).getShLngAndLat(), mData.get(position).getQhAddr(), mData.get(position).getShAddr(), mData.get(position).getOrderType(), mData.get(position).getQsjdDate(), mData.get(position).getQsjdDate1(), mData.get(position).getQsjdDate2(), mData.get(position).getSystemupdataDate());
                }
            });
            viewHolder.TvButton7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClickListener(position, viewHolder.TvButton7, mData.get(position).getOrderId(), mData.get(position).getQhLngAndLat(), mData.get(position).getShLngAndLat(), mData.get(position).getQhAddr(), mData.get(position).getShAddr(), mData.get(position).getOrderType(), mData.get(position).getQsjdDate(), mData.get(position).getQsjdDate1(), mData.get(position).getQsjdDate2(), mData.get(position).getSystemupdataDate());
                }
            });
            // TvButton10 sits in the fifth group. No status branch in this method makes that group
            // visible.
            viewHolder.TvButton10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClickListener(position, viewHolder.TvButton10, mData.get(position).getOrderId(), mData.get(position).getQhLngAndLat(), mData.get(position).getShLngAndLat(), mData.get(position).getQhAddr(), mData.get(position).getShAddr(), mData.get(position).getOrderType(), mData.get(position).getQsjdDate(), mData.get(position).getQsjdDate1(), mData.get(position).getQsjdDate2(), mData.get(position).getSystemupdataDate());
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Callback for taps inside a row. All values are passed as the raw strings from the record,
     * unparsed, together with the tapped view and the row position.
     */
    public interface OnItemClickListener {
        void onClickListener(int position, View view, String orderId, String qhLngAndLat, String shLngAndLat, String qhAddr, String shAddr, String orderType, String qsjdDate, String qsjdDate1, String qsjdDate2, String systemupdataDate);
    }

    /**
     * Read only while a row is being bound. Setting it later does not give listeners to rows that
     * are already bound until they are bound again.
     */
    private OnItemClickListener clickListener;

    /**
     * Call before the list is displayed so that every bound row gets listeners. Passing null stops
     * new binds from attaching them.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        clickListener = onItemClickListener;
    }

    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.countdownView)
        CountdownView countdownView;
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

        @BindView(R.id.caoTypeView3)
        LinearLayout caoTypeView3;
        @BindView(R.id.allButtonType1)
        LinearLayout allButtonType1;
        @BindView(R.id.allButtonType2)
        LinearLayout allButtonType2;
        @BindView(R.id.allButtonType3)
        LinearLayout allButtonType3;
        @BindView(R.id.relView1)
        RelativeLayout relView1;
        @BindView(R.id.relView2)
        RelativeLayout relView2;
        @BindView(R.id.llViewPingJia)
        LinearLayout llViewPingJia;
        @BindView(R.id.caoTypeView2)
        LinearLayout caoTypeView2;
        @BindView(R.id.allButtonType4)
        LinearLayout allButtonType4;
        @BindView(R.id.allButtonType5)
        LinearLayout allButtonType5;
        @BindView(R.id.tv12)
        TextView tv12;
        @BindView(R.id.daohangView1)
        LinearLayout daohangView1;
        @BindView(R.id.daohangView2)
        LinearLayout daohangView2;
        @BindView(R.id.tv1)
        TextView tv1;
        @BindView(R.id.tv2)
        TextView tv2;
        @BindView(R.id.tv3)
        TextView tv3;
        @BindView(R.id.tv4)
        TextView tv4;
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
        @BindView(R.id.tv10)
        TextView tv10;
        @BindView(R.id.tv11)
        TextView tv11;
        @BindView(R.id.materialRatingBar)
        MaterialRatingBar materialRatingBar;
        @BindView(R.id.pingJiaJiFen)
        TextView pingJiaJiFen;
        @BindView(R.id.tv4JiaJia)
        TextView tv4JiaJia;
        @BindView(R.id.jiaJiaView)
        LinearLayout jiaJiaView;
        @BindView(R.id.caoTypeView1)
        LinearLayout caoTypeView1;


        @BindView(R.id.llView)
        LinearLayout llView;
        @BindView(R.id.allBianView)
        LinearLayout allBianView;
        @BindView(R.id.bianTv)
        TextView bianTv;
        @BindView(R.id.storeName)
        TextView storeName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Runs after super(itemView) and fills every @BindView field from this row view, so a
            // layout missing one of the ids fails here, when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }


}
