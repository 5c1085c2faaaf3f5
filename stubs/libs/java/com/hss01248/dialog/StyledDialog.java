// Stand-in for the StyledDialog library (com.hss01248.dialog): an iOS-style two-button alert built on
// android.app.AlertDialog.
package com.hss01248.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.hss01248.dialog.interfaces.MyDialogListener;

/**
 * Builds alerts on the context given to {@link #init(Context)}.
 */
public class StyledDialog {

    private static Context context;

    /** Sets the context (an Activity) the next dialogs are built on. */
    public static void init(Context ctx) {
        context = ctx;
    }

    /** A two-button alert: the first button calls listener.onFirst, the second listener.onSecond. */
    public static Builder buildIosAlert(CharSequence title, CharSequence msg, MyDialogListener listener) {
        if (context == null) {
            throw new IllegalStateException("StyledDialog.init(Context) was not called");
        }
        return new Builder(context, title, msg, listener);
    }

    public static class Builder {
        private final Context context;
        private final CharSequence title;
        private final CharSequence msg;
        private final MyDialogListener listener;
        private CharSequence firstText = "取消";
        private CharSequence secondText = "确定";
        private int firstColor;
        private int secondColor;

        Builder(Context context, CharSequence title, CharSequence msg, MyDialogListener listener) {
            this.context = context;
            this.title = title;
            this.msg = msg;
            this.listener = listener;
        }

        /** Colour resource ids of the first, second and third button; 0 keeps the default. */
        public Builder setBtnColor(int first, int second, int third) {
            firstColor = first;
            secondColor = second;
            return this;
        }

        /** Texts of the first and second button, in order. */
        public Builder setBtnText(CharSequence... texts) {
            if (texts.length > 0) {
                firstText = texts[0];
            }
            if (texts.length > 1) {
                secondText = texts[1];
            }
            return this;
        }

        /** Builds and shows the alert; the first button sits left, the second right. */
        public AlertDialog show() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setMessage(msg)
                    .setNegativeButton(firstText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.onFirst();
                            }
                        }
                    })
                    .setPositiveButton(secondText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.onSecond();
                            }
                        }
                    });
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            AlertDialog dialog = builder.show();
            tint(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), firstColor);
            tint(dialog.getButton(DialogInterface.BUTTON_POSITIVE), secondColor);
            return dialog;
        }

        private void tint(Button button, int colorRes) {
            if (button != null && colorRes != 0) {
                button.setTextColor(ContextCompat.getColor(context, colorRes));
            }
        }
    }
}
