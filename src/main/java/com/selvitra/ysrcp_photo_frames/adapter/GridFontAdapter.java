/*
 * Binds each asset font path to a TextView inflated from item_font and sets that path's Typeface,
 * so every item shows its sample in its own font. A tap stores the item's adapter position in
 * Global and sets the same Typeface on the editor's static text field. The click casts the context
 * to Global, so the context passed in must be the application object.
 */
package com.selvitra.ysrcp_photo_frames.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvitra.ysrcp_photo_frames.R;
import com.selvitra.ysrcp_photo_frames.activity.SelectedImageActivity;
import com.selvitra.ysrcp_photo_frames.helper.Global;

/**
 * Shows a sample in each font of the list; a tap selects that font in Global and the edit box.
 */
public class GridFontAdapter extends RecyclerView.Adapter<GridFontAdapter.ViewHolder> {
    private final String[] fonts;
    private final Context context;

    public GridFontAdapter(String[] fonts, Context context) {
        this.fonts = fonts;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_font, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The typeface is reloaded from assets on every bind. fonts[position] must name a file
        // under assets.
        final Typeface typeface = Typeface.createFromAsset(context.getAssets(), fonts[position]);
        holder.textView.setTypeface(typeface);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Global) context).setPosition(holder.getBindingAdapterPosition());
                // edt_addText is a static field of SelectedImageActivity, so the chosen font shows
                // in the text box at once.
                SelectedImageActivity.edt_addText.setTypeface(typeface);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
