/*
 * A Robolectric test of saving from the editor. After a frame, a sticker and a text are added and
 * save is pressed, it checks that the on-screen controls are hidden and that a numbered JPEG named
 * after the app is written to a folder of that name in external storage. It reads pixels of that
 * file to find the photo, the frame and the watermark, and opens the viewer with the same intent.
 * A second save must reuse the same path and leave one file.
 */
package com.selvitra.ysrcp_photo_frames.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.selvitra.ysrcp_photo_frames.R;
import com.selvitra.ysrcp_photo_frames.stickerview.StickerImageView;
import com.selvitra.ysrcp_photo_frames.utils.sticker.TextArtView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    /**
     * Compares red, green and blue within 24 levels each, since JPEG shifts pixel values; alpha is
     * not compared and the failure message is the actual colour in hex.
     */
    private static void assertNear(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }

    @Test
    public void saveWritesPictureWithoutControlsAndShowsIt() throws Exception {
        SelectedImageActivity editor = Editor.open();
        Editor.tapItem(editor.rv_frame_stickers, 0);
        editor.iv_sticker.performClick();
        // Item 0 tapped twice: first in the frame list, then, after switching, in the sticker
        // list.
        Editor.tapItem(editor.rv_frame_stickers, 0);
        editor.iv_abc.performClick();
        // edt_addText is static, so the test writes the text to it directly.
        SelectedImageActivity.edt_addText.setText("Hello");
        editor.findViewById(R.id.btn_done).performClick();
        // Lets the work started by done, and the layout, finish before saving.
        Editor.idle();

        editor.iv_save.performClick();
        StickerImageView sticker = editor.stickerImageViews.get(0);
        // Children 1 and 2 are the sticker's delete and resize controls.
        assertEquals(View.GONE, sticker.getChildAt(1).getVisibility());
        assertEquals(View.GONE, sticker.getChildAt(2).getVisibility());
        TextArtView textArt = editor.textArtViews.get(0);
        // Child 1 of the text art is the close icon that disableAll hides.
        assertEquals(View.GONE, textArt.getChildAt(1).getVisibility());

        Intent shown = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveEditedImageActivity.class.getName(), shown.getComponent().getClassName());
        String path = shown.getStringExtra("editedImage");
        String appName = editor.getString(R.string.app_name);
        File file = new File(path);
        assertEquals(new File(Environment.getExternalStorageDirectory(), appName), file.getParentFile());
        // A name such as the app name, an underscore, digits, then .jpg.
        assertTrue(file.getName().matches(appName + "_\\d+\\.jpg"));

        Bitmap saved = BitmapFactory.decodeFile(path);
        // The saved picture is as wide as rl_main on screen.
        assertEquals(editor.rl_main.getWidth(), saved.getWidth());
        int w = saved.getWidth(), h = saved.getHeight();
        // Three quarters across at mid-height the saved picture must still show the photo colour.
        assertNear(Editor.PHOTO_COLOR, saved.getPixel(w * 3 / 4, h / 2));
        Bitmap frame = BitmapFactory.decodeResource(editor.getResources(), R.drawable.icon1);
        // A pixel 3 in from the saved picture's right edge is compared with the frame drawable's
        // pixel 1 in from its left edge, both at mid-height.
        assertNear(frame.getPixel(1, frame.getHeight() / 2), saved.getPixel(w - 3, h / 2));
        Bitmap watermark = BitmapFactory.decodeResource(editor.getResources(), R.drawable.bottom_watermark);
        // Near the bottom-left corner the saved picture must match the watermark's top-left pixel.
        assertNear(watermark.getPixel(1, 1), saved.getPixel(2, h - 3));

        ImageView edited = Robolectric.buildActivity(SaveEditedImageActivity.class, shown).setup().get().findViewById(R.id.iv_edited);
        // The viewer decodes the same file at its full width.
        assertEquals(w, ((BitmapDrawable) edited.getDrawable()).getBitmap().getWidth());

        editor.iv_save.performClick();
        assertEquals(path, shadowOf(editor).getNextStartedActivity().getStringExtra("editedImage"));
        // The second save starts the viewer with the same path and the folder still holds one
        // file.
        assertEquals(1, file.getParentFile().list().length);
    }
}
