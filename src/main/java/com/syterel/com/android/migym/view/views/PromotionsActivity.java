/*
 * Shows a gym's promotions from Realm in an infinite-scroll pager, with a caption and one action
 * button for the current page, and shares the current promotion through
 * PromotionShareDialogFragment. activityInitialization finds the views and wires up the button,
 * then initializePromotionsViewpager loads the data and either builds the pager or shows a
 * placeholder. onViewPagerScreenSelected keeps currentIndex, the caption and the button in step
 * with the visible page. Sharing, started from the button or from the action bar icon, downloads
 * the image with Glide and opens the dialog. The dialog then calls sharePromotion, which hands the
 * data to SocialShareImplementation.
 */
package com.syterel.com.android.migym.view.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmPromotions;
import com.syterel.com.android.migym.socialmedia.SocialShareImplementation;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.android.migym.util.viewpager2.PagerContainerCallback;
import com.syterel.com.android.migym.util.viewpager2.ViewPagerWithInfiniteScrollHelper;
import com.syterel.com.migym.memberme.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @See RealmPromotions
 * This activity shows the gym's promotions in a pager, each with its text
 * and a target button, and lets the user share the current promotion.
 **/

public class PromotionsActivity extends BaseSherlockActivity implements InternetConnectionListener, PagerContainerCallback {

    /**
     * Target size for the Glide share image. With fitCenter the bitmap fits inside 700×700 and
     * keeps its aspect ratio, so a 1400×1000 source arrives as 700×500.
     */
    private static final int PROMOTION_SHARE_IMAGE_HEIGHT = 700;
    private static final int PROMOTION_SHARE_IMAGE_WIDTH = 700;

    /**
     * Set by initializePromotionsViewpager; when it is null or empty, the placeholder is shown
     * instead of the pager.
     */
    private List<RealmPromotions> allPromotionData;
    private LinearLayout.LayoutParams buttonParams;
    private LinearLayout layoutIndicatorDots;
    private MiGymPrimaryButton promotionTargetButton;
    private ImageView navigateToNextImageButton, navigateToPreviousImageButton;
    /**
     * Position of the visible page. It changes only in onViewPagerScreenSelected, and both share
     * paths use it to pick the promotion.
     */
    private int currentIndex = GymConstants.ZERO;
    private TextView promotionText;
    private SocialShareImplementation socializeAlert;
    /**
     * The last share image Glide delivered; the same bitmap is also stored on the promotion.
     */
    private Bitmap downloadedBitmap = null;
    private ProgressBarController mProgressBarController; // Progress bar view
    private InternetConnectionChecker internetConnectionChecker;

    /**
     * Sets up the button with proper text and tag depending on the type of
     * target: a website, a phone number ("Call"), an e-mail address or a
     * monetary value. Without a target the button shares the promotion.
     **/
    private void createButtonForPromotions(String promoTarget) {
        String alertMessage;
        // A target made only of spaces counts as empty. The tests run in the order phone, e-mail,
        // money, website, so a string that passes more than one test gets the label of the first.
        if (promoTarget != null && GymConstants.ZERO != promoTarget.trim().length()) {
            if (Utilities.isPhoneNumber(promoTarget)) {
                alertMessage = getResources().getString(
                        R.string.promotion_call_button);
            } else if (Utilities.isEmailAddress(promoTarget)) {
                alertMessage = getResources().getString(
                        R.string.promotion_email_button);
            } else if (Utilities.isMonetaryValue(promoTarget)) {
                alertMessage = getResources().getString(
                        R.string.promotion_redeem_button);
            } else {
                alertMessage = getResources()
                        .getString(R.string.promotion_website_button);
            }
            // The tag holds the raw target; the click listener reads it back and runs the same
            // tests to choose the action.
            promotionTargetButton.setTag(promoTarget);
        } else {
            // Target is empty or null: the button shares the promotion
            alertMessage = getResources().getString(
                    R.string.share_promotion_share);
            // The tag is the localized share label itself, which the click listener compares
            // against to recognize the share case.
            promotionTargetButton.setTag(
                    getResources().getString(R.string.share_promotion_share));
        }

        // Make button visible
        promotionTargetButton.setVisibility(View.VISIBLE);
        promotionTargetButton.setText(alertMessage);
        // The layout params are built only on the first call, with a 10-pixel margin on every
        // side.
        if (buttonParams == null) {
            buttonParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonParams.setMargins(10, 10, 10, 10);
        }
        LogUtil.d("button", "after set text");
    }

