/*
 * Shows the signed-in member's gym membership card as a barcode, or else a login prompt or a
 * placeholder. activityInitialization binds and colours the views, hides the login layout and both
 * card layouts, and leaves the progress layout showing. It then calls
 * displayLoginOrMemberCardView, which picks a view from the stored auth token and the membership
 * data cached in Realm. That choice runs again when the login screen returns and on every
 * connectivity change. When the cache is missing or holds a "temporal" number, the profile is
 * fetched and MemberProfileInfoHandler draws the result, while the Google Pay buttons go through
 * GenerateJwtService and GenerateJwtHandler.
 */
package com.syterel.com.android.migym.view.views;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.google.pay.model.JWTModel;
import com.syterel.com.android.migym.google.pay.service.GenerateJwtService;
import com.syterel.com.android.migym.google.pay.util.GooglePayUtility;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmMembershipData;
import com.syterel.com.android.migym.reservationflow.view.ReservationBaseActivity;
import com.syterel.com.android.migym.service.MemberProfileInfoService;
import com.syterel.com.android.migym.util.button.MiGymButtonUtil;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.custom.RoundedCornersTransformation;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.image.ImagePicker;
import com.syterel.com.android.migym.util.miscellaneous.BarcodeUtil;
import com.syterel.com.android.migym.util.miscellaneous.PermissionsUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.android.migym.util.securePreference.AESEncryption;
import com.syterel.com.migym.memberme.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.BarcodeFormat;

import java.util.Observable;
import java.util.Observer;

public class LoginEnabledBarcodeActivity extends BaseSherlockActivity implements InternetConnectionListener {
    /**
     * Compared case-insensitively with the cached membership number type; on a match the cached
     * card is not drawn, and the profile is fetched again (or the offline placeholder is shown).
     */
    private final static String TEMPORAL_MEMBERSHIP_NUMBER = "temporal";
    /**
     * Barcode bitmap height in pixels; the width comes from BARCODE_WIDTH, which depends on the
     * screen.
     */
    private final int BARCODE_HEIGHT = 300;
    /**
     * Request code for the image picker; its result is decoded by ImagePicker and shown as the
     * user photo.
     */
    private final static int INTENT_CAMERA_AND_GALLERY = 200;
    /**
     * Used on two separate channels: as the activity request code for the login flow, and as the
     * permission request code when asking for the camera. onActivityResult and
     * onRequestPermissionsResult each handle their own.
     */
    private final static int INTENT_LOGIN = 300;
    /**
     * Request code that onActivityResult turns into a saved, canceled or failed toast for the
     * Google Pay save.
     */
    private final static int SAVE_TO_ANDROID = 1101;

    private FrameLayout frameLayoutProgressLoading;
    private LinearLayout placeholderLayout;
    private TextView placeholderTextview;
    private ImageView placeholderImageview;

    private LinearLayout layoutMemberCardLogin;
    private LinearLayout memberCardDisplayLayoutWithUserImage;
    private LinearLayout membercardDisplayLayoutWithoutUserImage;

    private ImageView imageviewMemberCardBarcode;
    private TextView textviewMemberCardLoginInstruction;
    private TextView textviewMemberCardLoginAccount;
    private TextView textviewMemberCardLogin;

    private ImageView imageViewMemberCardImage;
    private ImageView imageViewMemberCardImageWithoutImage;
    private ImageView imageviewMemberCardUser;
    private TextView textviewMemberCardInstruction;
    private TextView textviewMemberCardInstructionWithoutImage;
    private TextView textviewmemberCardUserName;
    private TextView textviewmemberCardUserNameWithoutImage;
    private TextView textviewMemberCarduserCardName;
    private TextView textviewMemberCarduserCardNameWithoutImage;
    private MiGymPrimaryButton buttonviewMemberCardDone;
    private MiGymPrimaryButton buttonviewMemberCardDoneWithoutImage;
    private TextView textviewMemberCardUploadPhoto;

    private FrameLayout frameLayoutUserImage;
    private ImageView imageviewMembercardCamera;
    private ImageView imageviewMemberCardLockIcon;
    private ImageView imageviewMemberCardLockIconWithoutUserImage;

