/*
 * Binds edit1, edit2, llView1, okID, tv1 and tv2 from TiXianActivity's window into its fields.
 * llView1 and okID also get debouncing listeners that forward the clicked view to the activity's
 * onClick. unbind nulls all six fields and removes both listeners, and it throws if called again.
 */
package com.lx.waimaiqishou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lx.waimaiqishou.R;

/**
 * Binds TiXianActivity's views and sends clicks on llView1 and okID to its onClick. Written by
 * hand in the form ButterKnife generates; unbind undoes both.
 */
public class TiXianActivity_ViewBinding implements Unbinder {
    private TiXianActivity target;

    /**
     * Only the two clickable views are kept, since only they carry listeners for unbind to remove.
     */
    private View viewLlView1;
    private View viewOkID;

    public TiXianActivity_ViewBinding(TiXianActivity target) {
        // Lookups start at the decor view, so the activity's content view has to be set first.
        this(target, target.getWindow().getDecorView());
    }

    public TiXianActivity_ViewBinding(final TiXianActivity target, View source) {
        this.target = target;

        View view;
        target.edit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'edit1'", EditText.class);
        target.edit2 = Utils.findRequiredViewAsType(source, R.id.edit2, "field 'edit2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.llView1, "field 'llView1' and method 'onClick'");
        target.llView1 = Utils.castView(view, R.id.llView1, "field 'llView1'", LinearLayout.class);
        viewLlView1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // llView1 and okID share this onClick; the view argument tells them apart.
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
        // tv1 and tv2 are plain typed lookups, so they get no view field.
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    }

    @Override
    public void unbind() {
        TiXianActivity target = this.target;
        // target is cleared before the fields, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit1 = null;
        target.edit2 = null;
        target.llView1 = null;
        target.okID = null;
        target.tv1 = null;
        target.tv2 = null;

        // Listeners come off through the kept views after the activity's fields are already null.
        viewLlView1.setOnClickListener(null);
        viewLlView1 = null;
        viewOkID.setOnClickListener(null);
        viewOkID = null;
    }
}
