/*
 * Binds the view fields of a TuanOrder2Adapter.ViewHolder to the views of one inflated row, and
 * later releases them. The constructor looks up every field by resource id inside the given root
 * view and stores each result directly into the holder. unbind() sets those same fields back to
 * null. The binding keeps a reference to the holder between the two calls, and unbind() may run
 * only once, because it treats a null reference as proof of an earlier call.
 */
package com.lx.waimaiqishou.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.lx.waimaiqishou.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Implements ButterKnife's Unbinder, so the caller that gets this object from ButterKnife.bind can
 * later call unbind() to drop the holder's view references.
 */
public class TuanOrder2Adapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it stays set from construction until unbind(), and
   * null afterwards marks the bindings as cleared.
   */
  private TuanOrder2Adapter.ViewHolder target;

  /**
   * Fills the fields in the order written, and each lookup searches only below source, so source
   * must be the row's root view containing every listed id; the holder's fields are assigned
   * directly, which needs them to be non-private and in this package.
   */
  public TuanOrder2Adapter$ViewHolder_ViewBinding(TuanOrder2Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType finds the view with this id under source and casts it to the given
    // class; if the id is absent or the view has another type it throws, and the quoted text names
    // the field in that error message.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.llViewPingJia = Utils.findRequiredViewAsType(source, R.id.llViewPingJia, "field 'llViewPingJia'", LinearLayout.class);
    // The layout must declare this id as a MaterialRatingBar, since the cast is checked against
    // that exact class.
    target.materialRatingBar = Utils.findRequiredViewAsType(source, R.id.materialRatingBar, "field 'materialRatingBar'", MaterialRatingBar.class);
    target.pingJiaJiFen = Utils.findRequiredViewAsType(source, R.id.pingJiaJiFen, "field 'pingJiaJiFen'", TextView.class);
    target.relView1 = Utils.findRequiredViewAsType(source, R.id.relView1, "field 'relView1'", RelativeLayout.class);
    target.relView2 = Utils.findRequiredViewAsType(source, R.id.relView2, "field 'relView2'", RelativeLayout.class);
    target.daohangView1 = Utils.findRequiredViewAsType(source, R.id.daohangView1, "field 'daohangView1'", LinearLayout.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.daohangView2 = Utils.findRequiredViewAsType(source, R.id.daohangView2, "field 'daohangView2'", LinearLayout.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv4JiaJia = Utils.findRequiredViewAsType(source, R.id.tv4JiaJia, "field 'tv4JiaJia'", TextView.class);
    target.jiaJiaView = Utils.findRequiredViewAsType(source, R.id.jiaJiaView, "field 'jiaJiaView'", LinearLayout.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv7, "field 'tv7'", TextView.class);
    target.tv8 = Utils.findRequiredViewAsType(source, R.id.tv8, "field 'tv8'", TextView.class);
    target.tv9 = Utils.findRequiredViewAsType(source, R.id.tv9, "field 'tv9'", TextView.class);
    target.tv10 = Utils.findRequiredViewAsType(source, R.id.tv10, "field 'tv10'", TextView.class);
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv11, "field 'tv11'", TextView.class);
    target.caoTypeView1 = Utils.findRequiredViewAsType(source, R.id.caoTypeView1, "field 'caoTypeView1'", LinearLayout.class);
    target.tv12 = Utils.findRequiredViewAsType(source, R.id.tv12, "field 'tv12'", TextView.class);
    target.caoTypeView2 = Utils.findRequiredViewAsType(source, R.id.caoTypeView2, "field 'caoTypeView2'", LinearLayout.class);
    target.TvButton1 = Utils.findRequiredViewAsType(source, R.id.TvButton1, "field 'TvButton1'", TextView.class);
    target.TvButton2 = Utils.findRequiredViewAsType(source, R.id.TvButton2, "field 'TvButton2'", TextView.class);
    target.allButtonType1 = Utils.findRequiredViewAsType(source, R.id.allButtonType1, "field 'allButtonType1'", LinearLayout.class);
    target.TvButton3 = Utils.findRequiredViewAsType(source, R.id.TvButton3, "field 'TvButton3'", TextView.class);
    target.TvButton4 = Utils.findRequiredViewAsType(source, R.id.TvButton4, "field 'TvButton4'", TextView.class);
    target.allButtonType2 = Utils.findRequiredViewAsType(source, R.id.allButtonType2, "field 'allButtonType2'", LinearLayout.class);
    target.TvButton5 = Utils.findRequiredViewAsType(source, R.id.TvButton5, "field 'TvButton5'", TextView.class);
    target.TvButton6 = Utils.findRequiredViewAsType(source, R.id.TvButton6, "field 'TvButton6'", TextView.class);
    target.allButtonType3 = Utils.findRequiredViewAsType(source, R.id.allButtonType3, "field 'allButtonType3'", LinearLayout.class);
    target.TvButton7 = Utils.findRequiredViewAsType(source, R.id.TvButton7, "field 'TvButton7'", TextView.class);
    target.TvButton8 = Utils.findRequiredViewAsType(source, R.id.TvButton8, "field 'TvButton8'", TextView.class);
    target.allButtonType4 = Utils.findRequiredViewAsType(source, R.id.allButtonType4, "field 'allButtonType4'", LinearLayout.class);
    target.TvButton10 = Utils.findRequiredViewAsType(source, R.id.TvButton10, "field 'TvButton10'", TextView.class);
    target.allButtonType5 = Utils.findRequiredViewAsType(source, R.id.allButtonType5, "field 'allButtonType5'", LinearLayout.class);
    // The same rule applies to the CountdownView id: a view of any other class under that id makes
    // the lookup throw.
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'countdownView'", CountdownView.class);
    target.caoTypeView3 = Utils.findRequiredViewAsType(source, R.id.caoTypeView3, "field 'caoTypeView3'", LinearLayout.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.llView, "field 'llView'", LinearLayout.class);
    target.beiZhuView = Utils.findRequiredViewAsType(source, R.id.beiZhuView, "field 'beiZhuView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local first, so the check and the clearing below work on one
    // reference even after the field is nulled.
    TuanOrder2Adapter.ViewHolder target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the holder's fields, so this binding counts as used up even
    // while the clearing below is still running.
    this.target = null;

    // Nulling each field bound in the constructor lets the holder drop its references to the row's
    // views; a field left out here would keep its view reachable through the holder.
    target.tv1 = null;
    target.llViewPingJia = null;
    target.materialRatingBar = null;
    target.pingJiaJiFen = null;
    target.relView1 = null;
    target.relView2 = null;
    target.daohangView1 = null;
    target.tv2 = null;
    target.daohangView2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv4JiaJia = null;
    target.jiaJiaView = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;
    target.tv9 = null;
    target.tv10 = null;
    target.tv11 = null;
    target.caoTypeView1 = null;
    target.tv12 = null;
    target.caoTypeView2 = null;
    target.TvButton1 = null;
    target.TvButton2 = null;
    target.allButtonType1 = null;
    target.TvButton3 = null;
    target.TvButton4 = null;
    target.allButtonType2 = null;
    target.TvButton5 = null;
    target.TvButton6 = null;
    target.allButtonType3 = null;
    target.TvButton7 = null;
    target.TvButton8 = null;
    target.allButtonType4 = null;
    target.TvButton10 = null;
    target.allButtonType5 = null;
    target.countdownView = null;
    target.caoTypeView3 = null;
    target.llView = null;
    target.beiZhuView = null;
  }
}