    /**
     * Button the user can tap to save the membership card to Google Pay
     */
    private ImageButton memberCardWithoutUserImageAndroidPayButton;
    /**
     * Google Pay button in the layout with a user photo; it is styled and hidden under exactly the
     * same rules as the button without a photo.
     */
    private ImageButton androidPayButton;

    /**
     * Read once in activityInitialization and used as the background of the main, progress and
     * placeholder layouts.
     */
    private int mainBackgroundColor;
    private int mainBrandColor;
    private ProgressBarController mProgressBarController;
    /**
     * Selected gym id, read again in every onResume; the stored user photo is saved and loaded
     * under this key.
     */
    private String gymResultID;
    /**
     * Starts at 600 but is overwritten on each barcode draw with screen width minus 100, e.g. a
     * 1080 px wide screen gives 980.
     */
    private int BARCODE_WIDTH = 600;
    /**
     * Kept so onDestroy can unregister the listener that activityInitialization registered.
     */
    private InternetConnectionChecker internetConnectionChecker;


    /**
     * Builds the screen and then makes the first choice of view; later choices reuse
     * displayLoginOrMemberCardView.
     */
    @Override
    public void activityInitialization() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with attachToRoot false and then added at index 0, so the content sits beneath
        // the drawer's other children.
        View contentView = inflater.inflate(R.layout.activity_login_enabled_barcode, mDrawerLayout, false);
        mDrawerLayout.addView(contentView, 0);

        mainBackgroundColor = MiGymColorUtil.getBackgroundColor();
        mainBrandColor = MiGymColorUtil.brandColor();
        mProgressBarController = new ProgressBarController(this);

        frameLayoutProgressLoading = (FrameLayout) findViewById(R.id.progress_loading_layout);
        placeholderLayout = (LinearLayout) findViewById(R.id.placeholder_layout);
        memberCardWithoutUserImageAndroidPayButton = (ImageButton) findViewById(R.id.member_card_without_user_image_android_pay_button);
        androidPayButton = (ImageButton) findViewById(R.id.android_pay_button);
        placeholderTextview = (TextView) findViewById(R.id.placeholder_text);
        placeholderImageview = (ImageView) findViewById(R.id.placeholder_image);

        layoutMemberCardLogin = (LinearLayout) findViewById(R.id.member_card_login_layout);
        imageviewMemberCardBarcode = (ImageView) findViewById(R.id.member_card_barcode_image);
        textviewMemberCardLoginInstruction = (TextView) findViewById(R.id.member_card_login_instruction);
        textviewMemberCardLoginAccount = (TextView) findViewById(R.id.member_card_login_account);
        textviewMemberCardLogin = (TextView) findViewById(R.id.member_card_login);

        textviewMemberCardInstruction = (TextView) findViewById(R.id.member_card_instructions);
        textviewMemberCardInstructionWithoutImage = (TextView) findViewById(R.id.member_card_instructions_without_user_image);
        imageviewMemberCardUser = (ImageView) findViewById(R.id.member_card_user_image);
        textviewmemberCardUserName = (TextView) findViewById(R.id.member_card_user_name);
        textviewmemberCardUserNameWithoutImage = (TextView) findViewById(R.id.member_card_user_name_without_user_image);
        textviewMemberCarduserCardName = (TextView) findViewById(R.id.member_card_user_card_name);
        textviewMemberCarduserCardNameWithoutImage = (TextView) findViewById(R.id.member_card_user_card_name_without_user_image);
        buttonviewMemberCardDone = (MiGymPrimaryButton) findViewById(R.id.member_card_done_button);
        buttonviewMemberCardDoneWithoutImage = (MiGymPrimaryButton) findViewById(R.id.member_card_done_button_without_user_image);

        imageViewMemberCardImage = (ImageView) findViewById(R.id.member_card_barcode_view);
        imageViewMemberCardImageWithoutImage = (ImageView) findViewById(R.id.member_card_barcode_view_without_user_image);
        frameLayoutUserImage = (FrameLayout) findViewById(R.id.member_card_photo_layout);
        textviewMemberCardUploadPhoto = (TextView) findViewById(R.id.member_card_upload_photo);
        imageviewMembercardCamera = (ImageView) findViewById(R.id.member_card_camera_image);
        imageviewMemberCardLockIcon = (ImageView) findViewById(R.id.member_card_lock_icon);
        imageviewMemberCardLockIconWithoutUserImage = (ImageView) findViewById(R.id.member_card_lock_icon_without_user_image);

