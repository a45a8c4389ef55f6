/*
 * Builds all of its content in the constructor: one horizontal row holding a TextView swatch for
 * each entry of COLORS, filled with that colour. The swatch equal to the colour passed in gets a
 * tick; a colour outside COLORS ticks nothing. A tap on a swatch calls the listener before the
 * dialog is dismissed.
 */
package com.selvitra.ysrcp_photo_frames.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;

/**
 * A row of colour swatches, the given colour ticked; a tap on one reports its colour once and
 * closes the dialog.
 */
public class ColorPickerDialog extends AlertDialog {
    static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN, Color.BLUE, 0xFF9C27B0};

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public ColorPickerDialog(Context context, int color, final OnColorSelectedListener listener) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        // 48 dp in pixels, for example 144 px at density 3.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (final int c : COLORS) {
            TextView swatch = new TextView(context);
            swatch.setBackgroundColor(c);
            swatch.setGravity(Gravity.CENTER);
            // An exact int match, alpha included.
            if (c == color) {
                swatch.setText("\u2713");
                // Black tick on light swatches (luminance above 0.5, such as white or yellow) and
                // white on dark ones, so the tick stays visible.
                swatch.setTextColor(ColorUtils.calculateLuminance(c) > 0.5 ? Color.BLACK : Color.WHITE);
            }
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onColorSelected(c);
                    dismiss();
                }
            });
            // Width 0 with weight 1 shares the row's width equally among the eight swatches.
            row.addView(swatch, new LinearLayout.LayoutParams(0, size, 1));
        }
        setView(row);
    }
}
