/*
 * Wraps one ImageView as the whole item view of a recycler page, exposed as a field for the
 * adapter.
 */
package app.net.holder;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A banner page: one image.
 */
public class BannerHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public BannerHolder(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }
}
