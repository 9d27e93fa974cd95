package com.lormelia.pay.model.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormelia.pay.R;
import com.lormelia.pay.util.ItemActionListener;

import java.util.List;

/**
 * RecyclerView adapter over a list of bitmaps. Taps on the image and the action icon go to the
 * ItemActionListener.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {

    private List<Bitmap> bitmaps;

    private LayoutInflater inflater;

    private ItemActionListener clickListener;

    public ImageListAdapter(Context context, List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * onBindViewHolder in the given position.
     *
     * @param holder   The ViewHolder >> itemView to be properly rendered.
     * @param position The adapter >> used to display the data at the specified position.
     */
    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        if (null != this.bitmaps) {
            Bitmap bitmap = this.bitmaps.get(position);
            // A null entry clears the image, so the reused holder does not keep its previous image.
            if (null != bitmap) {
                holder.imageView.setImageBitmap(bitmap);
            } else {
                holder.imageView.setImageDrawable(null);
            }
        }
        // Listeners are set again on each bind so the captured position matches this binding.
        // setClickListener must be called before the first tap.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(holder.imageView, position);
            }
        });
        // A tap on the action icon is reported as onItemLongClick, even though it is a plain
        // click.
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemLongClick(holder.actionView, position);
            }
        });
    }


    /**
     * onCreateViewHolder
     * <p/>
     * Return a new ViewHolder instance
     *
     * @param parent   -- The ViewGroup for the new list item View
     * @param viewType -- The view type of the new View
     * @return ViewHolder instance
     */
    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself. Passing the parent
        // still gives the item correct layout params.
        View view = this.inflater.inflate(R.layout.item_image_layout, parent, false);
        return new ImageViewHolder(view);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView, actionView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.image_view);
            this.actionView = (ImageView) itemView.findViewById(R.id.image_action);
        }

    }

    public void setClickListener(ItemActionListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return this.bitmaps.size();
    }

}
