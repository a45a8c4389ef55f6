/*
 * Stand-in for the outside library's MultiTouchListener, which no package registry serves: a small
 * working replacement written for this app. One finger drags the view; two fingers also scale it
 * by their change in spread and rotate it by their change in angle.
 */
package com.myandroid.views;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {
    private int lastCount;
    private float lastX, lastY, lastSpread, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        int count = event.getPointerCount();
        if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
            view.setTranslationX(view.getTranslationX() + midX(event, count) - lastX);
            view.setTranslationY(view.getTranslationY() + midY(event, count) - lastY);
            if (count > 1) {
                float scale = view.getScaleX() * spread(event) / lastSpread;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(view.getRotation() + angle(event) - lastAngle);
            }
        }
        // After a finger lifts, the next move only takes the positions of those left.
        lastCount = action == MotionEvent.ACTION_POINTER_UP ? 0 : count;
        lastX = midX(event, count);
        lastY = midY(event, count);
        lastSpread = count > 1 ? spread(event) : 0;
        lastAngle = count > 1 ? angle(event) : 0;
        return true;
    }

    // Raw screen coordinates: they do not move with the view being dragged.
    private static float midX(MotionEvent event, int count) {
        return count > 1 ? (event.getRawX(0) + event.getRawX(1)) / 2 : event.getRawX(0);
    }

    private static float midY(MotionEvent event, int count) {
        return count > 1 ? (event.getRawY(0) + event.getRawY(1)) / 2 : event.getRawY(0);
    }

    private static float spread(MotionEvent event) {
        return (float) Math.hypot(event.getRawX(1) - event.getRawX(0), event.getRawY(1) - event.getRawY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getRawY(1) - event.getRawY(0), event.getRawX(1) - event.getRawX(0)));
    }
}
