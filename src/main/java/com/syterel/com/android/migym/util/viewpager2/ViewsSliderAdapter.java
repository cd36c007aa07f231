/*
 * Adapter that shows each item of a Realm list as one image slide in a ViewPager2. Items that are
 * RealmPromotions have their URL loaded into the slide's ImageView with Glide, while other item
 * types get no image set.
 */
package com.syterel.com.android.migym.util.viewpager2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.realm.model.RealmPromotions;
import com.syterel.com.migym.memberme.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import io.realm.RealmObject;

import java.util.List;

public class ViewsSliderAdapter extends RecyclerView.Adapter<ViewsSliderAdapter.SliderViewHolder> {


    /**
     * When built by ViewPagerWithInfiniteScrollHelper this is the padded list, so positions
     * include the wraparound copies.
     */
    private final List<RealmObject> viewPagerItems;

    public ViewsSliderAdapter(List<RealmObject> viewPagerItems) {
        this.viewPagerItems = viewPagerItems;
    }

    @Override
    public int getItemCount() {
        return viewPagerItems.size();
    }

    @Override
    public void onBindViewHolder(SliderViewHolder holder, int position) {
        holder.setImageView(viewPagerItems.get(position));
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new SliderViewHolder(context, LayoutInflater.from(context).inflate(R.layout.image_slider_layout, parent, false));
    }

    public static class SliderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept for Glide.with, which ties the image load to this context's lifecycle.
         */
        private final Context context;
        private final ImageView imageView;

        SliderViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            imageView = itemView.findViewById(R.id.imageSlide);
        }

        void setImageView(RealmObject imageItem) {
            if (imageItem instanceof RealmPromotions) {
                RealmPromotions promotion = ((RealmPromotions) imageItem);
                String imageUrl = promotion.getUrl();
                // DiskCacheStrategy.ALL caches both the downloaded data and the decoded result, so
                // revisiting a slide can skip a new download.
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                // Both listener methods return false, which lets Glide carry on with its default
                // handling: setting the image on success or its normal failure handling on error.
                Glide.with(context).load(imageUrl).apply(requestOptions).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(imageView);
            }

        }
    }
}
