// Stand-in for the StyledDialog library (com.hss01248.dialog): the button callbacks of its alerts.
package com.hss01248.dialog.interfaces;

/**
 * Receives the taps on a StyledDialog alert: onFirst for the first button, onSecond for the second.
 */
public abstract class MyDialogListener {

    public abstract void onFirst();

    public abstract void onSecond();
}
