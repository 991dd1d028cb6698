/*
 * Shows image names as thumbnails in a RecyclerView, each loaded with Picasso from THUMBIMAGE_URL
 * plus the name. Taps call OnItemClickListener with the position read at click time.
 * refreshAdapter replaces the whole list and redraws every row.
 */
package com.ixsavik.vcr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavik.vcr.utility.Constants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Thumbnail strip of a product's images. A tap reports the thumbnail's position to the listener.
 */
public class ImagesListAdapter extends RecyclerView.Adapter<ImagesListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        /**
         * Receives RecyclerView.NO_POSITION (-1) if the tap lands while the adapter has pending
         * changes.
         */
        void onItemClick(Integer position);
    }

    private Context context;
    private ArrayList<String> images;
    /**
     * Called without a null check, so it must be non-null whenever a thumbnail can be tapped.
     */
    private OnItemClickListener listener;

    public ImagesListAdapter(Context context, ArrayList<String> images, OnItemClickListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    /**
     * Shows images instead of the current list.
     */
    public void refreshAdapter(ArrayList<String> images) {
        // The caller's list is used as is; it must be non-null, since getItemCount reads its size.
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_images_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Spaces are encoded as %20 so image names containing them still load.
        String imageURI = (Constants.THUMBIMAGE_URL + images.get(position)).replaceAll(" ", "%20");
        // The square placeholder shows while loading and stays if the load fails.
        Picasso.get().load(imageURI).error(R.drawable.default_placeholder_300x300).placeholder(R.drawable.default_placeholder_300x300).into(holder.imageViewThumbnail);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewThumbnail;

        public ViewHolder(View itemView) {
            super(itemView);
            imageViewThumbnail = itemView.findViewById(R.id.imageViewThumbnail);
            // The listener is set once per holder and reads the position on each tap, because
            // holders are reused.
            itemView.setOnClickListener(v -> listener.onItemClick(getAdapterPosition()));
        }
    }
}