    /**
     * Method display placeholder view when no promotion available.
     */
    private void displayPlaceholderView() {
        // Hides the button and the pager area and shows the placeholder frame with themed text in
        // their place.
        promotionTargetButton.setVisibility(View.GONE);
        findViewById(R.id.relativePromo).setVisibility(View.GONE);
        FrameLayout frameLayout = findViewById(R.id.placeholder_frame);
        frameLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());

        frameLayout.setVisibility(View.VISIBLE);
        TextView textView =  findViewById(R.id.textview_placeholder);
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(GymConfig.getInstance().getTheme_text_color());
        textView.setText(getResources().getString(R.string.no_promotion_available));
    }

    /**
     * @param index to find right promotion by position.
     * @return current promotion using current index
     */
    private RealmPromotions getCurrentPromotion(int index) {
        // Returns null when there is no data; otherwise the index is used as given, so it must lie
        // within the list.
        RealmPromotions currentPromotion = null;
        if (allPromotionData != null && allPromotionData.size() > GymConstants.ZERO) {
            currentPromotion = allPromotionData.get(index);
        }
        return currentPromotion;
    }

    /**
     * initialize views
     */
    private void initViews() {
        initializePromotionsViewpager();
    }

    /**
     * This method loads promotions, their target (button), image and
     * text. It fetches them from realm and updates views
     **/
    private void initializePromotionsViewpager() {
        // Reads Realm again on every call, which is what lets refreshScreen show current data.
        // This needs the views found in activityInitialization and a selectedGym.
        allPromotionData = RealmMasterDao.getInstance().getAllPromotionsData(selectedGym.getId());

        if (allPromotionData != null && allPromotionData.size() > GymConstants.ZERO) {
            // The button and caption start from the first promotion; onViewPagerScreenSelected
            // updates them afterwards.
            createButtonForPromotions(allPromotionData.get(0).getTarget());
            promotionText
                    .setText(allPromotionData.get(0).getText());

            ViewPager2 viewPager = findViewById(R.id.announcement_viewpager);
            ViewPagerWithInfiniteScrollHelper viewPagerWithInfiniteScrollHelper =
                    new ViewPagerWithInfiniteScrollHelper(this);
            // The list is copied into a new ArrayList and handed to the helper together with the
            // dot indicator and both arrow views.
            viewPagerWithInfiniteScrollHelper.initialiseInfiniteScrollPager(new ArrayList<>(allPromotionData), viewPager,
                    layoutIndicatorDots, navigateToPreviousImageButton, navigateToNextImageButton);

        } else {
            displayPlaceholderView();

            // No share icon in the action bar when there is nothing to share
            setTitleWithMenu(null, "");
        }
    }

    /**
     * Method to initialize and shows share dialog
     */
    private void invokeShareDialog(final RealmPromotions currentPromotion) {
        // The progress bar is dismissed in onResourceReady, or in onLoadFailed when the image
        // does not load.
        mProgressBarController.show(getResources().getString(
                R.string.please_wait));
        // The share image comes from the social share URL, or from the promotion URL when that one
        // is null or blank; a value of only spaces therefore loads getUrl().
        String imageUrl = currentPromotion.getSocialShareUrl();
        if (imageUrl == null || imageUrl.trim().equals("")) {
            imageUrl = currentPromotion.getUrl();
        }

        // Glide loads asynchronously, so the progress bar shown above stays up until one of the
        // callbacks below runs.
        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .apply(new RequestOptions().fitCenter().override(PROMOTION_SHARE_IMAGE_WIDTH, PROMOTION_SHARE_IMAGE_HEIGHT))
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The bitmap is stored on the promotion and read back from it for the
                        // dialog, together with both URLs and the screen size in pixels, from
                        // which the dialog works out its own size.
                        downloadedBitmap = resource;
                        mProgressBarController.dismiss();
                        currentPromotion.setPromoShareImage(downloadedBitmap);

                        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

                        PromotionShareDialogFragment dialog =
                                PromotionShareDialogFragment.newInstance(currentPromotion.getPromoShareImage(),
                                        currentPromotion.getSocialShareUrl(), currentPromotion.getUrl(),
                                        displayMetrics.widthPixels, displayMetrics.heightPixels);
                        dialog.show(getSupportFragmentManager(), null);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load only closes the progress bar: no dialog opens and the user
                        // is not told.
                        mProgressBarController.dismiss();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    @Override
    public void activityInitialization() {
        secondTitle = getResources().getString(
                R.string.slider_promotion_title);
        // Adds the share icon to the action bar; initializePromotionsViewpager removes it again
        // when there are no promotions.
        setTitleWithMenu(Utilities.getDrawable(this, R.drawable.generic_share_icon), "");

        // Initialize promotions layout
        DrawerLayout wholeview = findViewById(R.id.drawer_layout);
        // Inserts the promotions layout as the drawer's first child, so the findViewById calls
        // below only succeed after this line.
        wholeview.addView(getLayoutInflater().inflate(R.layout.activity_promotions, wholeview,
                false), GymConstants.ZERO);

        findViewById(R.id.relativePromo).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        findViewById(R.id.button_layout).setBackgroundColor(MiGymColorUtil.getBackgroundColor());

        layoutIndicatorDots = findViewById(R.id.dots);
        promotionText = findViewById(R.id.promotion_text);
        promotionText.setTextColor(appTextColor);

        promotionTargetButton = findViewById(R.id.promotion_target_button);
        promotionTargetButton.setTextColor(MiGymColorUtil.getTitleTextColor());

        // Navigation buttons
        navigateToNextImageButton = findViewById(R.id.navigation_after);
        navigateToNextImageButton.setColorFilter(appTextColor);
        navigateToPreviousImageButton = findViewById(R.id.navigation_before);
        navigateToPreviousImageButton.setColorFilter(appTextColor);

        promotionTargetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen from the tag set by createButtonForPromotions. A monetary
                // target matches none of the branches, so its Redeem button has no click action.
                if (allPromotionData.size() > GymConstants.ZERO) {
                    String targetUrl = v.getTag().toString();

                    // Either the Share button, or a target action: make a call, send an email or open a website
                    if (targetUrl.equals(getResources().getString(R.string.share_promotion_share))) {
                        // Sharing needs a connection; offline, the click does nothing.
                        if (CheckConnectivity.internetOn(PromotionsActivity.this)) {
                            RealmPromotions currentPromotion = getCurrentPromotion(currentIndex);
                            if (currentPromotion != null) {
                                invokeShareDialog(currentPromotion);
                            }
                        }
                    } else if (Utilities.isPhoneNumber(targetUrl)) {
                        String number = targetUrl.trim();
                        Utilities.callPhoneNumber(getCurrentContext(), number);
                    } else if (Utilities.isEmailAddress(targetUrl)) {
                        String emailAddress = targetUrl.trim();
                        // Use the email string AND include the app name and the
                        // gym address

                        try {
                            // The body is the enquiry text, the app name and the gym address
                            // joined by spaces, and the recipient is the trimmed target.
                            String emailBody = getResources().getString(
                                    R.string.promotion_enquery)
                                    + " "
                                    + getResources().getString(
                                    R.string.app_name)
                                    + " "
                                    + selectedGym.getAddress();
                            Utilities.sendMail(getCurrentContext(), emailBody,
                                    emailAddress, "", "",
                                    GymConstants.EMAIL_REQ_CODE);
                        } catch (ActivityNotFoundException e) {
                            FirebaseController.recordException(e);
                        }
                    } else if (!Utilities.isMonetaryValue(targetUrl)) {
                        // We have a URL so open it / or website
                        String finalUrl = targetUrl.trim();
                        if (!finalUrl.startsWith("http://") && !finalUrl.startsWith("https://")) {
                            // Put http:// if it is not there
                            finalUrl = "http://" + finalUrl;
                        }
                        Utilities.openWebsiteInFullBrowser(finalUrl, PromotionsActivity.this);
                    }
                } else {
                    LogUtil.d("RealmPromotions", "No promotion datas");
                }
            }
        });
    }

    /**
     * call back method from fragment by which it informs the activity about
     * menu button click on action bar. It invokes the dialog to share the
     * current promotion image
     */
    @Override
    public void onActionbarMenuButtonClicked() {
        // Follows the same path as the share button: it runs only when online and when a promotion
        // exists at currentIndex.
        if (CheckConnectivity.internetOn(PromotionsActivity.this)) {
            RealmPromotions currentPromotion = getCurrentPromotion(currentIndex);
            if (currentPromotion != null) {
                invokeShareDialog(currentPromotion);
            }
        }
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews below uses the views found in activityInitialization, so they must already be
        // set up at this point.
        super.init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName();

        // Initialize components
        mProgressBarController = new ProgressBarController(this);

        initViews();

        // Social sharing helper
        socializeAlert = new SocialShareImplementation(getCurrentContext());

        // Check if there is a new notification and launch it (push
        // notification)
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);


        // Let's create the internetConnection listener instance to check if internet unavailable
        internetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this,
                findViewById(R.id.network_offline_banner_layout));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Remove the listener that checks if the Internet had gone
        NetworkHelper.removeInternetConnectionListener(this, internetConnectionChecker);
    }

    @Override
    public void onInternetConnectionChanged(boolean isOnline) {
        // Show or hide the banner as per internet availability
        NetworkHelper.showOrHideOfflineBanner(findViewById(R.id.network_offline_banner_layout), isOnline);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Track Flurry metrics
        String flurryKey = GymConfig.getInstance().getFlurry_product_key();
        // A Flurry session starts only when a product key is configured; onStop ends the session
        // whether or not one was started.
        if (flurryKey != null && !TextUtils.isEmpty(flurryKey)) {
            FlurryMetricsController.startSession(this, flurryKey);
            FlurryMetricsController.setupPageViewedMetric("View Announcements",
                    null, this);
        }
    }

    @Override
    protected void onStop() {

        // Close Flurry session, if Flurry is enabled
        FlurryMetricsController.endFlurrySession(this);

        // super.onStop runs only after the Flurry session has been closed.
        super.onStop();
    }

    @Override
    public void onViewPagerScreenSelected(int position, RealmModel realmModel) {
        // The index is saved before the type check, so it follows the page even when the model is
        // not a promotion.
        currentIndex = position; // Keep index
        if (realmModel instanceof RealmPromotions) {
            RealmPromotions selectedPromotion = (RealmPromotions) realmModel;
            String currentTarget = selectedPromotion.getTarget();
            String currentText = selectedPromotion.getText();
            createButtonForPromotions(currentTarget);

            // Every page change logs a page view with the caption as its parameter.
            Map<String, String> eventParamMap = new HashMap<>();
            eventParamMap.put("Announcement caption", currentText);
            FlurryMetricsController.setupPageViewedMetric("View Announcements", eventParamMap, this);

            promotionText.setText(currentText);
        }
    }

    @Override
    public void refreshScreen(){
        LogUtil.d("refreshScreen", "====loadPromotions====");
        // Rebuilds the pager from Realm; currentIndex keeps its old value until the next page is
        // selected.
        initializePromotionsViewpager();
    }

    /**
     * Called by PromotionShareDialogFragment on Continue. name receives the user's typed message,
     * which is passed first to sharePromotionsData.
     */
    public void sharePromotion(Bitmap promotionShareImage, String name, String socialShareUrl) {
        socializeAlert.sharePromotionsData(name, promotionShareImage, socialShareUrl);
    }
}
