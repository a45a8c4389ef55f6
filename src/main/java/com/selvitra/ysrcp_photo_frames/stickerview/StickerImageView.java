/*
 * A FrameLayout built entirely in code: the sticker image fills it inside a half-control margin,
 * with a delete icon at the top-left and a resize icon at the bottom-right, all sized from one
 * density-based control size. One onTouch serves both the frame and the resize icon, tells them
 * apart by its view argument and shares lastX and lastY between them. The constructor sets its own
 * layout params, and resizing changes their width and height in place.
 */
package com.selvitra.ysrcp_photo_frames.stickerview;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvitra.ysrcp_photo_frames.R;

/**
 * A sticker on the picture: dragging it moves it, the corner handle resizes it and the delete
 * control takes it off its parent.
 */
public class StickerImageView extends FrameLayout implements View.OnTouchListener {
    private final ImageView iv_main, iv_delete, iv_scale;
    /**
     * 24 dp in pixels. The sticker starts five controls square and can't shrink below two.
     */
    private final int controlSize;
    /**
     * Raw screen coordinates of the previous touch event, used to turn each move into a delta.
     */
    private float lastX, lastY;

    public StickerImageView(Context context) {
        super(context);
        controlSize = (int) (24 * getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(controlSize * 5, controlSize * 5));
        iv_main = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The half-control margin lets the corner icons overlap only the edge of the image.
        params.setMargins(controlSize / 2, controlSize / 2, controlSize / 2, controlSize / 2);
        addView(iv_main, params);
        iv_delete = new ImageView(context);
        iv_delete.setImageResource(R.drawable.ic_delete);
        addView(iv_delete, new LayoutParams(controlSize, controlSize, Gravity.TOP | Gravity.START));
        iv_scale = new ImageView(context);
        iv_scale.setImageResource(R.drawable.ic_resize);
        addView(iv_scale, new LayoutParams(controlSize, controlSize, Gravity.BOTTOM | Gravity.END));

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerImageView.this);
            }
        });
        // With its own listener, a drag on the handle reaches onTouch with v == iv_scale and isn't
        // read as a move of the whole sticker.
        iv_scale.setOnTouchListener(this);
        setOnTouchListener(this);
    }

    public void setImageResource(int resId) {
        iv_main.setImageResource(resId);
    }

    /**
     * Saving hides both controls through this; SaveTest expects each of them to be GONE
     * afterwards.
     */
    public void setControlsVisibility(boolean visible) {
        iv_delete.setVisibility(visible ? VISIBLE : GONE);
        iv_scale.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A drag on the handle grows or shrinks the sticker, keeping it square and at least two
     * controls wide; a drag anywhere else moves it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The delta is taken before lastX and lastY are updated. On ACTION_DOWN it is meaningless,
        // but it is dropped by the check below.
        float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Only moves change the sticker. Returning true on DOWN keeps the rest of the gesture
        // coming to this listener.
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE)
            return true;
        if (v == iv_scale) {
            ViewGroup.LayoutParams params = getLayoutParams();
            // The larger delta goes to both sides so the sticker stays square: width 120 with a
            // move of (20, 10) becomes 140, and the size never drops below controlSize * 2.
            params.width = params.height = Math.max(controlSize * 2, params.width + (int) Math.max(dx, dy));
            setLayoutParams(params);
        } else {
            // Raw deltas move the sticker by exactly as far as the finger moved, for example (30,
            // 40).
            setX(getX() + dx);
            setY(getY() + dy);
        }
        return true;
    }
}
