// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): the builder of the options
// picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Collects the picker's title and look, then builds an {@link OptionsPickerView}.
 */
public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title = "";
    private int dividerColor = Color.LTGRAY;
    private int textColorCenter = Color.BLACK;
    private int textSize = 18;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    /** Colour of the lines between rows. */
    public OptionsPickerBuilder setDividerColor(int color) {
        this.dividerColor = color;
        return this;
    }

    /** Colour of the rows' text. */
    public OptionsPickerBuilder setTextColorCenter(int color) {
        this.textColorCenter = color;
        return this;
    }

    /** Row text size in sp. */
    public OptionsPickerBuilder setContentTextSize(int size) {
        this.textSize = size;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener, title, dividerColor, textColorCenter, textSize);
    }
}
