/*
 * Connects OrderDetailActivity's annotated fields to the views of its layout and routes clicks on
 * tv3, llView1, quxiaoTV and okID to its onClick. The constructor looks each id up in the given
 * root view and stores it in the matching field. The four clickable views are also kept here so
 * unbind can detach their listeners. unbind clears every field and listener and may be called only
 * once.
 */
package com.lx.waimaiqishou.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lx.waimaiqishou.R;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private OrderDetailActivity target;

  private View tv3View;

  private View llView1View;

  private View quxiaoTVView;

  private View okIDView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the root, so it only works after the layout is set, as
    // initView does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'circleImageView'", CircleImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    // Clickable views are found first as plain views, then cast for the field, and kept in tv3View
    // so the listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onClick'");
    target.tv3 = Utils.castView(view, R.id.tv3, "field 'tv3'", TextView.class);
    tv3View = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // handled, then passes the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv7, "field 'tv7'", TextView.class);
    target.tv8 = Utils.findRequiredViewAsType(source, R.id.tv8, "field 'tv8'", TextView.class);
    target.tv9 = Utils.findRequiredViewAsType(source, R.id.tv9, "field 'tv9'", TextView.class);
    target.tv10 = Utils.findRequiredViewAsType(source, R.id.tv10, "field 'tv10'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llView1, "field 'llView1' and method 'onClick'");
    target.llView1 = Utils.castView(view, R.id.llView1, "field 'llView1'", LinearLayout.class);
    llView1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv11, "field 'tv11'", TextView.class);
    target.tv12 = Utils.findRequiredViewAsType(source, R.id.tv12, "field 'tv12'", TextView.class);
    target.materialRatingBar = Utils.findRequiredViewAsType(source, R.id.materialRatingBar, "field 'materialRatingBar'", MaterialRatingBar.class);
    target.tv13 = Utils.findRequiredViewAsType(source, R.id.tv13, "field 'tv13'", TextView.class);
    view = Utils.findRequiredView(source, R.id.quxiaoTV, "field 'quxiaoTV' and method 'onClick'");
    target.quxiaoTV = Utils.castView(view, R.id.quxiaoTV, "field 'quxiaoTV'", TextView.class);
    quxiaoTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // okID is wired the same way as quxiaoTV, so all four clicks end in the same onClick.
    view = Utils.findRequiredView(source, R.id.okID, "field 'okID' and method 'onClick'");
    target.okID = Utils.castView(view, R.id.okID, "field 'okID'", TextView.class);
    okIDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.peiSongAllView = Utils.findRequiredViewAsType(source, R.id.peiSongAllView, "field 'peiSongAllView'", LinearLayout.class);
    target.peiSongView1 = Utils.findRequiredViewAsType(source, R.id.peiSongView1, "field 'peiSongView1'", LinearLayout.class);
    target.peiSongView2 = Utils.findRequiredViewAsType(source, R.id.peiSongView2, "field 'peiSongView2'", LinearLayout.class);
    target.peiSongView3 = Utils.findRequiredViewAsType(source, R.id.peiSongView3, "field 'peiSongView3'", LinearLayout.class);
    target.peiSongView4 = Utils.findRequiredViewAsType(source, R.id.peiSongView4, "field 'peiSongView4'", LinearLayout.class);
    target.caoButtonView = Utils.findRequiredViewAsType(source, R.id.caoButtonView, "field 'caoButtonView'", LinearLayout.class);
    target.bianTv = Utils.findRequiredViewAsType(source, R.id.bianTv, "field 'bianTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind fails here instead of clearing an already released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references; any use of them afterwards
    // sees null.
    target.circleImageView = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.recyclerView = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;
    target.tv9 = null;
    target.tv10 = null;
    target.llView1 = null;
    target.tv11 = null;
    target.tv12 = null;
    target.materialRatingBar = null;
    target.tv13 = null;
    target.quxiaoTV = null;
    target.okID = null;
    target.peiSongAllView = null;
    target.peiSongView1 = null;
    target.peiSongView2 = null;
    target.peiSongView3 = null;
    target.peiSongView4 = null;
    target.caoButtonView = null;
    target.bianTv = null;

    // Listeners are detached so the views no longer hold this binding's callbacks, which keep a
    // reference to the activity.
    tv3View.setOnClickListener(null);
    tv3View = null;
    llView1View.setOnClickListener(null);
    llView1View = null;
    quxiaoTVView.setOnClickListener(null);
    quxiaoTVView = null;
    okIDView.setOnClickListener(null);
    okIDView = null;
  }
}
