/*
 * The constructor converts dp to pixels once; transform draws the source through a shader into a
 * same-sized pooled bitmap. equals, hashCode and the disk cache key all derive from the pixel
 * values, so Glide's caches keep different results apart.
 */
package com.syterel.com.android.migym.util.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of an image and trims a margin off each side,
 * leaving the corners and the margin transparent. Radius and margin are given in dp.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Identifies this transformation in hashCode and in the disk cache key.
     */
    private static final String ID = "com.syterel.com.android.migym.util.custom.RoundedCornersTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(StandardCharsets.UTF_8);

    private final int radius;
    private final int margin;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        float density = context.getResources().getDisplayMetrics().density;
        // For example, radius 8 at density 2.75 gives 22 px, and margin 2 gives 5.5, rounded to 6.
        this.radius = Math.round(radius * density);
        this.margin = Math.round(margin * density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The input's own size is used, not outWidth/outHeight, so the output keeps the input's
        // dimensions.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The pooled bitmap comes back cleared, so everything outside the rounded rect stays
        // transparent.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP draws each source pixel at its own coordinates, so the rect inset by the margin
        // shows the image unshifted.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        return radius == other.radius && margin == other.margin;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + margin * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Eight bytes hold radius then margin in pixels, so the same dp values on screens of
        // different densities give different keys.
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putInt(margin).array());
    }
}