        membercardDisplayLayoutWithoutUserImage = (LinearLayout) findViewById(R.id.member_card_display_layout_without_user_image);
        memberCardDisplayLayoutWithUserImage = (LinearLayout) findViewById(R.id.member_card_display_layout_with_user_image);


        contentView.findViewById(R.id.main_layoutview).setBackgroundColor(mainBackgroundColor);

        // Connectivity changes arrive in onInternetConnectionChanged; the returned checker is
        // stored for removal in onDestroy.
        internetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this, contentView.findViewById(R.id.network_offline_banner_layout));

        frameLayoutProgressLoading.setBackgroundColor(mainBackgroundColor);
        // Progress stays visible until one of the display methods hides it, so the user sees
        // loading while the view is chosen or fetched.
        frameLayoutProgressLoading.setVisibility(View.VISIBLE);
        placeholderLayout.setBackgroundColor(mainBackgroundColor);

        // Both buttons get the same secondary colours; only the one inside the visible card layout
        // is ever seen.
        GooglePayUtility.setupGooglePayButton(this, memberCardWithoutUserImageAndroidPayButton, MiGymButtonUtil.getSecondaryButtonBackgroundColor(), MiGymButtonUtil.getSecondaryButtonForegroundColor());
        GooglePayUtility.setupGooglePayButton(this, androidPayButton, MiGymButtonUtil.getSecondaryButtonBackgroundColor(), MiGymButtonUtil.getSecondaryButtonForegroundColor());

        // Google Pay is hidden for aggregate apps or when it is not enabled in the gym config
        if (Preferences.isAggregateApp(this) || !gymConfig.isAndroidPayEnabled()) {
            memberCardWithoutUserImageAndroidPayButton.setVisibility(View.GONE);
            androidPayButton.setVisibility(View.GONE);
        }

        placeholderTextview.setTextColor(appTextColor);
        placeholderImageview.setColorFilter(appTextColor);
        imageviewMembercardCamera.setVisibility(View.GONE);
        imageviewMemberCardLockIcon.setColorFilter(appTextColor);
        imageviewMemberCardLockIconWithoutUserImage.setColorFilter(appTextColor);
        imageviewMemberCardBarcode.setColorFilter(appTextColor);
        textviewMemberCardLoginInstruction.setTextColor(appTextColor);
        frameLayoutUserImage.setBackgroundColor(appTextColor);
        textviewMemberCardUploadPhoto.setTextColor(appTextColor);
        textviewMemberCardUploadPhoto.setVisibility(View.GONE);
        imageviewMemberCardUser.setBackgroundColor(mainBackgroundColor);
        textviewMemberCardLoginAccount.setTextColor(appTextColor);
        String keyValue = getResources().getString(R.string.bar_code_login_account);
        // A literal text replace of the "{%1s}" token, not a format call, so any other tokens in
        // the string stay as they are.
        keyValue = keyValue.replace("{%1s}", selectedGym.getShortName());
        textviewMemberCardLoginAccount.setText(keyValue);
        imageviewMembercardCamera.setColorFilter(mainBrandColor);
        textviewMemberCardLogin.setTextColor(mainBrandColor);
        // Clears the selected event to "-1" and opens the reservation flow in settings mode. When
        // it returns, onActivityResult reruns the view choice whatever the result code was.
        textviewMemberCardLogin.setOnClickListener(v -> {
            Preferences.setSelectedEventIdToPreference(this, "-1");
            Intent intent = new Intent(LoginEnabledBarcodeActivity.this, ReservationBaseActivity.class);
            intent.putExtra("isSettings", true);
            startActivityForResult(intent, INTENT_LOGIN);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        });

        textviewMemberCardInstruction.setTextColor(appTextColor);
        textviewMemberCardInstructionWithoutImage.setTextColor(appTextColor);
        textviewmemberCardUserName.setTextColor(appTextColor);
        textviewmemberCardUserNameWithoutImage.setTextColor(appTextColor);
        textviewMemberCarduserCardName.setTextColor(appTextColor);
        textviewMemberCarduserCardNameWithoutImage.setTextColor(appTextColor);

        MiGymColorUtil.setColorToDrawables(textviewMemberCarduserCardName, appTextColor);
        MiGymColorUtil.setColorToDrawables(textviewMemberCarduserCardNameWithoutImage, appTextColor);

        // All three layouts start hidden, so only the method chosen next reveals one.
        layoutMemberCardLogin.setVisibility(View.GONE);
        membercardDisplayLayoutWithoutUserImage.setVisibility(View.GONE);
        memberCardDisplayLayoutWithUserImage.setVisibility(View.GONE);

        displayLoginOrMemberCardView();
    }

    /**
     * Three independent checks on the same request code; at most one of them matches, since the
     * codes differ.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_CAMERA_AND_GALLERY) {
            // A null bitmap, e.g. from a cancelled pick, is ignored by setUserProfileImageToView.
            Bitmap bitmap = ImagePicker.getImageFromResult(this, resultCode, data);
            setUserProfileImageToView(bitmap);
        }

        if (requestCode == INTENT_LOGIN) {
            // Runs on any result code, so a cancelled login simply shows the login view again, and
            // a successful one moves on to the card or the fetch.
            displayLoginOrMemberCardView();
        }

        // Stays empty for every request code other than SAVE_TO_ANDROID, so only the Google Pay
        // save produces a toast.
        String message = "";
        switch (requestCode) {
            case SAVE_TO_ANDROID:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        message = "saved";
                        break;
                    case Activity.RESULT_CANCELED:
                        message = "canceled";
                        break;
                    default:
                        // Any result other than OK or CANCELED reads the wallet error code extra,
                        // defaulting to -1, e.g. "failed error code: -1" when the extra is absent.
                        int errorCode = data.getIntExtra("com.google.android.gms.wallet.EXTRA_ERROR_CODE", -1);
                        message = "failed error code: " + errorCode;
                        break;
                }

                break;
        }

        if (!message.equals("")) {
            ToastController.showToastMessage(this, message);
        }
    }

    /**
     * Runs the base setup, records this class name as the open activity in GymManager, sets the
     * title and may redirect to the notifications page.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName();
        setCenterAlignedTitle(getResources().getString(R.string.title_bar_code_login));
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the connectivity listener so no callbacks reach a destroyed activity.
        NetworkHelper.removeInternetConnectionListener(this, internetConnectionChecker);
    }

    @Override
    public void onInternetConnectionChanged(boolean isOnline) {
        NetworkHelper.showOrHideOfflineBanner(findViewById(R.id.network_offline_banner_layout), isOnline);
        displayLoginOrMemberCardView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Gives brightness control back to the system, undoing the full brightness set while
        // drawing a barcode.
        Utilities.setScreenBrightnessTo(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera permission was requested with INTENT_LOGIN as its code; once it is granted,
        // the same picker opens as on a camera icon tap.
        if (PermissionsUtil.isPermissionGranted(requestCode, INTENT_LOGIN, grantResults, this, Manifest.permission.CAMERA)) {
            Intent intent = ImagePicker.getPickImageIntent(this);
            startActivityForResult(intent, INTENT_CAMERA_AND_GALLERY);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so switching gyms elsewhere changes which stored photo is
        // shown.
        gymResultID = Preferences.getSelectedGymIDFromPreference(this);
        Bitmap bitmap = Preferences.getCurrentUserImage(this, gymResultID);
        // The stored image goes through setUserProfileImageToView, which also saves it again under
        // the same gym id.
        setUserProfileImageToView(bitmap);
    }

    @Override
    public void onStart() {
        super.onStart();
        FlurryMetricsController.setupPageViewedMetric("View Membership Card", null, this);
    }

    @Override
    public void refreshScreen() {
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }

    /**
     * This method looks into the app.realm and displays a barcode to staff if there is a valid membership number present.
     */
    private void displayLoginOrMemberCardView() {
        // Skipped while finishing, since this runs from callbacks such as connectivity changes
        // that can arrive late.
        if (!isFinishing()) {
            String apiToken = Preferences.getAuthToken(this, selectedGym.getId());
            RealmMasterDao realmGymManager = RealmMasterDao.getInstance();
            // The Realm lookup key is the encrypted auth token, so cached membership data is tied
            // to the current login of the selected gym.
            RealmMembershipData realmMembershipData = realmGymManager.getMembershipData(AESEncryption.encrypt(this, apiToken));
            // Null data or a null type becomes an empty string, so the equalsIgnoreCase check
            // below never has a null receiver.
            String membershipNumberType = realmMembershipData != null && realmMembershipData.getMembershipNumberType() != null ? realmMembershipData.getMembershipNumberType() : "";

            boolean isConnected = new CheckConnectivity().checkNow(this);
            boolean isTemporalMembership = membershipNumberType.equalsIgnoreCase(TEMPORAL_MEMBERSHIP_NUMBER);

            // The branches run in this order: with no token the login view wins even if data is
            // cached; then missing or temporal data needs a fetch; otherwise the cache is drawn.
            // For example, a token with cached type "TEMPORAL" while online leads to the API
            // fetch.
            if (apiToken.isEmpty()) {
                displayLoginView();
            } else if (realmMembershipData == null || isTemporalMembership) {
                if (isConnected) {
                    retrieveMemberProfileInfoFromAPI(apiToken);
                } else {
                    displayNetworkOfflinePlaceholderView();
                }
            } else {
                displayMemberCardView(realmMembershipData);
            }
        }
    }

    /**
     * Display the login screen for "no user"
     */
    private void displayLoginView() {
        // The card layouts are hidden too, since this can follow a card view after a logout.
        frameLayoutProgressLoading.setVisibility(View.GONE);
        layoutMemberCardLogin.setVisibility(View.VISIBLE);
        membercardDisplayLayoutWithoutUserImage.setVisibility(View.GONE);
        memberCardDisplayLayoutWithUserImage.setVisibility(View.GONE);
    }

    /**
     * Having made an API call or read the membership number from realm model and displays membership number.
     *
     * @param realmMembershipData - the Realm model holding the membership response.
     */
    private void displayMemberCardView(RealmMembershipData realmMembershipData) {
        // This is reached with a null argument when MemberProfileInfoHandler finds no data; that
        // case falls through to the placeholder.
        layoutMemberCardLogin.setVisibility(View.GONE);

        if (realmMembershipData != null) {
            String firstName = realmMembershipData.getFirstName();
            String photoUrl = realmMembershipData.getPhotoUrl();
            String membershipNumber = realmMembershipData.getMembershipNumber();
            String title = firstName;
            // With an empty first name the title stays empty, and the "{%1s}" template is not
            // used.
            if (!firstName.isEmpty()) {
                title = getResources().getString(R.string.bar_code_users_card).replace("{%1s}", firstName);
            }

            // Data with an empty membership number still gets the placeholder, because there is
            // nothing to encode.
            if (membershipNumber.isEmpty()) {
                displayPlaceholderView();
            } else {
                hidePlaceholderView();

                // An empty photo URL picks the layout without a photo. Each branch wires its own
                // done and Google Pay buttons, and both pass the membership number and first name
                // to setupWalletObjects.
                if (photoUrl.isEmpty()) {
                    membercardDisplayLayoutWithoutUserImage.setVisibility(View.VISIBLE);
                    memberCardDisplayLayoutWithUserImage.setVisibility(View.GONE);

                    textviewmemberCardUserNameWithoutImage.setText(title);
                    textviewMemberCarduserCardNameWithoutImage.setText(membershipNumber);
                    imageViewMemberCardImageWithoutImage.setImageBitmap(getMemberCardBitmap(membershipNumber));

                    buttonviewMemberCardDoneWithoutImage.setOnClickListener(v -> returnToHome());

                    memberCardWithoutUserImageAndroidPayButton.setOnClickListener(view -> setupWalletObjects(membershipNumber, firstName));

                } else {
                    membercardDisplayLayoutWithoutUserImage.setVisibility(View.GONE);
                    memberCardDisplayLayoutWithUserImage.setVisibility(View.VISIBLE);

                    textviewmemberCardUserName.setText(title);
                    textviewMemberCarduserCardName.setText(membershipNumber);
                    imageViewMemberCardImage.setImageBitmap(getMemberCardBitmap(membershipNumber));
                    frameLayoutUserImage.setVisibility(View.VISIBLE);

                    buttonviewMemberCardDone.setOnClickListener(v -> returnToHome());

                    // Corner radius and margin passed to RoundedCornersTransformation for the
                    // member photo.
                    int radius = 5;
                    int margin = 2;
                    RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(photoUrl);
                    RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(Utilities.getDrawable(this, R.drawable.generic_placeholder_image_one_width));
                    // Glide loads the photo URL asynchronously into the user image view, after the
                    // card and barcode have already been shown.
                    requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(this, radius, margin))).into(imageviewMemberCardUser);

                    androidPayButton.setOnClickListener(view -> setupWalletObjects(membershipNumber, firstName));
                }

                // The camera listener asks for camera permission first; if it is already granted,
                // the picker opens at once, and otherwise onRequestPermissionsResult opens it
                // later.
                imageviewMembercardCamera.setOnClickListener(view -> {
                    if (PermissionsUtil.checkPermission(LoginEnabledBarcodeActivity.this, Manifest.permission.CAMERA, INTENT_LOGIN)) {
                        Intent intent = ImagePicker.getPickImageIntent(LoginEnabledBarcodeActivity.this);
                        startActivityForResult(intent, INTENT_CAMERA_AND_GALLERY);
                    }
                });
            }
        } else {
            displayPlaceholderView();
        }
        // Progress is hidden on every path, including the placeholder paths.
        frameLayoutProgressLoading.setVisibility(View.GONE);
    }

    /**
     * Starts home and finishes this activity, so back from home does not return to the card.
     */
    private void returnToHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * Shows a progress dialog that GenerateJwtHandler dismisses when the service reports back. The
     * membership number fills three argument positions, and the first name the remaining one.
     */
    private void setupWalletObjects(String objectId, String name) {
        mProgressBarController.show(getResources().getString(R.string.please_wait));

        String gymId = selectedGym.getId();
        GenerateJwtHandler generateJwtHandler = new GenerateJwtHandler();
        GenerateJwtService generateJwtService = new GenerateJwtService(this);
        // The service is new in each call; any observers it holds are cleared, so only this
        // handler gets the result.
        if (generateJwtService.countObservers() > 0) {
            generateJwtService.deleteObservers();
        }
        generateJwtService.addObserver(generateJwtHandler);
        generateJwtService.generateJwt(gymId, objectId, objectId, name, objectId);
    }


    /**
     * Displays placeholder layout for offline instead of the membership card view
     */
    private void displayNetworkOfflinePlaceholderView() {
        placeholderLayout.setVisibility(View.VISIBLE);
        String text = getResources().getString(R.string.temporal_membership_card_unavailable_during_offline);
        placeholderTextview.setText(text);
        frameLayoutProgressLoading.setVisibility(View.GONE);
    }

    /**
     * Displays a placeholder naming the location when no membership number is available
     */
    private void displayPlaceholderView() {
        placeholderLayout.setVisibility(View.VISIBLE);

        String locationName = "";
        if (selectedGym != null) {
            // The full gym name is used when set, otherwise the short name; with no selected gym
            // the token is replaced by an empty string.
            locationName = selectedGym.getName() != null ? selectedGym.getName() : selectedGym.getShortName();
        }

        String text = getResources().getString(R.string.membership_number_unavailable_placeholder);
        placeholderTextview.setText(text);

        // The text is read back from the view and the "{location_full_name}" token is replaced
        // with a literal replace.
        String existingText = placeholderTextview.getText().toString();
        String newString = existingText.replace("{location_full_name}", locationName);
        placeholderTextview.setText(newString);
        frameLayoutProgressLoading.setVisibility(View.GONE);
    }

    private void hidePlaceholderView() {
        // Only the placeholder is hidden; the calling code then reveals one of the card layouts.
        placeholderLayout.setVisibility(View.GONE);
    }

    /**
     * Encodes the membership number at near screen width and 300 px height in the barcode format
     * set in the gym config.
     */
    private Bitmap getMemberCardBitmap(String membershipNumber) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        BARCODE_WIDTH = width - 100;
        BarcodeFormat barcodeFormatValidator = BarcodeUtil.getBarcodeFormat(gymConfig.getBarcode_type());
        Bitmap bitmapBarcode = null;
        try {
            bitmapBarcode = BarcodeUtil.encodeAsBitmap(membershipNumber, barcodeFormatValidator, BARCODE_WIDTH, BARCODE_HEIGHT);
            // Brightness is raised to full only once a barcode has been encoded; onPause hands
            // brightness back by passing BRIGHTNESS_OVERRIDE_NONE.
            Utilities.setScreenBrightnessTo(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, this);
        } catch (Exception e) {
            // Encoding failures are recorded and not rethrown; the blank bitmap below is returned
            // instead.
            FirebaseController.recordException(e);
        }

        // A blank ARGB_8888 bitmap of the same size is used when encoding failed or produced
        // nothing, so the ImageView always gets a bitmap and brightness stays unchanged.
        if (bitmapBarcode == null) {
            Bitmap.Config conf = Bitmap.Config.ARGB_8888;
            bitmapBarcode = Bitmap.createBitmap(BARCODE_WIDTH, BARCODE_HEIGHT, conf);
        }
        return bitmapBarcode;
    }

    /**
     * Observer for the profile fetch. It ignores the data it receives and reads Realm again with
     * the encrypted token, so it draws whatever the service stored there. With a null or empty
     * token the data stays null and the placeholder shows.
     */
    class MemberProfileInfoHandler implements Observer {
        private final String apiAuthToken;

        public MemberProfileInfoHandler(String apiToken) {
            this.apiAuthToken = apiToken;
        }

        @Override
        public void update(Observable observable, Object data) {
            // The activity can finish before the network response arrives; drawing is skipped
            // then.
            if (!isFinishing()) {
                RealmMembershipData realmMembershipData = null;
                if (apiAuthToken != null && !apiAuthToken.isEmpty()) {
                    RealmMasterDao realmGymManager = RealmMasterDao.getInstance();
                    realmMembershipData = realmGymManager.getMembershipData(AESEncryption.encrypt(LoginEnabledBarcodeActivity.this, apiAuthToken));
                }
                displayMemberCardView(realmMembershipData);
            }
        }
    }

    /**
     * Fetch member profile details using {@link MemberProfileInfoService}.
     *
     * @param apiToken - the token used to authenticate the API
     */
    private void retrieveMemberProfileInfoFromAPI(String apiToken) {
        // Progress is shown again, because this can follow a card already shown after a
        // connectivity change.
        frameLayoutProgressLoading.setVisibility(View.VISIBLE);
        MemberProfileInfoService memberProfileInfoService = new MemberProfileInfoService(LoginEnabledBarcodeActivity.this);
        if (memberProfileInfoService.countObservers() > 0) {
            memberProfileInfoService.deleteObservers();
        }
        // The handler keeps the token so it can find the stored data once the service notifies it.
        memberProfileInfoService.addObserver(new MemberProfileInfoHandler(apiToken));
        memberProfileInfoService.getMemberProfileDetails(apiToken);
    }

    /**
     * Stores the image and shows it as the user profile image.
     *
     * @param bitmap - the image to be displayed.
     */
    private void setUserProfileImageToView(Bitmap bitmap) {
        if (bitmap != null) {
            //change the image in shared preference
            Preferences.saveCurrentUserImage(this, gymResultID, bitmap);

            //display the user image
            imageviewMemberCardUser.setImageBitmap(bitmap);
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // once a photo appears.
            textviewMemberCardUploadPhoto.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Observer for the JWT request. It dismisses the progress dialog on every notification, but
     * starts the Google Pay save only when the data is a JWTModel; any other result just ends the
     * wait with no message.
     */
    public class GenerateJwtHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            mProgressBarController.dismiss();
            if (data instanceof JWTModel) {
                GooglePayUtility.saveCardToAndroidPay(data, LoginEnabledBarcodeActivity.this);
            }
        }
    }
}
