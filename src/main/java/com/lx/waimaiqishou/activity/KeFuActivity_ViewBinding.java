/*
 * Looks up tv1, tv2 and callView in KeFuActivity's window and stores them in its fields. tv1 and
 * callView also get debouncing click listeners that pass the clicked view to the activity's
 * onClick. unbind reverses this once, and a second call throws.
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
 * Binds KeFuActivity's views and sends clicks on tv1 and callView to its onClick. Written by hand
 * in the form ButterKnife generates; unbind undoes both.
 */
public class KeFuActivity_ViewBinding implements Unbinder {
    private KeFuActivity target;

    /**
     * Only views with listeners are kept here; tv2 has none, so unbind just nulls its field.
     */
    private View viewTv1;
    private View viewCallView;

    public KeFuActivity_ViewBinding(KeFuActivity target) {
        // Uses the window's decor view, so the content view must be set before this runs or the
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public KeFuActivity_ViewBinding(final KeFuActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onClick'");
        target.tv1 = Utils.castView(view, R.id.tv1, "field 'tv1'", TextView.class);
        viewTv1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A lookup only: findRequiredViewAsType throws if tv2 is missing or is not a TextView.
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.callView, "field 'callView' and method 'onClick'");
        target.callView = Utils.castView(view, R.id.callView, "field 'callView'", RelativeLayout.class);
        viewCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        KeFuActivity target = this.target;
        // target is nulled first, so a repeated call stops here rather than at the already-null
        // view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv1 = null;
        target.tv2 = null;
        target.callView = null;

        viewTv1.setOnClickListener(null);
        viewTv1 = null;
        viewCallView.setOnClickListener(null);
        viewCallView = null;
    }
}
