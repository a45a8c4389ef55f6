package com.selvitra.ysrcp_photo_frames.helper;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The application: holds the photo chosen on MainActivity and the text colour and font position
 * last chosen in the editor.
 */
public class Global extends Application {
    private Bitmap image;
    private int color = Color.BLACK;
    private int position = 0;

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
