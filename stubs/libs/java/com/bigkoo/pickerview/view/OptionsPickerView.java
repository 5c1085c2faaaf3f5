// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): a three-level linked options
// picker shown as a dialog of three lists built in code.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Column 1 lists options1; column 2 the entries of options2 under the chosen column-1 item;
 * column 3 those of options3 under the chosen items of columns 1 and 2. Choosing in a column
 * resets the columns to its right to their first row. "确定" reports the three positions.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final int dividerColor;
    private final int textColor;
    private final int textSize;

    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private int selected1;
    private int selected2;
    private int selected3;

    private Dialog dialog;
    private final ListView[] lists = new ListView[3];
    private final List<ArrayAdapter<String>> adapters = new ArrayList<>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int dividerColor,
                             int textColor, int textSize) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.dividerColor = dividerColor;
        this.textColor = textColor;
        this.textSize = textSize;
    }

    /** Sets the three linked levels; options2 and options3 may be null for fewer levels. */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1 == null ? Collections.<T>emptyList() : options1;
        this.options2 = options2;
        this.options3 = options3;
        selected1 = 0;
        selected2 = 0;
        selected3 = 0;
        if (dialog != null) {
            refresh(0);
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        refresh(0);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The picker is built from three ListViews whose rows are tapped to choose, where
     * Android-PickerView scrolls wheel views.
     */
    private Dialog createDialog() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView titleView = barText(title);
        titleView.setGravity(Gravity.CENTER);
        final TextView submit = barText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(selected1, selected2, selected3, submit);
                }
            }
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout columns = new LinearLayout(context);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < 3; i++) {
            final int column = i;
            ListView list = new ListView(context);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setDivider(new ColorDrawable(dividerColor));
            list.setDividerHeight(1);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_list_item_activated_1, new ArrayList<String>()) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    view.setTextColor(textColor);
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    view.setGravity(Gravity.CENTER);
                    return view;
                }
            };
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    choose(column, position);
                }
            });
            lists[i] = list;
            adapters.add(adapter);
            columns.addView(list, new LinearLayout.LayoutParams(0, height, 1));
        }
        root.addView(columns);
        d.setContentView(root);
        return d;
    }

    private TextView barText(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private void choose(int column, int position) {
        if (column == 0) {
            selected1 = position;
            selected2 = 0;
            selected3 = 0;
        } else if (column == 1) {
            selected2 = position;
            selected3 = 0;
        } else {
            selected3 = position;
        }
        refresh(column);
    }

    /** Refills the columns right of column `from` and marks the chosen row of every column. */
    private void refresh(int from) {
        List<T> second = pick(options2, selected1);
        List<T> third = pick(pick(options3, selected1), selected2);
        if (from == 0) {
            fill(0, options1);
        }
        if (from <= 1) {
            fill(1, second);
        }
        fill(2, third);
        check(0, selected1);
        check(1, selected2);
        check(2, selected3);
    }

    private static <E> List<E> pick(List<List<E>> levels, int index) {
        if (levels == null || index < 0 || index >= levels.size() || levels.get(index) == null) {
            return Collections.emptyList();
        }
        return levels.get(index);
    }

    private void fill(int column, List<T> items) {
        ArrayAdapter<String> adapter = adapters.get(column);
        adapter.clear();
        for (T item : items) {
            adapter.add(label(item));
        }
        lists[column].setVisibility(column > 0 && items.isEmpty() && isLevelMissing(column) ? View.GONE : View.VISIBLE);
    }

    private boolean isLevelMissing(int column) {
        return column == 1 ? options2 == null : options3 == null;
    }

    private void check(int column, int position) {
        ListView list = lists[column];
        if (position < list.getCount()) {
            list.setItemChecked(position, true);
            list.setSelection(position);
        } else {
            list.clearChoices();
        }
    }

    /** An item's label: its public getPickerViewText() when it has one (JsonBean), toString() otherwise. */
    private static String label(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }
}
