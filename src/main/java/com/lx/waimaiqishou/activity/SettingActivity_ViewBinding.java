/*
 * Stores seven views of SettingActivity's window in the activity's fields: okID as a TextView and
 * relView1 to relView6 as RelativeLayouts. Each one gets a debouncing listener that forwards the
 * clicked view to the activity's onClick. Every bound view is clickable, so each has a matching
 * view field here, and unbind clears both sets once.
 */
package com.lx.waimaiqishou.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lx.waimaiqishou.R;

/**
 * Binds SettingActivity's views and sends clicks on okID, relView1, relView2, relView3, relView4,
 * relView5 and relView6 to its onClick. Written by hand in the form ButterKnife generates; unbind
 * undoes both.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards, which is how a second unbind is detected.
     */
    private SettingActivity target;

    /**
     * Kept apart from the activity's fields so unbind can still reach the views after those fields
     * are nulled.
     */
    private View viewOkID;
    private View viewRelView1;
    private View viewRelView2;
    private View viewRelView3;
    private View viewRelView4;
    private View viewRelView5;
    private View viewRelView6;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // Searches the window's decor view, which only holds the layout after the activity has set
        // its content view; otherwise the first lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if okID is missing, and castView then throws if it is not a
        // TextView; both use the message string to name the field.
        view = Utils.findRequiredView(source, R.id.okID, "field 'okID' and method 'onClick'");
        target.okID = Utils.castView(view, R.id.okID, "field 'okID'", TextView.class);
        viewOkID = view;
        // The debouncing listener filters rapid repeat clicks, so a quick double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The same onClick receives all seven sources; the view argument is what separates
                // okID from the six rows.
                target.onClick(p0);
            }
        });
        // relView1 to relView6 repeat the okID steps with RelativeLayout as the required type; a
        // layout that uses another view class at these ids fails in castView.
        view = Utils.findRequiredView(source, R.id.relView1, "field 'relView1' and method 'onClick'");
        target.relView1 = Utils.castView(view, R.id.relView1, "field 'relView1'", RelativeLayout.class);
        viewRelView1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.relView2, "field 'relView2' and method 'onClick'");
        target.relView2 = Utils.castView(view, R.id.relView2, "field 'relView2'", RelativeLayout.class);
        viewRelView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.relView3, "field 'relView3' and method 'onClick'");
        target.relView3 = Utils.castView(view, R.id.relView3, "field 'relView3'", RelativeLayout.class);
        viewRelView3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.relView4, "field 'relView4' and method 'onClick'");
        target.relView4 = Utils.castView(view, R.id.relView4, "field 'relView4'", RelativeLayout.class);
        viewRelView4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.relView5, "field 'relView5' and method 'onClick'");
        target.relView5 = Utils.castView(view, R.id.relView5, "field 'relView5'", RelativeLayout.class);
        viewRelView5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.relView6, "field 'relView6' and method 'onClick'");
        target.relView6 = Utils.castView(view, R.id.relView6, "field 'relView6'", RelativeLayout.class);
        viewRelView6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // Nulling target before the other steps means a second call throws here instead of
        // dereferencing the cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity fields are cleared first, then each listener is removed through its kept view,
        // which the activity can no longer supply.
        target.okID = null;
        target.relView1 = null;
        target.relView2 = null;
        target.relView3 = null;
        target.relView4 = null;
        target.relView5 = null;
        target.relView6 = null;

        viewOkID.setOnClickListener(null);
        viewOkID = null;
        viewRelView1.setOnClickListener(null);
        viewRelView1 = null;
        viewRelView2.setOnClickListener(null);
        viewRelView2 = null;
        viewRelView3.setOnClickListener(null);
        viewRelView3 = null;
        viewRelView4.setOnClickListener(null);
        viewRelView4 = null;
        viewRelView5.setOnClickListener(null);
        viewRelView5 = null;
        viewRelView6.setOnClickListener(null);
        viewRelView6 = null;
    }
}
