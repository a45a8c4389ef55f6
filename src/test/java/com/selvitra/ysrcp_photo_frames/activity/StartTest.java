/*
 * Robolectric tests for getting into and out of the editor. The chosen photo reaches iv_image
 * through Global, with the frame list shown, the text panel hidden and the interstitial not
 * loaded, while a cancelled chooser starts nothing. The photo follows a one-finger drag and a
 * two-finger pinch and rotation. Cancel and back both return to MainActivity, but an open text
 * panel takes the first back press. twoFingers builds the multi-touch events for the gesture test.
 */
package com.selvitra.ysrcp_photo_frames.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selvitra.ysrcp_photo_frames.R;
import com.selvitra.ysrcp_photo_frames.helper.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Each call takes the next queued started intent, so it can be checked only once.
     */
    private static void assertStarted(Class<?> activity, Activity from) {
        assertEquals(activity.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chosenPhotoOpensEditorShowingItWithFramesAndAds() throws Exception {
        Intent start = Editor.choosePhoto(Editor.main());
        assertEquals(SelectedImageActivity.class.getName(), start.getComponent().getClassName());
        SelectedImageActivity editor = Robolectric.buildActivity(SelectedImageActivity.class, start).setup().get();
        Global global = (Global) editor.getApplication();
        // assertSame: the editor shows the very bitmap object held by Global.
        assertSame(global.getImage(), ((BitmapDrawable) editor.iv_image.getDrawable()).getBitmap());
        // The PNG round trip keeps the exact colour, so no tolerance is needed here.
        assertEquals(Editor.PHOTO_COLOR, global.getImage().getPixel(50, 50));
        assertEquals(View.VISIBLE, editor.rv_frame_stickers.getVisibility());
        assertEquals(86, editor.rv_frame_stickers.getAdapter().getItemCount());
        assertEquals(View.GONE, editor.ll_addText.getVisibility());
        assertFalse(editor.mInterstitialAd.isLoaded());
    }

    @Test
    public void cancelledChooserStaysOnMain() {
        MainActivity main = Editor.main();
        main.findViewById(R.id.btn_choose).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // What starts is a chooser, with the GET_CONTENT intent wrapped in its EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        // A cancelled result starts nothing and leaves MainActivity open.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void photoIsDraggedPinchedAndRotated() throws Exception {
        View image = Editor.open().iv_image;
        // A drag from (100, 100) to (130, 120) moves the image through its translation by (30,
        // 20).
        Editor.touch(image, 100, 100, 130, 120);
        assertEquals(30, image.getTranslationX(), 0.01);
        assertEquals(20, image.getTranslationY(), 0.01);

        // Two fingers 100 px apart on a line, then 200 px apart at a right angle to it.
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // POINTER_DOWN for pointer index 1, with the index shifted into the action's index bits.
        image.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 200, 100));
        // Finger 0 stays at (100, 100) while finger 1 moves from (200, 100) to (100, 300). The
        // span grows from 100 to 200, giving scale 2, and the vector between the fingers turns
        // from (100, 0) to (0, 200), a 90 degree rotation.
        image.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, 100, 300));
        assertEquals(2, image.getScaleX(), 0.01);
        assertEquals(90, image.getRotation(), 0.01);
    }

    private static MotionEvent twoFingers(long t, int action, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // Pointer 0 is fixed at (100, 100) in every event built here.
        coords[0].x = coords[0].y = 100;
        coords[1].x = x1;
        coords[1].y = y1;
        // Two pointers; meta state, button state, device, edge flags, source and flags all 0, with
        // both precisions 1.
        return MotionEvent.obtain(t, t, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void cancelAndBackReturnToMainButBackFirstClosesTextPanel() throws Exception {
        SelectedImageActivity editor = Editor.open();
        editor.iv_cancel.performClick();
        assertStarted(MainActivity.class, editor);
        // Cancel both starts MainActivity and finishes the editor.
        assertTrue(editor.isFinishing());

        editor = Editor.open();
        editor.iv_abc.performClick();
        // Lets the text panel finish appearing before back is pressed.
        Editor.idle();
        editor.onBackPressed();
        Editor.idle();
        assertEquals(View.GONE, editor.ll_addText.getVisibility());
        // The first back press only hides the panel and starts nothing.
        assertNull(shadowOf(editor).getNextStartedActivity());
        editor.onBackPressed();
        assertStarted(MainActivity.class, editor);
        assertTrue(editor.isFinishing());
    }
}
