package com.selvitra.ysrcp_photo_frames.utils.sticker;

import android.content.Context;

/**
 * The one Utils: the size of the area text art is placed in and of the picture its text is sized
 * by, both as {width, height}, handed over once the editor is laid out.
 */
public class Utils {
    private static Utils instance;
    int[] areaSize;
    int[] imageSize;

    public static Utils getInstance(Context context, int[] areaSize, int[] imageSize) {
        if (instance == null)
            instance = new Utils();
        instance.areaSize = areaSize;
        instance.imageSize = imageSize;
        return instance;
    }
}
