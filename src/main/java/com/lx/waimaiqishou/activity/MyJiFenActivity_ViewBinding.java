/*
 * Stores tv1, tv2 and tv3 from MyJiFenActivity's window in its fields. It also makes tvPaw call
 * the activity's no-argument onClick through a debouncing listener. tvPaw is kept only here, not
 * in the activity, so unbind can still remove its listener.
 */
package com.lx.waimaiqishou.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lx.waimaiqishou.R;

/**
 * Binds MyJiFenActivity's views and sends clicks on tvPaw to its onClick. Written by hand in the
 * form ButterKnife generates; unbind undoes both.
 */
public class MyJiFenActivity_ViewBinding implements Unbinder {
    private MyJiFenActivity target;

    private View viewTvPaw;

    public MyJiFenActivity_ViewBinding(MyJiFenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyJiFenActivity_ViewBinding(final MyJiFenActivity target, View source) {
        this.target = target;

        View view;
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        // The message mentions only the method because tvPaw has no activity field to fill, and
        // the view is never cast.
        view = Utils.findRequiredView(source, R.id.tvPaw, "method 'onClick'");
        viewTvPaw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is dropped, since onClick takes no argument and tvPaw is its
                // only source.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        MyJiFenActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw before it reaches the cleared
        // viewTvPaw.
        this.target = null;

        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;

        viewTvPaw.setOnClickListener(null);
        viewTvPaw = null;
    }
}
