/*
 * Inflates an ImageView from item_sticker_frame for each row and sets the drawable id stored at
 * that position. It attaches no click listener, so taps on items have to be handled by a listener
 * on the RecyclerView.
 */
package com.selvitra.ysrcp_photo_frames.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvitra.ysrcp_photo_frames.R;

import java.util.List;

/**
 * Shows each drawable of the list as a small image, position i being list.get(i).
 */
public class StickerFrameAdapter extends RecyclerView.Adapter<StickerFrameAdapter.ViewHolder> {
    private final Context context;
    /**
     * Drawable resource ids. The list is kept by reference, so getItemCount always reports its
     * current size.
     */
    private final List<Integer> list;

    public StickerFrameAdapter(Context context, List<Integer> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder((ImageView) LayoutInflater.from(context).inflate(R.layout.item_sticker_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // setImageResource decodes the drawable on the UI thread at every bind.
        holder.imageView.setImageResource(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
