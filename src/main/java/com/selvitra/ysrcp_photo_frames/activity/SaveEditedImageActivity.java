/*
 * Shows one image file, decoded from the path in the starting intent, in the layout's only image
 * view.
 */
package com.selvitra.ysrcp_photo_frames.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvitra.ysrcp_photo_frames.R;

/**
 * Shows the picture saved by SelectedImageActivity, from the path in the "editedImage" extra.
 */
public class SaveEditedImageActivity extends AppCompatActivity {
    ImageView iv_edited;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_edited_image);
        iv_edited = findViewById(R.id.iv_edited);
        // decodeFile reads the whole file at full size; if it can't be decoded it returns null,
        // and the view then shows nothing.
        iv_edited.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("editedImage")));
    }
}
