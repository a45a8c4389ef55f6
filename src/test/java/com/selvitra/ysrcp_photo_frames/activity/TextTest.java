/*
 * Robolectric tests for the text panel of SelectedImageActivity. Tapping the abc button opens the
 * panel, and the font and colour choices reach Global and the static edit box. Tapping Done adds a
 * TextArtView as the last child of rl_main. Each test clicks a view, then calls Editor.idle before
 * it asserts.
 */
package com.selvitra.ysrcp_photo_frames.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvitra.ysrcp_photo_frames.R;
import com.selvitra.ysrcp_photo_frames.colorpicker.ColorPickerDialog;
import com.selvitra.ysrcp_photo_frames.helper.Global;
import com.selvitra.ysrcp_photo_frames.utils.sticker.TextArtView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TextTest {

    /**
     * Every test starts here, so each one begins with the panel already open.
     */
    private static SelectedImageActivity openTextPanel() throws Exception {
        SelectedImageActivity editor = Editor.open();
        editor.findViewById(R.id.iv_abc).performClick();
        Editor.idle();
        return editor;
    }

    /** Types the text, taps Done and returns the picture's last view. */
    private static View addText(SelectedImageActivity editor, String text) {
        // edt_addText is static, so it is set through the class, not through the editor instance.
        SelectedImageActivity.edt_addText.setText(text);
        editor.findViewById(R.id.btn_done).performClick();
        Editor.idle();
        ViewGroup picture = editor.findViewById(R.id.rl_main);
        // This relies on new text art being appended last. When the text is rejected, this returns
        // whatever child was already last, which the blank-text test checks against.
        return picture.getChildAt(picture.getChildCount() - 1);
    }

    @Test
    public void abcShowsFontsAndPanelAndSecondTapHidesIt() throws Exception {
        SelectedImageActivity editor = openTextPanel();
        assertEquals(View.VISIBLE, editor.ll_addText.getVisibility());
        assertEquals(View.INVISIBLE, editor.rv_frame_stickers.getVisibility());
        // Opening the panel fills the font list with four entries.
        assertEquals(4, editor.recyclerView_fontStyle.getAdapter().getItemCount());
        editor.iv_abc.performClick();
        Editor.idle();
        assertEquals(View.GONE, editor.ll_addText.getVisibility());
        assertEquals(View.VISIBLE, editor.rv_frame_stickers.getVisibility());
    }

    @Test
    public void fontTapAndPickedColourReachGlobalAndEditBox() throws Exception {
        SelectedImageActivity editor = openTextPanel();
        Global global = (Global) editor.getApplication();
        // findViewByPosition returns null for rows that are not laid out, so this depends on the
        // idle inside openTextPanel.
        TextView font = (TextView) editor.recyclerView_fontStyle.getLayoutManager().findViewByPosition(1);
        font.performClick();
        assertEquals(1, global.getPosition());
        assertSame(font.getTypeface(), SelectedImageActivity.edt_addText.getTypeface());

        View colorButton = editor.findViewById(R.id.ivbtn_colorSelector);
        colorButton.performClick();
        ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        ViewGroup swatches = (ViewGroup) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        // Before any pick, the first swatch shows a check mark.
        assertEquals("\u2713", ((TextView) swatches.getChildAt(0)).getText().toString());
        // Swatch index 2 is expected to be red. Picking it closes the dialog and pushes red to
        // Global, the button background and the edit box.
        swatches.getChildAt(2).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Color.RED, global.getColor());
        assertEquals(Color.RED, ((ColorDrawable) colorButton.getBackground()).getColor());
        assertEquals(Color.RED, SelectedImageActivity.edt_addText.getCurrentTextColor());
    }

    @Test
    public void doneAddsTextArtInChosenFontAndColourAndClosesPanel() throws Exception {
        SelectedImageActivity editor = openTextPanel();
        ((Global) editor.getApplication()).setColor(Color.BLUE);
        // Selecting position 1 before Done shows that text art takes the selected font. The
        // assertions below expect that font to be bold and the text to be blue, the colour set in
        // Global.
        editor.recyclerView_fontStyle.getLayoutManager().findViewByPosition(1).performClick();
        TextView text = (TextView) ((TextArtView) addText(editor, "Hello")).getChildAt(0);
        assertEquals("Hello", text.getText().toString());
        assertEquals(Color.BLUE, text.getCurrentTextColor());
        assertTrue(text.getTypeface().isBold());
        assertEquals(View.GONE, editor.ll_addText.getVisibility());
    }

    @Test
    public void blankTextOnlyShowsToastAndPanelStays() throws Exception {
        SelectedImageActivity editor = openTextPanel();
        // Three spaces count as empty text. Nothing is added, a toast appears and the panel stays
        // open.
        View last = addText(editor, "   ");
        assertFalse(last instanceof TextArtView);
        assertEquals(editor.getString(R.string.empty_text), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, editor.ll_addText.getVisibility());
    }

    @Test
    public void textArtIsDraggedTappedAndClosed() throws Exception {
        SelectedImageActivity editor = openTextPanel();
        TextArtView first = (TextArtView) addText(editor, "One");
        // Done closes the panel, so abc is tapped again before adding the second text.
        editor.iv_abc.performClick();
        TextArtView second = (TextArtView) addText(editor, "Two");
        // selectedView holds the id of the most recently added text art.
        assertEquals(second.getId(), editor.selectedView);
        float x = first.getX();
        // Dragging from x 10 to x 40 should move the view by 30, so it ends at the old x plus 30.
        Editor.touch(first, 10, 10, 40, 10);
        assertEquals(x + 30, first.getX(), 0.01);
        // A touch that starts and ends at the same point counts as a tap and selects first.
        Editor.touch(first, 10, 10, 10, 10);
        Editor.idle();
        assertEquals(first.getId(), editor.selectedView);

        // Child 1 of the text art is its close control. Tapping it detaches the view and removes
        // it from textArtViews, leaving only second.
        first.getChildAt(1).performClick();
        assertNull(first.getParent());
        assertEquals(1, editor.textArtViews.size());
        assertSame(second, editor.textArtViews.get(0));
    }

    @Test
    public void doubleTapTellsTextModeAndFont() throws Exception {
        // No font is chosen in this test, yet the listener is expected to report mode 1.
        TextArtView textArt = (TextArtView) addText(openTextPanel(), "Hi");
        final Object[] heard = new Object[3];
        textArt.setOnTextArtListener(new TextArtView.TextArtListener() {
            public void onClosed(View view) {
            }

            public void onSingleTapped(View view) {
            }

            public void onDoubleTapped(View view, String text, int mode, Typeface font) {
                heard[0] = text;
                heard[1] = mode;
                heard[2] = font;
            }
        });
        Editor.touch(textArt, 10, 10, 10, 10);
        // The main looper is advanced 100 ms between the two taps, so the second tap completes a
        // double tap rather than starting a new single tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Editor.touch(textArt, 10, 10, 10, 10);
        assertEquals("Hi", heard[0]);
        assertEquals(1, heard[1]);
        assertSame(((TextView) textArt.getChildAt(0)).getTypeface(), heard[2]);
    }
}
