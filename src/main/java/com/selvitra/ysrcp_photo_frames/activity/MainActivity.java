/*
 * Lets the user pick a photo through the system chooser, decodes it, puts the bitmap on the Global
 * application object and starts SelectedImageActivity. The button starts the chooser with request
 * code PICK_IMAGE, and onActivityResult acts only on that code, so the two must stay the same
 * value.
 */
package com.selvitra.ysrcp_photo_frames.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.selvitra.ysrcp_photo_frames.R;
import com.selvitra.ysrcp_photo_frames.helper.Global;

import java.io.InputStream;

public class MainActivity extends AppCompatActivity {
    /**
     * Request code that ties the chooser's result back to this screen; results carrying any other
     * code are ignored.
     */
    private static final int PICK_IMAGE = 1;
    Button btn_choose;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        btn_choose = findViewById(R.id.btn_choose);

        btn_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_photo)), PICK_IMAGE);
            }
        });
    }

    /**
     * Decodes the chosen photo, hands it to the editor through Global and opens the editor; a
     * cancelled chooser leaves this screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns without starting anything when the user cancels, as StartTest checks, or when
        // the result carries no URI.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null)
            return;
        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            ((Global) getApplication()).setImage(BitmapFactory.decodeStream(in));
            // Runs only after setImage, so the bitmap is already in Global when the editor starts.
            startActivity(new Intent(this, SelectedImageActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
