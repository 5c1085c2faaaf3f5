/*
 * A numeric password field whose onDraw replaces the normal text drawing with six outlined cells
 * and a filled dot for each digit entered. The length filter keeps the digit count within the six
 * cells, and callers read or reset the digits through the two public methods.
 */
package com.lx.waimaiqishou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Six-digit payment password input, drawn as six boxes with a dot per entered digit.
 */
public class PayPsdInputViewMi extends AppCompatEditText {

    private static final int LENGTH = 6;

    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PayPsdInputViewMi(Context context) {
        // Delegates so both constructors get the same input type, filter and paints.
        this(context, null);
    }

    public PayPsdInputViewMi(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Brings up a numeric keypad in password mode.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Caps input at 6 characters, so the dot loop in onDraw never passes the last cell.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        // onDraw does not call super, so the text and cursor are never drawn; the background is
        // drawn before onDraw, which is why it is made transparent.
        setBackgroundColor(Color.TRANSPARENT);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setColor(Color.parseColor("#CCCCCC"));
        mBoxPaint.setStrokeWidth(2);
        mDotPaint.setColor(Color.BLACK);
    }

    /** The digits entered so far. */
    public String getPasswordString() {
        return getText() == null ? "" : getText().toString();
    }

    /** Clears the entered digits. */
    public void cleanPsd() {
        setText("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width is split evenly, so 600 px gives six cells of 100 px.
        float cell = (float) getWidth() / LENGTH;
        float height = getHeight();
        for (int i = 0; i < LENGTH; i++) {
            // Each box is inset 1 px on every side so neighbouring 2 px strokes stay inside their
            // own cells.
            canvas.drawRect(i * cell + 1, 1, (i + 1) * cell - 1, height - 1, mBoxPaint);
        }
        int count = length();
        // The radius is an eighth of the smaller cell side: cell 100 and height 80 give 10.
        float radius = Math.min(cell, height) / 8;
        for (int i = 0; i < count; i++) {
            // Dot i is centred in cell i, e.g. the third dot with 100 px cells sits at x = 250.
            canvas.drawCircle(i * cell + cell / 2, height / 2, radius, mDotPaint);
        }
    }
}
