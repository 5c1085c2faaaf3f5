/*
 * Looks up relView1, relView2 and okID in AnQuanSettingActivity's window and stores them in the
 * activity's fields as typed views. Each one also gets a debouncing listener, and every listener
 * forwards the clicked view to the same onClick. The one-argument constructor searches the decor
 * view, and unbind may run only once.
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
 * Binds AnQuanSettingActivity's views and sends clicks on relView1, relView2 and okID to its
 * onClick. Written by hand in the form ButterKnife generates; unbind undoes both.
 */
public class AnQuanSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; unbind uses null here to detect a second call.
     */
    private AnQuanSettingActivity target;

    /**
     * The clicked views are held here so unbind can remove their listeners after the activity's
     * fields have been cleared.
     */
    private View viewRelView1;
    private View viewRelView2;
    private View viewOkID;

    public AnQuanSettingActivity_ViewBinding(AnQuanSettingActivity target) {
        // The decor view covers the whole window, so the content view must already be set; a
        // missing id makes findRequiredView throw.
        this(target, target.getWindow().getDecorView());
    }

    public AnQuanSettingActivity_ViewBinding(final AnQuanSettingActivity target, View source) {
        this.target = target;

        View view;
        // The message string names the field and method only for the exception thrown when the id
        // is absent or castView finds another view type.
        view = Utils.findRequiredView(source, R.id.relView1, "field 'relView1' and method 'onClick'");
        target.relView1 = Utils.castView(view, R.id.relView1, "field 'relView1'", RelativeLayout.class);
        viewRelView1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same onClick, so the passed view is what tells the
                // sources apart.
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
        view = Utils.findRequiredView(source, R.id.okID, "field 'okID' and method 'onClick'");
        target.okID = Utils.castView(view, R.id.okID, "field 'okID'", TextView.class);
        viewOkID = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AnQuanSettingActivity target = this.target;
        // target is cleared before anything else, so a second unbind fails here instead of calling
        // setOnClickListener on view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relView1 = null;
        target.relView2 = null;
        target.okID = null;

        viewRelView1.setOnClickListener(null);
        viewRelView1 = null;
        viewRelView2.setOnClickListener(null);
        viewRelView2 = null;
        viewOkID.setOnClickListener(null);
        viewOkID = null;
    }
}
