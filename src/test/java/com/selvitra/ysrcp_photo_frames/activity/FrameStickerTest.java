/*
 * Robolectric tests of the editor's shared rv_frame_stickers list, which the frame and sticker
 * buttons switch between. They check that picking a frame sets iv_frame_sticker and that a later
 * pick replaces it. They check that each sticker pick adds exactly one StickerImageView to rl_main
 * however often the buttons were toggled. They also check that a sticker follows drags, resizes
 * from its handle and is removed by its delete control.
 */
package com.selvitra.ysrcp_photo_frames.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import com.selvitra.ysrcp_photo_frames.R;
import com.selvitra.ysrcp_photo_frames.stickerview.StickerImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameStickerTest {

    @Test
    public void frameTapLaysItOverPhotoAndLaterTapReplacesIt() throws Exception {
        SelectedImageActivity editor = Editor.open();
        Editor.tapItem(editor.rv_frame_stickers, 0);
        assertEquals(R.drawable.icon1, shadowOf(editor.iv_frame_sticker.getDrawable()).getCreatedFromResId());
        editor.iv_sticker.performClick();
        editor.iv_frame.performClick();
        // Switching back shows the 86 frames again, against the 10 stickers seen in the next test.
        assertEquals(86, editor.rv_frame_stickers.getAdapter().getItemCount());
        Editor.tapItem(editor.rv_frame_stickers, 4);
        assertEquals(R.drawable.icon5, shadowOf(editor.iv_frame_sticker.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eachStickerTapAddsOneStickerEvenAfterManyButtonTaps() throws Exception {
        SelectedImageActivity editor = Editor.open();
        // Counted before any sticker is added, so the check below sees only the new children.
        int before = editor.rl_main.getChildCount();
        for (int i = 0; i < 3; i++) {
            editor.iv_frame.performClick();
            editor.iv_sticker.performClick();
        }
        // Three round trips end on the sticker list, which has 10 items.
        assertEquals(10, editor.rv_frame_stickers.getAdapter().getItemCount());
        Editor.tapItem(editor.rv_frame_stickers, 1);
        Editor.tapItem(editor.rv_frame_stickers, 3);
        // Exactly two new children after three sticker-button taps: each tap on an item is handled
        // only once.
        assertEquals(before + 2, editor.rl_main.getChildCount());
        assertEquals(2, editor.stickerImageViews.size());
        // Stickers are appended to rl_main in the same order as stickerImageViews.
        assertSame(editor.stickerImageViews.get(1), editor.rl_main.getChildAt(before + 1));
    }

    @Test
    public void stickerIsDraggedResizedAndDeleted() throws Exception {
        SelectedImageActivity editor = Editor.open();
        editor.iv_sticker.performClick();
        Editor.tapItem(editor.rv_frame_stickers, 0);
        StickerImageView sticker = editor.stickerImageViews.get(0);
        // Lets the new sticker be laid out before its position is read.
        Editor.idle();
        float x = sticker.getX(), y = sticker.getY();
        // A move of (30, 40); the events carry no offset, so raw and local deltas match.
        Editor.touch(sticker, 60, 60, 90, 100);
        assertEquals(x + 30, sticker.getX(), 0.01);
        assertEquals(y + 40, sticker.getY(), 0.01);

        int width = sticker.getLayoutParams().width;
        // Child 2 is the resize handle. Of the delta (20, 10) the larger, 20, is added to both
        // sides.
        Editor.touch(sticker.getChildAt(2), 5, 5, 25, 15);
        assertEquals(width + 20, sticker.getLayoutParams().width);
        assertEquals(width + 20, sticker.getLayoutParams().height);

        // Child 1 is the delete control.
        sticker.getChildAt(1).performClick();
        // -1 means the sticker is no longer a child of rl_main.
        assertEquals(-1, editor.rl_main.indexOfChild(sticker));
    }
}
