/*
 * Shows the contact page for the gym selected in preferences: address, hours, email, website,
 * phone numbers, social media icons and a map. activityInitialization inflates the layout into the
 * drawer and loads the gym from RealmMasterDao. It calls initView only when the gym and its short
 * name are present; initView fills the views, hides empty sections and attaches the click
 * handlers. initView requests the map asynchronously, so onMapReady runs later and reads
 * currentGym to place a marker. The address, email, website and social URL fields are set in
 * initView and then read, and sometimes rewritten, by the click handlers.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.google.map.util.MapUtils;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmPhone;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.custom.CustomScrollView;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.GoogleMapWithScrollFix;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.migym.memberme.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.util.List;

public class ContactUsActivity extends BaseSherlockActivity implements OnMapReadyCallback, InternetConnectionListener {
    /**
     * Holds the most recent department label created by getDynamicTextView, so after the phone
     * loop it refers to the last row's label only.
     */
    private TextView phone;
    private String facebook_Url;
    private String twitter_Url;
    private String youtube_url;
    private ImageView facebookImage;
    private ImageView youTubeImage;
    private ImageView twitterImage;
    private ImageView instagramImage;
    private String instagram_url;
    /**
     * Starts empty and is built in initView from street, city, state and zip. Navigation, the
     * email log and the website log read it.
     */
    private String address = "";
    private String e_mail;
    private TextView email;
    private String web_site = "";
    private TextView website;
    private TextView addressOverlay;
    private TextView gymNameText;
    private TextView hoursInfo;
    /**
     * Set by isUrlFound in initView; initView shows the social icon row when any of the four flags
     * is true.
     */
    private boolean isFaceBookUrl = false;
    private boolean isTwitterUrl = false ;
    private boolean isYoutubeUrl = false;
    private boolean isInstagramUrl;
    /**
     * Set in activityInitialization and read by onMapReady; stays null when no gym matches the
     * stored ID.
     */
    private RealmGym currentGym;
    private InternetConnectionChecker internetConnectionChecker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(this);
        // Records this activity's class name in a static field on GymManager, so other code can
        // tell which screen is open.
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
        setCenterAlignedTitle(getResources().getString(R.string.title_activity_contact_us_activity));
        Utilities.currentActivity = this;
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
        // The returned checker is kept so onDestroy can hand the same instance to
        // removeInternetConnectionListener.
        internetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this, findViewById(R.id.network_offline_banner_layout)) ;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkHelper.removeInternetConnectionListener(this, internetConnectionChecker);
    }

    protected final void  goToWebsite(String url){
        Utilities.openWebsiteInFullBrowser(url, getCurrentContext());
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        // Tells the base activity that a back press on this screen should lead to the home screen.
        return true;
    }

    /**
     * this method is to initalise the UI Elements and their actions and functionalities
     */
    public void initView(RealmGym selectedGym) throws NullPointerException {
        // A missing part is null or the text "Null" in any case. Example: street "12 Main St",
        // city "Springfield", state "IL", zip "62701" yields "12 Main St, Springfield, IL 62701".
        // If the street is missing, tempAddress1 becomes "" and the city starts the address.
        String tempAddress1 = selectedGym.getAddress();
        if(tempAddress1 != null && !"Null".equalsIgnoreCase(tempAddress1.trim())){
            address = tempAddress1;
        }
        else{
            tempAddress1 = "";
        }

        String tempCity = selectedGym.getCity();
        if(tempCity != null && !"Null".equalsIgnoreCase(tempCity.trim())){
            // When the city is missing, address keeps the street alone. When the street is
            // missing, the city is used without a leading comma.
            address = tempAddress1.equals("") ? tempCity : tempAddress1 + ", " + tempCity;
        }

        String tempState = selectedGym.getState();
        if(tempState != null && !"Null".equalsIgnoreCase(tempState.trim())){
            // The state is joined with ", " only when something precedes it; otherwise it starts
            // the address.
            address = (address != null && !address.equals("")) ? address + ", " + tempState : tempState;
        }

        String tempZip = selectedGym.getZip() ;
        if(tempZip != null && !"Null".equalsIgnoreCase(tempZip.trim())){
            // The zip is joined with a single space rather than a comma, giving "IL 62701".
            address = (address != null && !address.equals("")) ? address + " " + tempZip : tempZip;
        }

        web_site = selectedGym.getWebsiteUrl();

        e_mail = selectedGym.getEmail();
         facebook_Url=selectedGym.getFacebookUrl();
         twitter_Url = selectedGym.getTwitterUrl();
         youtube_url = selectedGym.getYoutubeUrl();
         instagram_url = selectedGym.getInstagramUrl();

        gymNameText=(TextView) findViewById(R.id.gymName);
        gymNameText.setText(selectedGym.getName());
        gymNameText.setTextColor(appTextColor);

         facebookImage = (ImageView) findViewById(R.id.facebookImage);
        facebookImage.setColorFilter(gymConfig.getIconTintColor());
         twitterImage = (ImageView) findViewById(R.id.twitterImage);
        twitterImage.setColorFilter(gymConfig.getIconTintColor());
         youTubeImage = (ImageView) findViewById(R.id.youTubeImage);
        youTubeImage.setColorFilter(gymConfig.getIconTintColor());
        instagramImage = (ImageView)findViewById(R.id.instagramImage);
        instagramImage.setColorFilter(gymConfig.getIconTintColor());
        ImageView hoursIcon = (ImageView) findViewById(R.id.hoursIcon);
        hoursIcon.setColorFilter(gymConfig.getIconTintColor());
        ImageView locationIcon = (ImageView) findViewById(R.id.location_icon);
        locationIcon.setColorFilter(gymConfig.getIconTintColor());
        ImageView emailIcon = (ImageView) findViewById(R.id.emailIcon);
        ImageView desktopIcon = (ImageView) findViewById(R.id.desktopIcon);
        desktopIcon.setColorFilter(gymConfig.getIconTintColor());
        emailIcon.setColorFilter(gymConfig.getIconTintColor());
        ImageView phonesIcon = ((ImageView) findViewById(R.id.phoneIcon));
        phonesIcon.setColorFilter(gymConfig.getIconTintColor());
        hoursInfo = (TextView)findViewById(R.id.hours);
        hoursInfo.setTextColor(appTextColor);
        // This link color replaces the appTextColor set on the previous line, so the hours text is
        // shown in the link color.
        hoursInfo.setTextColor(MiGymColorUtil.getLinksTextColor(gymConfig));
        // Each call hides its icon when the URL is null, empty or "Null", and returns whether the
        // icon stays visible.
        isTwitterUrl = isUrlFound(twitter_Url, twitterImage);
        isFaceBookUrl = isUrlFound(facebook_Url, facebookImage);
        isYoutubeUrl = isUrlFound(youtube_url, youTubeImage);
        isInstagramUrl = isUrlFound(instagram_url, instagramImage);

        TextView phonesTextView = (TextView)findViewById(R.id.phonesHeader);
        phonesTextView.setTextColor(appTextColor);
        TextView emailTextView = (TextView)findViewById(R.id.emailHeader);
        emailTextView.setTextColor(appTextColor);
        TextView webTextView = (TextView)findViewById(R.id.webHeader);
        webTextView.setTextColor(appTextColor);
        TextView hoursTextView = (TextView) findViewById(R.id.hoursHeader) ;
        hoursTextView.setTextColor(appTextColor);
        TextView addressTextView = (TextView)findViewById(R.id.address);
        addressTextView.setTextColor(appTextColor);
        TextView contactHeader = (TextView)findViewById(R.id.contactHeader);
        contactHeader.setTextColor(appTextColor);
        TextView followText = (TextView) findViewById(R.id.followText);
        followText.setTextColor(appTextColor);
        // The follow label is hidden together with the icon row only when none of the four social
        // URLs is usable.
        if(isFaceBookUrl || isTwitterUrl || isYoutubeUrl || isInstagramUrl ){
            findViewById(R.id.iconRow).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.iconRow).setVisibility(View.GONE);
            followText.setVisibility(View.GONE);
        }
        // One chain, matched by name ignoring case, gets the "like" wording; every other chain
        // gets "follow".
        if ("City_Of_Edmonton".equalsIgnoreCase(gymConfig.getCurrentChainName())){
            followText.setText(getResources().getString(R.string.contact_us_like));
        }else{
            followText.setText(getResources().getString(R.string.contact_us_follow));
        }

        email = (TextView)findViewById(R.id.email);
        website = (TextView)findViewById(R.id.website);
        addressOverlay = (TextView)findViewById(R.id.textOverlay);

        // Set up map
        GoogleMapWithScrollFix fragment =(GoogleMapWithScrollFix) getSupportFragmentManager().findFragmentById(R.id.map_with_scroll_fix);
        // The map loads asynchronously. onMapReady relies on currentGym, which
        // activityInitialization assigns before it calls initView.
        fragment.getMapAsync(this);

        addressOverlay.setTextColor(appTextColor);
        email.setTextColor(appTextColor);
        website.setTextColor(appTextColor);

        //If Email is null  then Layout is to Gone
        final RelativeLayout layoutEmail = (RelativeLayout) findViewById(R.id.contact_email_lay);
        final RelativeLayout layoutWebSite = (RelativeLayout) findViewById(R.id.contact_web_lay);
        final RelativeLayout phone_layout_top = (RelativeLayout) findViewById(R.id.mainTelephone_layout_top);

        // Hours are shown only when they are non-null, non-empty and not "Null"; otherwise both
        // the text and its surrounding layout are hidden.
        if(selectedGym.getHours()!= null && !selectedGym.getHours().equalsIgnoreCase("Null") && !TextUtils.isEmpty(selectedGym.getHours())){
            hoursInfo.setText(selectedGym.getHours());
        } else {
            hoursInfo.setVisibility(View.GONE);
            findViewById(R.id.hours_layout).setVisibility(View.GONE);
        }
        // Turns web addresses inside the hours text into tappable links. It runs even when the
        // hours section is hidden.
        Linkify.addLinks(hoursInfo, Linkify.WEB_URLS);

        // Only the email layout is hidden. The text is still set below, so a "Null" value ends up
        // in an invisible view.
        if((e_mail == null ) ||(TextUtils.isEmpty(e_mail)) ||(e_mail.equalsIgnoreCase("Null"))){
            layoutEmail.setVisibility(View.GONE);
        }
        if((web_site == null ) || (TextUtils.isEmpty(web_site)) || (web_site.equalsIgnoreCase("Null"))){
            layoutWebSite.setVisibility(View.GONE);
        }


        //Set e-Mail
        email.setText(e_mail);
        // The formatter's returned view is stored back into email, and the click listener below is
        // attached to that returned instance.
        email = Utilities.formatTextViewAsMiGymClickableLink(email, gymConfig);

        //Set Website
        website.setText(web_site);
        website = Utilities.formatTextViewAsMiGymClickableLink(website, gymConfig);
        addressOverlay.setText(address);

        // Phones stored in Realm for this gym id come first. If there are none, the gym's own
        // phone list is used. An exception during the fallback is recorded, and the DAO result is
        // kept.
        List<RealmPhone> phoneNumberList = RealmMasterDao.getInstance().getAllPhoneNumbers(selectedGym.getId());
        try{
            if(phoneNumberList == null || GymConstants.ZERO == phoneNumberList.size())
                phoneNumberList = selectedGym.getPhones();
        } catch (Exception e){
            FirebaseController.recordException(e);
        }

        LinearLayout phone_layout = (LinearLayout) findViewById(R.id.mainTelephone_layout);

        /* DYNAMIC Phones */
        if(phoneNumberList != null && phoneNumberList.size() > GymConstants.ZERO) {
            // Each phone gets one horizontal row: a department label followed by a link-styled
            // number. Both views carry the same dialable tag.
            for (int ph_count = GymConstants.ZERO; ph_count < phoneNumberList.size(); ph_count++) {
                LinearLayout line_layout = getLinearLayout();

                RealmPhone realmPhone = phoneNumberList.get(ph_count);
                String ext = realmPhone.getExtension();
                String departmentName = realmPhone.getDepartmentName() + ": ";
                // String concatenation turns a null phone number into the text "null" instead of
                // throwing.
                String deptNumber = "" + realmPhone.getPhoneNumber();

                // Example: number "5551234" with extension "22" displays "5551234 <extension
                // label> 22". Number "5551234,9" with an empty extension is split, so "9" becomes
                // the displayed extension.
                if (!ext.trim().equals("") || deptNumber.contains(",")) {
                    if (deptNumber.contains(",")) {
                        // A limit of -1 keeps trailing empty pieces, so "5551234," gives an empty
                        // extension rather than an index error. Pieces after the second are
                        // dropped.
                        String[] sep = deptNumber.split(",", -1);
                        deptNumber = sep[0];
                        ext = sep[1];
                    }
                    deptNumber = deptNumber + " " + getResources().getString(R.string.phone_extension) + " " + ext;
                }
                // The tag joins number and extension with a comma, e.g. "5551234,22", and is what
                // gets dialed. A number that already contains a comma keeps it as-is when the
                // extension is empty.
                String strFormatedNumber = realmPhone.getPhoneNumber();
                if (!realmPhone.getExtension().trim().equals("")) {
                    strFormatedNumber = strFormatedNumber + "," + realmPhone.getExtension();
                }
                TextView departmentTextView = getDynamicTextView(strFormatedNumber);
                departmentTextView.setText(departmentName);
                TextView numberTextView = getBrandColorTextView(strFormatedNumber);
                numberTextView.setText(deptNumber);
                line_layout.addView(departmentTextView);
                line_layout.addView(numberTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                phone_layout.addView(line_layout);
            }
            // Recolors only the last label that getDynamicTextView created, which was already
            // given this color when it was made.
            phone.setTextColor(appTextColor);
        }
        else{
            // With no phones from either source, the whole phone section is hidden.
            phone_layout_top.setVisibility(View.GONE);
        }

        // The contact header disappears only when the email, website and phone sections are all
        // hidden.
        if(layoutEmail.getVisibility() == View.GONE && layoutWebSite.getVisibility() == View.GONE && phone_layout_top.getVisibility() == View.GONE ){
            contactHeader.setVisibility(View.GONE);
        }

       addressOverlay. setOnClickListener(v -> {
           LogUtil.d("overlay", "in onclick");
           toAddress();
       });

        // The email handler receives the built address and the raw email with an empty subject.
        email.setOnClickListener(v -> eMail(address, e_mail,""));

        // Only acts when a connection is available. A blank website opens nothing, yet the tap is
        // still logged.
        website.setOnClickListener(view -> {
            if (CheckConnectivity.internetOn(getCurrentContext())) {
                LogUtil.d("Website", "website -------------------" + web_site);
                if (!web_site.trim().equalsIgnoreCase("")) {
                    if (!web_site.contains("http")) {
                        web_site = "http://" + web_site;
                    }
                    Utilities.openWebsiteInFullBrowser(web_site, getCurrentContext());
                }
                logEventWithParams(getResources().getString(R.string.contact_flurry_website_key), address,
                        getResources().getString(R.string.contact_flurry_website_name));
            }
        });

        // Same pattern as the website handler. Spaces are also stripped, but only when the prefix
        // is added. Any exception is recorded to Firebase instead of propagating.
        facebookImage.setOnClickListener(v -> {
            if (CheckConnectivity.internetOn(getCurrentContext())) {
                try {
                    if (!"".equalsIgnoreCase(facebook_Url.trim())) {
                        if (!facebook_Url.contains("http")) {
                            facebook_Url = facebook_Url.replace(" ", "");
                            facebook_Url = "http://" + facebook_Url;
                        }

                        Utilities.openWebsiteInFullBrowser(facebook_Url, getCurrentContext());

                    }
                } catch (Exception e) {
                    FirebaseController.recordException(e);
                }
            }
        });

        twitterImage.setOnClickListener(v -> {
            if (CheckConnectivity.internetOn(getCurrentContext())) {
                try {
                    if (!"".equalsIgnoreCase(twitter_Url.trim())) {
                        if (!twitter_Url.contains("http")) {
                            twitter_Url = "http://" + twitter_Url;
                        }

                        Utilities.openWebsiteInFullBrowser(twitter_Url, getCurrentContext());

                    }
                } catch (Exception e) {
                    FirebaseController.recordException(e);
                }
            }
        });


        instagramImage.setOnClickListener(v -> {
            if (CheckConnectivity.internetOn(getCurrentContext())) {
                try {
                    if (!"".equalsIgnoreCase(instagram_url.trim())) {
                        if (!instagram_url.contains("http")) {
                            instagram_url = "http://" + instagram_url;
                        }
                        Utilities.openWebsiteInFullBrowser(instagram_url, getCurrentContext());
                    }
                } catch (Exception e) {
                    FirebaseController.recordException(e);
                }
            }
        });

        // When YouTube is disabled in the gym config, every "/user" segment is removed before the
        // URL opens. Otherwise a non-blank URL opens unchanged. Neither path adds an http prefix.
        youTubeImage.setOnClickListener(v -> {
            if (CheckConnectivity.internetOn(getCurrentContext())) {
                try {
                    if (!"".equalsIgnoreCase(youtube_url.trim())
                            && !gymConfig.isYoutube_enabled()) {
                        if (youtube_url.contains("/user")) {
                            youtube_url = youtube_url.replace("/user", "");
                        }
                        Utilities.openWebsiteInFullBrowser(youtube_url, getCurrentContext());
                    } else if (!youtube_url.trim().equalsIgnoreCase("")) {
                        Utilities.openWebsiteInFullBrowser(youtube_url, this);
                    }

                } catch (Exception e) {
                    FirebaseController.recordException(e);
                }
            }
        });
    }

    /**
     * Builds an empty horizontal row that fills its parent in both directions. initView adds the
     * two phone views to it.
     */
    private LinearLayout getLinearLayout() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(0, 0, 0, 0);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return layout;
    }

    /**
     * Creates the department label and assigns it to the phone field as a side effect. The tag
     * holds the dial string so the shared phoneClickListener can read it.
     */
    private TextView getDynamicTextView(String phoneNumber) {
       phone = new TextView(getCurrentContext());
        phone.setTextColor(appTextColor);
        phone.setClickable(true);
        phone.setOnClickListener(phoneClickListener);
        phone.setTag(phoneNumber);
        phone.setPadding(0, 0, 0, 0);
        return phone;
    }

    /**
     * Same as getDynamicTextView, but styled as a brand-colored clickable link, and it does not
     * touch the phone field.
     */
    private TextView getBrandColorTextView(String phoneNumber) {
        TextView phoneText = new TextView(getCurrentContext());
        phoneText = Utilities.formatTextViewAsMiGymClickableLink(phoneText, gymConfig);
        phoneText.setClickable(true);
        phoneText.setOnClickListener(phoneClickListener);
        phoneText.setTag(phoneNumber);
        phoneText.setPadding(0, 0, 0, 0);
        return phoneText;
    }

    /**
     * Dials through Utilities first, then passes the number to the event logger.
     */
    public void makeCalltoNumber(String phoneNumber){
        Utilities.callPhoneNumber(getCurrentContext(), phoneNumber);
        logEventWithParams(getResources().getString(R.string.contact_flurry_phone_key), phoneNumber,
                getResources().getString(R.string.contact_flurry_phone_name));
    }

    /**
     * Shared by the label and the number of every phone row. It reads the dial string from the
     * tapped view's tag, e.g. "5551234,22".
     */
    View.OnClickListener phoneClickListener = v -> {
        String phoneNumber = v.getTag().toString();
        makeCalltoNumber(phoneNumber);
    };

    /**
     * this is an in-override method for transition between screens and to initialise the UI Variables
     */
    @Override
    public void activityInitialization() {
        // The view is inflated without attaching it, then inserted at index 0, the position
        // DrawerLayout uses for its main content.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.activity_contact_us, mDrawerLayout, false);
        view.findViewById(R.id.main_layoutview).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        mDrawerLayout.addView(view, GymConstants.ZERO);
        RealmMasterDao realmGymManager = RealmMasterDao.getInstance();
        // The gym is looked up by the ID saved in preferences.
        currentGym = realmGymManager.getSelectedGym(Preferences.getSelectedGymIDFromPreference(this));
        // When the gym or its short name is missing, initView is skipped and the inflated layout
        // keeps its default content.
        if(currentGym != null && currentGym.getShortName() != null){
            initView(currentGym);
        }
        CheckConnectivity.internetOn(getCurrentContext());
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
            //Keep the scroll view from intercepting touch events once the map is touched
            CustomScrollView mainScrollView = (CustomScrollView)findViewById(R.id.contactUs_scroll);
            GoogleMapWithScrollFix mapWithScroll = (GoogleMapWithScrollFix)getSupportFragmentManager().findFragmentById(R.id.map_with_scroll_fix);
            // Once the map is touched, the scroll view is told not to intercept touches, so
            // dragging pans the map instead of scrolling the page.
            mapWithScroll.setListener(() -> mainScrollView.requestDisallowInterceptTouchEvent(true));

            googleMap.getUiSettings().setMapToolbarEnabled(false);

            if(currentGym != null) {
                // A marker is placed only when both coordinates are nonzero. For example, latitude
                // 0.0 with longitude 10.0 is treated as having no location.
                if(!(currentGym.getLatitude() == 0.0d || currentGym.getLongitude() == 0.0d)){
                MapUtils.setupMarkerAndInfoWindows(currentGym, null, this, gymConfig.getTheme_text_color(), MiGymColorUtil.getPrimaryColor(), MiGymColorUtil.brandColor(), googleMap,null, null, false);
                MapUtils.setCenter(this, googleMap, currentGym.getLatitude(), currentGym.getLongitude());
            }
           }
    }

    @Override
    public void onInternetConnectionChanged(boolean isInternetConnected) {
        // Shows the offline banner when the connection drops and hides it when the connection
        // returns.
        NetworkHelper.showOrHideOfflineBanner(findViewById(R.id.network_offline_banner_layout), isInternetConnected);
    }

    /**
     * this is to check the network access and start navigation to the address of the gym in Google Maps
     */
    protected void toAddress(){
        if (CheckConnectivity.internetOn(getCurrentContext())) {
            try {
                // Spaces become "+" for the navigation URI, e.g. "12 Main St, Springfield" becomes
                // "google.navigation:q=12+Main+St,+Springfield". Google Maps handles this scheme.
                String navigationAddress = "google.navigation:q=" + address.replace(" ", "+");

                Utilities.startIntent(getCurrentContext(), navigationAddress, Intent.ACTION_VIEW);
                logEventWithParams(getResources().getString(R.string.contact_flurry_address_key), navigationAddress,
                        getResources().getString(R.string.contact_flurry_address_name));
            } catch (Exception e) {
                FirebaseController.recordException(e);
            }
        }
    }


    /**
     * this is to enable the email functionality for Contact Us page
     * @param add -Address
     * @param email_id -- Email id of the Gym
     * @param subject -- Subject of the mail
     */
    private void eMail(String add, String email_id,String subject){
        // Only acts when a connection is available. A failure while starting the mail intent is
        // recorded to Firebase rather than thrown.
        if (CheckConnectivity.internetOn(getCurrentContext())) {
            try {
                // Sends to email_id with the given subject, using EMAIL_REQ_CODE as the request
                // code. The log call that follows uses the address field.
                Utilities.sendMail(getCurrentContext(), "", email_id, subject, "", GymConstants.EMAIL_REQ_CODE);

                logEventWithParams(getResources().getString(R.string.contact_flurry_email_key), address, getResources().getString(R.string.contact_flurry_email_name));
            } catch (Exception e) {
                FirebaseController.recordException(e);
            }
        }
    }

    /**
     * this is to verify whether the social Media URL's is available and to Display the Facebook, Twitter images appropriately
     */
    private boolean isUrlFound(String url, ImageView imageView){
        // Treats null, empty or the text "Null" as absent and hides the icon. Otherwise it shows
        // the icon and returns true.
        boolean result = false;
        if(url == null || TextUtils.isEmpty(url) || "Null".equalsIgnoreCase(url.trim())){
            imageView.setVisibility(View.GONE);

        }else{
            imageView.setVisibility(View.VISIBLE);
            result = true;
        }
        return result;
    }

    @Override
    public void refreshScreen() {

    }


    @Override
    public void onStart() {
        super.onStart();
        // A Flurry session starts and the page view is recorded only when the gym config has a
        // non-empty product key.
        String flurryKey = gymConfig.getFlurry_product_key();
        if (flurryKey != null && !TextUtils.isEmpty(flurryKey)) {
            FlurryMetricsController.startSession(this, flurryKey);
            FlurryMetricsController.setupPageViewedMetric("View Contact & Hours", null, this);
        }
    }

    private void logEventWithParams(String key, String value, String name) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the Flurry session on every stop, including when onStart started none because the
        // key was missing.
        FlurryMetricsController.endFlurrySession(this);
    }
}
