package com.selvitra.ysrcp_photo_frames.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvitra.ysrcp_photo_frames.R;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Opens the editor the way a user does: MainActivity, its chooser, a picked photo. */
class Editor {
    static final int PHOTO_COLOR = Color.rgb(40, 200, 60);

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks a photo in MainActivity's chooser and returns the intent MainActivity then starts. */
    static Intent choosePhoto(MainActivity main) throws Exception {
        main.findViewById(R.id.btn_choose).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO_COLOR);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return shadowOf(main).getNextStartedActivity();
    }

    static SelectedImageActivity open() throws Exception {
        SelectedImageActivity editor = Robolectric.buildActivity(SelectedImageActivity.class, choosePhoto(main())).setup().get();
        idle();
        return editor;
    }

    /** Runs what the main looper has due within a second: layout, posts, slides, tap timeouts. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** One finger down at (x, y) in the view's coordinates, moved to (toX, toY) and lifted. */
    static void touch(View view, float x, float y, float toX, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    static void tapItem(RecyclerView list, int position) {
        idle();
        View item = list.getLayoutManager().findViewByPosition(position);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        touch(list, x, y, x, y);
    }
}
