package com.syterel.com.android.migym.util.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.migym.memberme.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks the member's photo from the gallery or takes it with the camera.
 */
public class ImagePicker {

    /**
     * Longest side a gallery image is scaled down to (in powers of two), in pixels.
     */
    private static final int MAX_IMAGE_SIZE = 512;
    /**
     * Extra holding the camera's picture when no output file is given.
     */
    private static final String CAMERA_IMAGE_EXTRA = "data";

    /**
     * A chooser of the gallery apps, with the camera offered beside them.
     */
    public static Intent getPickImageIntent(Context context) {
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent chooser = Intent.createChooser(galleryIntent, context.getResources().getString(R.string.upload_photo));
        // The camera is offered as an extra entry in the chooser. Its result carries no uri, which
        // getImageFromResult handles.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        return chooser;
    }

    /**
     * @return the picked or taken image, null when the pick was cancelled or the image can't be read
     */
    public static Bitmap getImageFromResult(Context context, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        // The camera hands back its picture in the extras, a gallery the image's uri.
        if (data.getData() == null) {
            // A camera result without an output file holds only a small bitmap, which is not
            // scaled here; this is null when the extra is absent.
            return data.getParcelableExtra(CAMERA_IMAGE_EXTRA);
        }
        return decodeImage(context, data.getData());
    }

    private static Bitmap decodeImage(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size and allocates no pixels. If the stream is not an
            // image, outWidth and outHeight stay -1, the sample size stays 1 and the second decode
            // returns null.
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // Doubles the sample size while the longest side divided by the next factor is still
            // 512 or more. For example, 3000 px gives 1500 and 750 (go on), then 375 (stop), so
            // the sample size is 4 and the longest side about 750. An image of 1024 px or more
            // ends with its longest side between 512 and 1023; smaller images are kept at full
            // size.
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_IMAGE_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // The stream is opened again because the first decode consumed it.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            FirebaseController.recordException(e);
            return null;
        }
    }
}
