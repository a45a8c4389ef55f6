package com.selvitra.ysrcp_photo_frames.utils.sticker;

import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Text-art styles, read from JSON; an empty string gives the default style.
 */
public class JSONResponse {

    /**
     * The style TextArtView draws with: text size as a share of the picture's width, and the
     * shadow that keeps the text readable (and alone shows transparent text).
     */
    public static class TextArtEntity {
        public float textSize;
        public float shadowRadius;
        public int shadowColor;
    }

    public static TextArtEntity getDefaultTextArt(String json) {
        TextArtEntity entity = new TextArtEntity();
        try {
            JSONObject object = new JSONObject(json.isEmpty() ? "{}" : json);
            entity.textSize = (float) object.optDouble("textSize", 0.08);
            entity.shadowRadius = (float) object.optDouble("shadowRadius", 3);
            entity.shadowColor = object.optInt("shadowColor", Color.GRAY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }
}
