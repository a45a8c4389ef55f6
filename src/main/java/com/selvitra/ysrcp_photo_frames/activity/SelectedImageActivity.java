/*
 * Builds the photo editing screen for an image held by the Global application object. The image
 * can be moved by touch, a chosen frame is laid over it, and stickers and text art are added as
 * child views of rl_main. One horizontal RecyclerView is shared between frames and stickers, and
 * the mode field `selected` decides which list a tap reads from. Saving hides the editing handles,
 * draws rl_main into a bitmap, adds a watermark at the bottom, writes it as a JPEG and opens
 * SaveEditedImageActivity with the file path. Text art needs the Utils instance that a posted
 * runnable creates after layout, and an interstitial ad is shown before leaving or saving when one
 * has loaded.
 */
package com.selvitra.ysrcp_photo_frames.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selvitra.ysrcp_photo_frames.R;
import com.selvitra.ysrcp_photo_frames.adapter.GridFontAdapter;
import com.selvitra.ysrcp_photo_frames.adapter.StickerFrameAdapter;
import com.selvitra.ysrcp_photo_frames.colorpicker.ColorPickerDialog;
import com.selvitra.ysrcp_photo_frames.helper.AutoResizeTextView;
import com.selvitra.ysrcp_photo_frames.helper.Global;
import com.selvitra.ysrcp_photo_frames.stickerview.StickerImageView;
import com.selvitra.ysrcp_photo_frames.utils.RecyclerItemClickListener;
import com.selvitra.ysrcp_photo_frames.utils.SquareImageView;
import com.selvitra.ysrcp_photo_frames.utils.sticker.JSONResponse;
import com.selvitra.ysrcp_photo_frames.utils.sticker.TextArtView;
import com.selvitra.ysrcp_photo_frames.utils.sticker.Utils;
import com.myandroid.views.MultiTouchListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SelectedImageActivity extends AppCompatActivity {
    ImageView iv_sticker, iv_frame, iv_abc;
    RecyclerView rv_frame_stickers;
    List<Integer> frames = new ArrayList<>();
    List<Integer> stickers = new ArrayList<>();
    /**
     * Edit mode of the shared strip: 1 means taps set the overlay frame from `frames`, and any
     * other value (the sticker button sets 2) means taps add a sticker from `stickers`.
     */
    private int selected = 1;
    StickerFrameAdapter stickerFrameAdapter;
    RecyclerItemClickListener itemClickListener;
    String[] style;

    SquareImageView iv_image, iv_frame_sticker;
    LinearLayout ll_addText;
    /**
     * Static, so the EditText is reachable from other classes through the class, and it points at
     * the views of the latest created instance.
     */
    public static EditText edt_addText;

    private ImageButton ivbtn_colorSelector;
    AutoResizeTextView autoResizeTextView;

    private Button btn_done;
    RecyclerView recyclerView_fontStyle;
    Global global;

    private Animation topToBottomSwipe, bottomToTopSwipe;
    RelativeLayout rl_main;

    /**
     * Every sticker view added to rl_main in this session; save walks this list to hide each
     * sticker's controls before rendering.
     */
    List<StickerImageView> stickerImageViews = new ArrayList<>();

    /**
     * Set in onCreate to the current instance, so other classes can reach this screen statically.
     */
    public static Activity selectedActivity;
    Utils utils;

    /**
     * Text art views still on screen; onClosed removes entries and save disables each remaining
     * one before rendering.
     */
    ArrayList<TextArtView> textArtViews = new ArrayList<>();
    /**
     * Id of the last added or last clicked text art view.
     */
    int selectedView;
    /**
     * Source of text art view ids; it only ever goes up, so the first view gets id 1 and later
     * ones never reuse an id.
     */
    int counter = 0;

    ImageView iv_cancel, iv_save;

    public InterstitialAd mInterstitialAd;

    /**
     * Chosen once per activity instance in onCreate, so every save from this screen writes to the
     * same file name.
     */
    private int randomNoOfImage;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_image);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        selectedActivity = this;
        iv_sticker = findViewById(R.id.iv_sticker);
        iv_frame = findViewById(R.id.iv_frame);
        iv_abc = findViewById(R.id.iv_abc);
        rv_frame_stickers = findViewById(R.id.rv_frame_stickers);
        rl_main = findViewById(R.id.rl_main);
        iv_image = findViewById(R.id.iv_image);
        ll_addText = findViewById(R.id.ll_addText);
        edt_addText = findViewById(R.id.edt_addText);
        ivbtn_colorSelector = findViewById(R.id.ivbtn_colorSelector);
        btn_done = findViewById(R.id.btn_done);
        recyclerView_fontStyle = findViewById(R.id.recyclerView_fontStyle);
        iv_frame_sticker = findViewById(R.id.iv_frame_sticker);
        iv_cancel = findViewById(R.id.iv_cancel);
        iv_save = findViewById(R.id.iv_save);

        // Image, text color and font index are read from the Application subclass; the cast throws
        // ClassCastException if the app's application class is not Global.
        global = (Global) getApplication();

        iv_image.setImageBitmap(global.getImage());
        // MultiTouchListener lets the user move the photo under the frame; the frame view itself
        // gets no touch handler here.
        iv_image.setOnTouchListener(new MultiTouchListener());

        bottomToTopSwipe = AnimationUtils.loadAnimation(this, R.anim.down_to_top_swipe);
        topToBottomSwipe = AnimationUtils.loadAnimation(this, R.anim.top_to_down_swipe);

        // Font asset paths; btn_done picks one with the index held by Global and loads it with
        // Typeface.createFromAsset.
        style = getResources().getStringArray(R.array.font_array);

        addFrames();
        addStickers();
        setAdMob();

        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // Load ads into Interstitial Ads
        requestNewInterstitial();

        // Starts in frame mode, which is the same state a tap on iv_frame produces.
        selected = 1;
        ll_addText.setVisibility(View.GONE);
        stickerFrameAdapter = new StickerFrameAdapter(this, frames);
        rv_frame_stickers.setAdapter(stickerFrameAdapter);
        rv_frame_stickers.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_frame_stickers.setVisibility(View.VISIBLE);

        // The item listener is stored in a field so the frame and sticker buttons can remove it
        // before adding a new one.
        rv_frame_stickers.addOnItemTouchListener(itemClickListener = new RecyclerItemClickListener(this, rv_frame_stickers,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // `selected` is read when the tap happens, not when the listener is built,
                        // so this body also works after the mode changes.
                        if (selected == 1) {
                            // The position indexes `frames` directly because the adapter was built
                            // from that same list; a new tap replaces the frame image.
                            iv_frame_sticker.setImageResource(frames.get(position));
                        } else {
                            // Each tap creates a new sticker, so tapping the same item twice adds
                            // two stickers. Each is added to rl_main so it is part of the saved
                            // render.
                            StickerImageView stickerImageView = new StickerImageView(SelectedImageActivity.this);
                            stickerImageView.setImageResource(stickers.get(position));

                            rl_main.addView(stickerImageView);

                            stickerImageViews.add(stickerImageView);
                        }
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                }));

        iv_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected = 1;
                ll_addText.setVisibility(View.GONE);

                // A new adapter over `frames` replaces the sticker adapter, so positions again
                // match the frames list.
                stickerFrameAdapter = new StickerFrameAdapter(SelectedImageActivity.this, frames);
                rv_frame_stickers.setAdapter(stickerFrameAdapter);
                rv_frame_stickers.setLayoutManager(new LinearLayoutManager(SelectedImageActivity.this, RecyclerView.HORIZONTAL, false));
                rv_frame_stickers.setVisibility(View.VISIBLE);

                // The old listener is removed first; without this, two listeners would both handle
                // each tap, for example adding two stickers at once.
                rv_frame_stickers.removeOnItemTouchListener(itemClickListener);
                rv_frame_stickers.addOnItemTouchListener(itemClickListener = new RecyclerItemClickListener(SelectedImageActivity.this, rv_frame_stickers,
                        new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                if (selected == 1) {
                                    iv_frame_sticker.setImageResource(frames.get(position));

                                } else {
                                    StickerImageView stickerImageView = new StickerImageView(SelectedImageActivity.this);
                                    stickerImageView.setImageResource(stickers.get(position));

                                    rl_main.addView(stickerImageView);

                                    stickerImageViews.add(stickerImageView);
                                }
                            }

                            @Override
                            public void onLongItemClick(View view, int position) {

                            }
                        }));
            }
        });
        iv_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sticker mode. The adapter is rebuilt over `stickers`, so a tap at position 3
                // adds stickers.get(3) as a new StickerImageView.
                selected = 2;
                ll_addText.setVisibility(View.GONE);
                stickerFrameAdapter = new StickerFrameAdapter(SelectedImageActivity.this, stickers);
                rv_frame_stickers.setAdapter(stickerFrameAdapter);
                rv_frame_stickers.setLayoutManager(new LinearLayoutManager(SelectedImageActivity.this, RecyclerView.HORIZONTAL, false));
                rv_frame_stickers.setVisibility(View.VISIBLE);

                // Same swap as in the frame button, so only one item listener is active at a time.
                rv_frame_stickers.removeOnItemTouchListener(itemClickListener);
                rv_frame_stickers.addOnItemTouchListener(itemClickListener = new RecyclerItemClickListener(SelectedImageActivity.this, rv_frame_stickers,
                        new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                if (selected == 1) {
                                    iv_frame_sticker.setImageResource(frames.get(position));
                                } else {
                                    StickerImageView stickerImageView = new StickerImageView(SelectedImageActivity.this);
                                    stickerImageView.setImageResource(stickers.get(position));

                                    rl_main.addView(stickerImageView);

                                    stickerImageViews.add(stickerImageView);
                                }
                            }

                            @Override
                            public void onLongItemClick(View view, int position) {

                            }
                        }));
            }
        });

        // Added to rl_main, so it is drawn into the saved bitmap along with the other children.
        autoResizeTextView = new AutoResizeTextView(getApplicationContext());
        rl_main.addView(autoResizeTextView);

        iv_abc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // INVISIBLE keeps the strip's layout space while the text panel is shown;
                // hideAddTextUI makes it visible again.
                rv_frame_stickers.setVisibility(View.INVISIBLE);
                GridFontAdapter gridAdapter = new GridFontAdapter(style, getApplicationContext());
                recyclerView_fontStyle.setAdapter(gridAdapter);
                recyclerView_fontStyle.setLayoutManager(new LinearLayoutManager(SelectedImageActivity.this, RecyclerView.HORIZONTAL, false));
                // addText toggles the text panel, so a second tap on this button hides it again.
                addText(v);


            }
        });

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When no ad has loaded, the user goes straight to MainActivity; otherwise
                // navigation waits for the ad to close.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                    // The listener is attached after show() and is replaced again by
                    // requestNewInterstitial inside onAdClosed, so this navigation runs only for
                    // this ad.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            requestNewInterstitial();
                            Intent intent = new Intent(SelectedImageActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    Intent intent = new Intent(SelectedImageActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            requestNewInterstitial();

                            try {
                                // Sticker controls and text art handles are hidden before
                                // nextScreen draws rl_main, so they do not appear in the saved
                                // image.
                                if (stickerImageViews != null && stickerImageViews.size() > 0) {
                                    for (int j = 0; j < stickerImageViews.size(); j++) {
                                        if (stickerImageViews.get(j) != null)
                                            stickerImageViews.get(j).setControlsVisibility(false);
                                    }
                                }
                                if (textArtViews != null && textArtViews.size() > 0) {
                                    for (int j = 0; j < textArtViews.size(); j++) {
                                        if (textArtViews.get(j) != null)
                                            textArtViews.get(j).disableAll();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            nextScreen();
                        }
                    });
                } else {
                    // Without a shown ad there is no close callback, so a new ad is requested here
                    // before saving.
                    requestNewInterstitial();

                    try {
                        if (stickerImageViews != null && stickerImageViews.size() > 0) {
                            for (int j = 0; j < stickerImageViews.size(); j++) {
                                if (stickerImageViews.get(j) != null)
                                    stickerImageViews.get(j).setControlsVisibility(false);
                            }
                        }
                        if (textArtViews != null && textArtViews.size() > 0) {
                            for (int j = 0; j < textArtViews.size(); j++) {
                                if (textArtViews.get(j) != null)
                                    textArtViews.get(j).disableAll();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    nextScreen();
                }
            }
        });

        Random random = new Random(System.currentTimeMillis());
        // nextInt(2)+1 is 1 or 2, so the base is 99999 or 199998, plus 0 to 99998; the result lies
        // in 99999..299996. Example: draws 1 and 500 give 2*99999+500 = 200498.
        randomNoOfImage = (random.nextInt(2) + 1) * 99999 + random.nextInt(99999);

        // Posting runs the block after rl_main has been laid out, so getWidth and getHeight return
        // its real size rather than 0.
        rl_main.post(new Runnable() {
            @Override
            public void run() {
                // TextArtView instances created in addTextArt receive this utils value, so text
                // art depends on this post having run.
                utils = Utils.getInstance(SelectedImageActivity.this,
                        new int[]{rl_main.getWidth(), rl_main.getHeight()}, new int[]{rl_main.getWidth(), rl_main.getHeight()});
            }
        });
    }

    /**
     * Frame resources in the order the strip shows them; the adapter position is the index into
     * this list (86 entries).
     */
    private void addFrames() {
        frames.add(R.drawable.icon1);
        frames.add(R.drawable.icon2);
        frames.add(R.drawable.icon3);
        frames.add(R.drawable.icon4);
        frames.add(R.drawable.icon5);
        frames.add(R.drawable.icon6);
        frames.add(R.drawable.icon7);
        frames.add(R.drawable.icon8);
        frames.add(R.drawable.icon9);
        frames.add(R.drawable.icon10);
        frames.add(R.drawable.icon11);
        frames.add(R.drawable.icon12);
        frames.add(R.drawable.icon13);
        frames.add(R.drawable.icon14);
        frames.add(R.drawable.icon15);
        frames.add(R.drawable.icon16);
        frames.add(R.drawable.icon17);
        frames.add(R.drawable.icon18);
        frames.add(R.drawable.icon19);
        frames.add(R.drawable.icon20);
        frames.add(R.drawable.icon21);
        frames.add(R.drawable.icon22);
        frames.add(R.drawable.icon23);
        frames.add(R.drawable.icon24);
        frames.add(R.drawable.icon25);
        frames.add(R.drawable.icon26);
        frames.add(R.drawable.icon27);
        frames.add(R.drawable.icon28);
        frames.add(R.drawable.icon29);
        frames.add(R.drawable.icon30);
        frames.add(R.drawable.icon31);
        frames.add(R.drawable.icon32);
        frames.add(R.drawable.icon33);
        frames.add(R.drawable.icon34);
        frames.add(R.drawable.icon35);
        frames.add(R.drawable.icon36);
        frames.add(R.drawable.icon37);
        frames.add(R.drawable.icon38);
        frames.add(R.drawable.icon39);
        frames.add(R.drawable.icon40);
        frames.add(R.drawable.icon41);
        frames.add(R.drawable.icon42);
        frames.add(R.drawable.icon43);
        frames.add(R.drawable.icon44);
        frames.add(R.drawable.icon45);
        frames.add(R.drawable.icon46);
        frames.add(R.drawable.icon47);
        frames.add(R.drawable.icon48);
        frames.add(R.drawable.icon49);
        frames.add(R.drawable.icon50);
        frames.add(R.drawable.icon51);
        frames.add(R.drawable.icon52);
        frames.add(R.drawable.icon53);
        frames.add(R.drawable.icon54);
        frames.add(R.drawable.icon55);
        frames.add(R.drawable.icon56);
        frames.add(R.drawable.icon57);
        frames.add(R.drawable.icon58);
        frames.add(R.drawable.icon59);
        frames.add(R.drawable.icon60);
        frames.add(R.drawable.icon61);
        frames.add(R.drawable.icon62);
        frames.add(R.drawable.icon63);
        frames.add(R.drawable.icon64);
        frames.add(R.drawable.icon65);
        frames.add(R.drawable.icon66);
        frames.add(R.drawable.icon67);
        frames.add(R.drawable.icon68);
        frames.add(R.drawable.icon69);
        frames.add(R.drawable.icon70);
        frames.add(R.drawable.icon71);
        frames.add(R.drawable.icon72);
        frames.add(R.drawable.icon73);
        frames.add(R.drawable.icon74);
        frames.add(R.drawable.icon75);
        frames.add(R.drawable.icon76);
        frames.add(R.drawable.icon77);
        frames.add(R.drawable.icon78);
        frames.add(R.drawable.icon79);
        frames.add(R.drawable.icon80);
        frames.add(R.drawable.icon81);
        frames.add(R.drawable.icon82);
        frames.add(R.drawable.icon83);
        frames.add(R.drawable.icon84);
        frames.add(R.drawable.icon85);
        frames.add(R.drawable.icon86);


    }

    /**
     * Sticker resources in strip order (10 entries), indexed by adapter position in sticker mode.
     */
    private void addStickers() {
        stickers.add(R.drawable.sticker1);
        stickers.add(R.drawable.sticker2);
        stickers.add(R.drawable.sticker3);
        stickers.add(R.drawable.sticker4);
        stickers.add(R.drawable.sticker5);
        stickers.add(R.drawable.sticker6);
        stickers.add(R.drawable.sticker7);
        stickers.add(R.drawable.sticker8);
        stickers.add(R.drawable.sticker9);
        stickers.add(R.drawable.sticker10);
    }

    /**
     * Renders the whole rl_main hierarchy (photo, frame, stickers, text) into an ARGB_8888 bitmap,
     * adds the watermark, writes a JPEG and opens SaveEditedImageActivity. It does not finish this
     * activity, so back from the next screen returns here.
     */
    public void nextScreen() {
        try {

            int w = rl_main.getWidth();
            int h = rl_main.getHeight();

            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
            Bitmap watermarkSource = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_watermark);
            // createBitmap throws if rl_main has not been laid out and w or h is 0; the catch
            // below then tells the user that saving failed and no screen is opened.
            Bitmap mutableBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mutableBitmap);

            rl_main.draw(canvas);

            // Scaled to 45 pixels high (50 * 0.9), keeping the aspect ratio.
            Bitmap watermark = getResizedBitmap(watermarkSource, 50);

            // x = 0 and y = h minus the watermark height place it at the bottom left. Example: h =
            // 1200 and a 45-pixel watermark give y = 1155.
            canvas.drawBitmap(watermark, 0, h - watermark.getHeight(), paint);

            // Output goes to a folder named after the app at the root of external storage; mkdirs
            // is called only if the folder is missing.
            File sdCard = Environment.getExternalStorageDirectory();
            File dir = new File(sdCard.getAbsolutePath() + "/" + getString(R.string.app_name) + "/");
            if (!dir.exists())
                dir.mkdirs();

            String fileName = getString(R.string.app_name) + "_" + randomNoOfImage + ".jpg";
            File file = new File(dir, fileName);
            // The same random name is reused for every save in this session, so an earlier file is
            // deleted and replaced.
            if (file.exists()) {
                file.delete();
            }

            // The JPEG is compressed at quality 100 into memory first and then written in one
            // call.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            mutableBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] jpegData = bos.toByteArray();

            // try-with-resources closes the stream even if write throws; that exception then
            // reaches the outer catch and shows the failure toast.
            try (FileOutputStream fos = new FileOutputStream(dir + "/" + fileName)) {
                fos.write(jpegData);
                fos.flush();
            }
            watermarkSource.recycle();

            Intent intent = new Intent(this, SaveEditedImageActivity.class);
            // The path string is handed on as the "editedImage" extra, and "from" tells the next
            // screen which editor it came from.
            intent.putExtra("editedImage", dir+"/"+fileName);
            intent.putExtra("from","frame");
            startActivity(intent);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.save_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Scales both axes by newHeight * 0.9 / height, so the output height is 90% of newHeight and
     * the width keeps the ratio. Example: a 400x200 source with newHeight 50 gives scale 0.225 and
     * a 90x45 result. The double literal keeps the division from truncating to zero.
     */
    public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = (float) (newHeight * 0.9 / height);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

    /**
     * Slides the text panel in; the panel becomes visible when the animation starts, so it is not
     * shown before it begins to move.
     */
    private void showAddTextUI() {
        ll_addText.startAnimation(topToBottomSwipe);
        topToBottomSwipe.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ll_addText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Restores the frame and sticker strip at once, and the panel is set to GONE only when the
     * slide-out ends, so it stays visible while it animates.
     */
    private void hideAddTextUI() {
        rv_frame_stickers.setVisibility(View.VISIBLE);
        ll_addText.startAnimation(bottomToTopSwipe);
        bottomToTopSwipe.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_addText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Toggles the text panel by its current visibility and then rebinds the color and done
     * buttons; setOnClickListener replaces any earlier listener, so repeated calls do not stack
     * handlers.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void addText(View v) {
        // The two explicit checks mean that while the panel is INVISIBLE neither branch runs.
        if (ll_addText.getVisibility() == View.GONE) {
            showAddTextUI();
        } else if (ll_addText.getVisibility() == View.VISIBLE) {
            hideAddTextUI();
        }

        // Syncs the color swatch with the color stored in Global, which the color picker may have
        // changed.
        ivbtn_colorSelector.setBackgroundColor(global.getColor());
        ivbtn_colorSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPickerDialog();
            }
        });

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only spaces counts as empty and shows the toast
                // instead of adding text art.
                String text = edt_addText.getText().toString().trim();
                if (!text.isEmpty()) {
                    Typeface font = Typeface.createFromAsset(getAssets(), style[global.getPosition()]);
                    // Mode 1 is passed, so addTextArt always takes the branch that applies the
                    // chosen color.
                    addTextArt(JSONResponse.getDefaultTextArt(""), text, 1, global.getColor(), font);

                    hideAddTextUI();
                } else {
                    Toast.makeText(SelectedImageActivity.this, getString(R.string.empty_text), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Opens the picker with the current color in Global; the chosen color is saved back there, so
     * the next text art added uses it.
     */
    public void showColorPickerDialog() {
        int color = global.getColor();
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(SelectedImageActivity.this, color,
                new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        ivbtn_colorSelector.setBackgroundColor(color);
                        global.setColor(color);
                        // The edit field shows the new color at once, as a preview of the text
                        // art.
                        edt_addText.setTextColor(color);
                    }
                });
        colorPickerDialog.show();
    }

    /**
     * Loads the banner ad in the layout's adView with a plain request.
     */
    private void setAdMob() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Loads the next interstitial. The listener set here only calls the AdListener defaults, and
     * because setAdListener replaces the listener, it also removes any navigation listener set by
     * the cancel or save handlers.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("474A86D084F480AD4C8D6AEB94A43ADB")
                .addTestDevice("AFFEEE345BF1E0DA1FC11CFD69C378DF")
                .addTestDevice("3802D9FBAC4A1C6D367C51CC188FDE03")
                .addTestDevice("A86A7F3FBEFD0D493199369C897690DF")
                .build();

        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    /**
     * Back first closes the text panel if it is open; otherwise it opens MainActivity and finishes
     * this screen, without showing an ad.
     */
    @Override
    public void onBackPressed() {
        if (ll_addText.getVisibility() == View.VISIBLE) {
            hideAddTextUI();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Creates a TextArtView with the Utils instance from the posted runnable in onCreate, gives it
     * a unique id, tracks it in textArtViews and adds it to rl_main so it is part of the saved
     * render.
     */
    private void addTextArt(JSONResponse.TextArtEntity defaultTextArt, String text, int addTextDialogInputMode, int color, Typeface font) {
        final TextArtView textArtView = new TextArtView(this, utils);
        // Mode 2 draws the text with a transparent color instead of the given one.
        if (addTextDialogInputMode == 2) {
            textArtView.setTextArtEntity(defaultTextArt, text, getResources().getColor(android.R.color.transparent), font, addTextDialogInputMode);
        } else {
            textArtView.setTextArtEntity(defaultTextArt, text, color, font, addTextDialogInputMode);
        }
        // The pre-increment gives the first view id 1, and the id is what onClosed later matches
        // on.
        counter++;
        textArtView.setId(counter);
        textArtViews.add(textArtView);
        selectedView = counter;
        rl_main.addView(textArtView);

        textArtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click marks this view as the selected one by its id.
                selectedView = view.getId();
            }
        });

        textArtView.setOnTextArtListener(new TextArtView.TextArtListener() {
            @Override
            public void onClosed(View view) {
                // Entries are matched by id rather than by reference, relying on each id from
                // counter being distinct.
                if (textArtViews.size() > 0) {
                    for (int i = 0; i < textArtViews.size(); i++) {
                        if (textArtViews.get(i).getId() == view.getId()) {
                            textArtViews.remove(i);
                        }
                    }
                }
            }

            @Override
            public void onSingleTapped(View view) {

            }

            @Override
            public void onDoubleTapped(View view, String text, int addTextDialogInputMode, Typeface textArtFont) {
            }
        });
    }
}
