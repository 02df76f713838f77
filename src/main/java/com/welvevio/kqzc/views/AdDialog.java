/*
 * A dialog showing one or more images in a horizontally scrolling row. Each image is tied to a
 * link, and tapping it opens HtmlActivity with that link as the "url" extra, then dismisses the
 * dialog. Images come either from a Drawable given directly or from image URLs loaded by Glide.
 * update swaps the whole row for a single image.
 */
package com.welvevio.kqzc.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.welvevio.kqzc.activitys.HtmlActivity;

import java.util.Collections;
import java.util.List;

/**
 * 广告/红包: full images side by side; tapping one opens its link in HtmlActivity and closes the dialog.
 */
public class AdDialog extends Dialog {
    /**
     * The row that addImage fills and update empties.
     */
    private final LinearLayout images;

    private AdDialog(Context context) {
        super(context);
        // The row sits inside a HorizontalScrollView, so several images can scroll sideways.
        images = new LinearLayout(context);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(images);
        setContentView(scroll);
    }

    public AdDialog(Context context, Drawable drawable, String url) {
        this(context);
        // The Drawable is set directly, without Glide.
        addImage(url).setImageDrawable(drawable);
    }

    public AdDialog(Context context, List<String> imgs, List<String> links) {
        this(context);
        // Images and links pair by index, so links must hold at least as many entries as imgs; any
        // extra links are ignored.
        for (int i = 0; i < imgs.size(); i++) {
            Glide.with(context).load(imgs.get(i)).into(addImage(links.get(i)));
        }
    }

    public AdDialog(Context context, String img, String url) {
        this(context, Collections.singletonList(img), Collections.singletonList(url));
    }

    public void update(String img, String url) {
        // Removes every image, then adds one, so the dialog ends up showing only the new image.
        images.removeAllViews();
        Glide.with(getContext()).load(img).into(addImage(url));
    }

    private ImageView addImage(final String url) {
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url is captured when the image is added, so each image keeps its own link.
                getContext().startActivity(new Intent(getContext(), HtmlActivity.class).putExtra("url", url));
                dismiss();
            }
        });
        images.addView(image);
        return image;
    }
}
