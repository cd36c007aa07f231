/*
 * Shows a centered dialog that previews a promotion image, takes a typed message and, on Continue,
 * passes the image, the message and a link back to PromotionsActivity for sharing. newInstance
 * packs the bitmap, both URLs and the screen size into the arguments. onCreate unpacks them and
 * sets the modal size to 95% of each screen side. onCreateView inflates the layout and fills it
 * from that state, and onResume applies the modal size to the dialog window. The fragment must be
 * built through newInstance, because onCreate reads the arguments without a null check.
 */
package com.syterel.com.android.migym.view.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.edittext.MiGymEditText;
import com.syterel.com.migym.memberme.R;

public class PromotionShareDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String EXTRA_PROMOTION = "extraPromotion";
    private static final String EXTRA_PROMOTION_IMAGE = "PROMOTION_SHARE_IMAGE";
    private static final String EXTRA_PROMOTION_SOCIAL_SHARE_URL = "EXTRA_PROMOTION_SOCIAL_SHARE_URL";
    private static final String EXTRA_PROMOTION_URL = "EXTRA_PROMOTION_URL";
    private static final String EXTRA_WINDOW_HEIGHT = "extraWindowHeight";
    private static final String EXTRA_WINDOW_WIDTH = "extraWindowWidth";
    /**
     * Fraction of the screen used for the dialog: a 1080-pixel-wide screen gives a modal 1026
     * pixels wide (1080 × 0.95, truncated).
     */
    private static final float PERCENT_OF_WINDOW_HEIGHT = 0.95F;
    private static final float PERCENT_OF_WINDOW_WIDTH = 0.95F;

    /**
     * Found in setupDataForDialog and read by sharePromotion when Continue is pressed, so its text
     * becomes the share message.
     */
    private MiGymEditText messageField;
    private int modalHeight;
    private int modalWidth;

    private String promotionSocialShareUrl;
    private String promotionUrl;
    private int screenHeight;
    private int screenWidth;
    private Bitmap promotionShareImage;

    /**
     * True only for a non-empty URL that is not the word "null" in any letter case; it is used
     * only to choose between the refer title and the share title.
     */
    private boolean isSocilaShareUrlExist(String promotionSocialShareUrl) {
        return !TextUtils.isEmpty(promotionSocialShareUrl) && !"Null".equalsIgnoreCase(promotionSocialShareUrl);
    }

    /**
     * Stores every input in the argument bundle so that onCreate can restore it, with the bitmap
     * stored as a Parcelable. windowWidth and windowHeight are the full screen size in pixels, not
     * the dialog size.
     */
    public static PromotionShareDialogFragment newInstance(Bitmap promotion, String socialShareUrl, String promotionUrl, int windowWidth, int windowHeight) {
        PromotionShareDialogFragment fragment = new PromotionShareDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_PROMOTION_IMAGE, promotion);
        args.putString(EXTRA_PROMOTION_SOCIAL_SHARE_URL, socialShareUrl);
        args.putString(EXTRA_PROMOTION_URL, promotionUrl);
        args.putInt(EXTRA_WINDOW_HEIGHT, windowHeight);
        args.putInt(EXTRA_WINDOW_WIDTH, windowWidth);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The title text, the preview image and both click listeners are set only when a share image
     * is present, so without one the buttons have no listener and pressing them does nothing.
     */
    private void setupDataForDialog(View view) {
        // Initialize Gym data
        GymConfig gymConfig = GymConfig.getInstance();

        TextView textView = view.findViewById(R.id.dialog_promotion_share_title);
        textView.setTextColor(gymConfig.getTheme_text_color());

        // Find EditText view and set its font
        messageField = view.findViewById(R.id.dialog_promotion_share_field);
        messageField.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.migym_font));
        ImageView imageView = view.findViewById(R.id.dialog_promotion_share_image);
        Button cancelButton = view.findViewById(R.id.dialog_promotion_share_cancel_button);
        Button continueButton = view.findViewById(R.id.dialog_promotion_share_continue_button);
        view.setBackgroundColor(MiGymColorUtil.getBackgroundColor());

        if (promotionShareImage != null) {
            if (isSocilaShareUrlExist(promotionSocialShareUrl)) {
                textView.setText(getResources().getString(R.string.dialog_promotion_refer_title));
            } else {
                textView.setText(getResources().getString(R.string.dialog_promotion_share_title));
            }

            if (promotionShareImage != null) {
                int sideMargin = (int) getResources().getDimension(R.dimen.dialog_side_margin);
                int imageWidth, imageHeight;
                // The image spans the modal width less one margin on each side: a modal width of
                // 1026 with a 16-pixel margin gives 994.
                imageWidth = modalWidth - (sideMargin * 2);

                // The height keeps the source aspect ratio: a 700×500 bitmap scaled to width 994
                // gives a ratio of 1.42 and a height of 710.
                float scaleRatio = (float) imageWidth / (float) promotionShareImage.getWidth();

                imageHeight = (int) (scaleRatio * promotionShareImage.getHeight());
                // If scaling fails, the error is only printed; the image view stays empty and the
                // dialog still opens.
                try {
                    Bitmap newBitmap = Bitmap.createScaledBitmap(promotionShareImage, imageWidth,imageHeight, false);
                    imageView.setImageBitmap(newBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            cancelButton.setOnClickListener(this);
            continueButton.setOnClickListener(this);
        }
    }

    /**
     * Passes the original bitmap, not the scaled preview, to the host activity, and does nothing
     * when the host is not a PromotionsActivity. The social share URL is used unless it is null or
     * empty, in which case the promotion URL is used; a literal "null" string is passed on as it
     * is, unlike in the title check.
     */
    private void sharePromotion() {
        Activity currentActivity = getActivity();

        if (currentActivity instanceof PromotionsActivity) {
            String url = promotionSocialShareUrl;

            if (url == null || url.equals(""))
                url = promotionUrl;

            if (promotionShareImage != null) {
                ((PromotionsActivity) currentActivity).sharePromotion(promotionShareImage, messageField.getText().toString(), url);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_promotion_share_cancel_button:
                dismiss();
                break;

            // Continue shares and then closes the dialog; Cancel only closes it.
            case R.id.dialog_promotion_share_continue_button:
                sharePromotion();
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // No title bar; the layout supplies its own title view.
        setStyle(DialogFragment.STYLE_NO_TITLE, DialogFragment.STYLE_NORMAL);
        Bundle args = getArguments();
        screenWidth = args.getInt(EXTRA_WINDOW_WIDTH);
        screenHeight = args.getInt(EXTRA_WINDOW_HEIGHT);
        promotionShareImage = args.getParcelable(EXTRA_PROMOTION_IMAGE);
        promotionUrl = args.getString(EXTRA_PROMOTION_URL);
        promotionSocialShareUrl = args.getString(EXTRA_PROMOTION_SOCIAL_SHARE_URL);
        // Both sizes are truncated to whole pixels. The width sets the image size in
        // setupDataForDialog, and both set the window size in onResume.
        modalWidth = (int) (screenWidth * PERCENT_OF_WINDOW_WIDTH);
        modalHeight = (int) (screenHeight * PERCENT_OF_WINDOW_HEIGHT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promotion_share_dialog, container, false);

        setupDataForDialog(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // By onResume the dialog and its window exist. A 1080×2340 screen gives a centered
        // 1026×2223 window.
        Window window = getDialog().getWindow();
        window.setLayout(modalWidth, modalHeight);
        window.setGravity(Gravity.CENTER);
    }
}
