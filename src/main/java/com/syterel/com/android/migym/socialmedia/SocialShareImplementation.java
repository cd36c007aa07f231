package com.syterel.com.android.migym.socialmedia;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.bottomsheet.BottomSheetData;
import com.syterel.com.android.migym.util.bottomsheet.BottomSheetFragment;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.migym.memberme.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares a class or a promotion: the apps that take an ACTION_SEND share are listed in the
 * BottomSheetFragment grid, and the one picked gets the text (and the promotion image).
 * The context must be a FragmentActivity, which shows the bottom sheet.
 */
public class SocialShareImplementation {

    private static final String TEXT_TYPE = "text/plain";
    private static final String IMAGE_TYPE = "image/png";
    /**
     * The promotion image is written here in the cache dir and handed out through the app's
     * FileProvider (authority: package name + this suffix, paths in res/xml/share_image_paths.xml).
     */
    private static final String SHARED_IMAGES_DIRECTORY = "shared_images";
    private static final String PROMOTION_IMAGE_FILE_NAME = "promotion.png";
    private static final String FILE_PROVIDER_AUTHORITY_SUFFIX = ".fileprovider";
    private static final String BOTTOM_SHEET_TAG = "BottomSheetFragment";

    private final Context mContext;
    private BottomSheetFragment bottomSheetFragment;

    public SocialShareImplementation(Context context) {
        this.mContext = context;
    }

    /**
     * Shares a class: its title, the gym, the day and the start time.
     *
     * @param gym             gym of the class
     * @param event           class to share
     * @param fromShareButton true when the class was opened from the member's bookings, so the
     *                        text says the member is booked for it; otherwise it invites to join
     */
    public void shareScheduleData(RealmGym gym, RealmEvent event, boolean fromShareButton) {
        // fromShareButton only picks the string. Both strings take title, gym name, start day and
        // start time, in that order.
        String message = mContext.getString(fromShareButton ? R.string.share_event_booked : R.string.share_event_join,
                event.getTitle(), gym.getName(),
                DateTimeUtil.getStartDate(event.getStartDate(), mContext),
                DateTimeUtil.getTimeFromDateTimeString(event.getStartDate(), mContext));

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(TEXT_TYPE);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, event.getTitle());
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        showShareApps(shareIntent);
    }

    /**
     * Shares a promotion: the user's message followed by the link, with the image attached.
     * Without an image, or when it can't be written, the text is shared alone.
     *
     * @param message           the user's message, may be empty
     * @param promotionImage    the promotion image, null for none
     * @param url               social share link of the promotion, or its image url
     */
    public void sharePromotionsData(String message, Bitmap promotionImage, String url) {
        // Trimming both ends drops the separating space when the message is empty. With message "
        // Hi " and url u the text is "Hi u"; with an empty message it is just "u".
        String text = (message.trim() + " " + url).trim();

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(TEXT_TYPE);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        if (promotionImage != null) {
            try {
                Uri imageUri = saveImageForSharing(promotionImage);
                // The type becomes image/png only once the file is written. On IOException the
                // intent stays text/plain and the text is shared alone.
                shareIntent.setType(IMAGE_TYPE);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // Lets the picked app read the content uri; without it the receiving app can't
                // open the provider's file.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (IOException e) {
                FirebaseController.recordException(e);
            }
        }
        showShareApps(shareIntent);
    }

    /**
     * Lists the apps that handle the share intent in the bottom sheet; the app picked gets the
     * intent, and the sheet closes.
     */
    private void showShareApps(final Intent shareIntent) {
        PackageManager packageManager = mContext.getPackageManager();
        // Flags 0 lists every matching activity, not only those that accept CATEGORY_DEFAULT.
        List<ResolveInfo> shareApps = packageManager.queryIntentActivities(shareIntent, 0);

        List<String> labels = new ArrayList<>();
        List<Drawable> icons = new ArrayList<>();
        List<String> packageNames = new ArrayList<>();
        List<String> classNames = new ArrayList<>();
        List<Integer> itemIds = new ArrayList<>();
        for (int i = 0; i < shareApps.size(); i++) {
            ResolveInfo shareApp = shareApps.get(i);
            labels.add(shareApp.loadLabel(packageManager).toString());
            icons.add(shareApp.loadIcon(packageManager));
            packageNames.add(shareApp.activityInfo.packageName);
            classNames.add(shareApp.activityInfo.name);
            // itemIds are the positions 0..n-1 in shareApps, so entry i of each list belongs to
            // the same app.
            itemIds.add(i);
        }
        BottomSheetData bottomSheetData = new BottomSheetData(mContext.getString(R.string.share_via),
                labels, icons, packageNames, classNames, itemIds);

        // The picked activity is set by explicit class name, so the intent goes straight to it
        // without the system chooser.
        bottomSheetFragment = new BottomSheetFragment(mContext, bottomSheetData, (packageName, activityName) -> {
            shareIntent.setClassName(packageName, activityName);
            mContext.startActivity(shareIntent);
            // The field is read when an app is picked, so this dismisses the sheet made by the
            // latest showShareApps call.
            bottomSheetFragment.dismiss();
        });
        // Throws ClassCastException when the context is not a FragmentActivity.
        bottomSheetFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), BOTTOM_SHEET_TAG);
    }

    /**
     * Writes the image to the cache dir (replacing the one shared before) and returns its
     * content uri.
     */
    private Uri saveImageForSharing(Bitmap image) throws IOException {
        File directory = new File(mContext.getCacheDir(), SHARED_IMAGES_DIRECTORY);
        // The return value is ignored. If the directory can't be made, the FileOutputStream below
        // throws FileNotFoundException, an IOException the caller catches.
        directory.mkdirs();
        // A fixed name, so each share overwrites the previous image.
        File imageFile = new File(directory, PROMOTION_IMAGE_FILE_NAME);
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            // PNG is lossless, so the quality 100 is ignored.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // An authority or path the provider does not declare makes this throw
        // IllegalArgumentException, which the caller's IOException catch does not take.
        return FileProvider.getUriForFile(mContext,
                mContext.getPackageName() + FILE_PROVIDER_AUTHORITY_SUFFIX, imageFile);
    }
}
