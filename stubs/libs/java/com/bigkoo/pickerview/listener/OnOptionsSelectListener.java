// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): the confirm callback of the
// options picker.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Receives the chosen position in each of the three columns (0 when a column is empty).
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
