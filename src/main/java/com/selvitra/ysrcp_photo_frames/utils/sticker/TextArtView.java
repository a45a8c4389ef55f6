/*
 * A FrameLayout built in code: a wrap-content TextView inside a half-control margin, plus a close
 * icon at the top-right. setTextArtEntity sizes the text from the picture width held in Utils and
 * centres it in the area size also held there, so Utils must have both sizes before it is called.
 * Every touch goes to a GestureDetector that tells single taps from double taps, while moves drag
 * the view directly. The text, font and input mode given to setTextArtEntity are kept and handed
 * back on a double tap, so a listener can reopen editing with them.
 */
package com.selvitra.ysrcp_photo_frames.utils.sticker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvitra.ysrcp_photo_frames.R;

/**
 * Styled text on the picture: it can be dragged, tapped, double-tapped and closed.
 */
public class TextArtView extends FrameLayout {
    private final Utils utils;
    private final TextView tv_text;
    private final ImageView iv_close;
    private final GestureDetector gestureDetector;
    /**
     * Optional: each callback checks it for null, so it can be set late or never.
     */
    private TextArtListener textArtListener;
    private String text;
    /**
     * Only stored here and returned through onDoubleTapped.
     */
    private int addTextDialogInputMode;
    private Typeface textArtFont;
    private float lastX, lastY;

    public interface TextArtListener {
        void onClosed(View view);

        void onSingleTapped(View view);

        void onDoubleTapped(View view, String text, int addTextDialogInputMode, Typeface textArtFont);
    }

    public TextArtView(Context context, Utils utils) {
        super(context);
        this.utils = utils;
        // 24 dp in pixels. It sizes the close icon, and half of it is the text's margin.
        int controlSize = (int) (24 * getResources().getDisplayMetrics().density);
        tv_text = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(controlSize / 2, controlSize / 2, controlSize / 2, controlSize / 2);
        addView(tv_text, params);
        iv_close = new ImageView(context);
        iv_close.setImageResource(R.drawable.ic_delete);
        addView(iv_close, new LayoutParams(controlSize, controlSize, Gravity.TOP | Gravity.END));

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(TextArtView.this);
                // The view is removed first, so it has no parent by the time onClosed runs.
                if (textArtListener != null)
                    textArtListener.onClosed(TextArtView.this);
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout passes with no second tap, so a double
                // tap never also counts as a single tap.
                performClick();
                if (textArtListener != null)
                    textArtListener.onSingleTapped(TextArtView.this);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (textArtListener != null)
                    textArtListener.onDoubleTapped(TextArtView.this, text, addTextDialogInputMode, textArtFont);
                return true;
            }
        });
    }

    /**
     * Shows the text in the given style, font and colour, centred on the picture area.
     */
    public void setTextArtEntity(JSONResponse.TextArtEntity textArtEntity, String text, int color, Typeface textArtFont, int addTextDialogInputMode) {
        this.text = text;
        this.textArtFont = textArtFont;
        this.addTextDialogInputMode = addTextDialogInputMode;
        tv_text.setText(text);
        tv_text.setTextColor(color);
        tv_text.setTypeface(textArtFont);
        // Pixel size as a share of the picture width: the default 0.08 on a 1000 px wide picture
        // gives 80 px text.
        tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, utils.imageSize[0] * textArtEntity.textSize);
        // A zero offset spreads the shadow evenly around the glyphs.
        tv_text.setShadowLayer(textArtEntity.shadowRadius, 0, 0, textArtEntity.shadowColor);
        // Measured with no limits so the centring below uses the text's natural size.
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // An area 1080 wide and a view measuring 280 give x = 400.
        setX((utils.areaSize[0] - getMeasuredWidth()) / 2f);
        setY((utils.areaSize[1] - getMeasuredHeight()) / 2f);
    }

    public void setOnTextArtListener(TextArtListener textArtListener) {
        this.textArtListener = textArtListener;
    }

    /**
     * Hides the close control, so a saved picture shows only the text.
     */
    public void disableAll() {
        // Only the close icon is hidden; taps and drags still work.
        iv_close.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Moves go to the detector as well, so it can drop a pending tap once the finger travels.
        gestureDetector.onTouchEvent(event);
        // Applied before lastX and lastY change. DOWN records the starting point, so the first
        // move shifts the view by its whole distance from the DOWN.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Claims every event, so the parent receives none of this view's touches.
        return true;
    }
}
