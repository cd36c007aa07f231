package com.syterel.com.android.migym.util.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads remote images into views with Glide.
 */
public class ImageLoadingUtil {

    /**
     * Loads the image at the url into the view.
     *
     * @param placeholderResId drawable shown while loading, 0 for none
     * @param listener         told when the load succeeds or fails, may be null
     * @param errorResId       drawable shown when the load fails, 0 for none
     */
    public static void displayImage(Context context, String url, ImageView imageView, int placeholderResId,
                                    RequestListener<Drawable> listener, int errorResId) {
        // Glide ignores a resource id of 0, so no placeholder or error image is set for it.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholderResId)
                .error(errorResId);
        // DiskCacheStrategy.ALL keeps both the downloaded data and the resized result, so a later
        // load of the same url can skip the network. With an Activity context the request follows
        // that screen's lifecycle.
        Glide.with(context)
                .load(url)
                .apply(options)
                .listener(listener)
                .into(imageView);
    }
}
