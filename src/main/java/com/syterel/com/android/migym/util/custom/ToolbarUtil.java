/*
 * Builds the branded custom action bar for each screen of the app and tints the status bar to
 * match. The constructor styles the given ActionBar once (up indicator, brand-colored backgrounds,
 * status bar color) and caches the GymConfig singleton. Each public setter then inflates one
 * custom layout into the action bar, replacing the previous one. It finds title, drawer-image and
 * button views by id, colors them with the title text color and wires clicks, mostly to toggle the
 * passed DrawerLayout. Several setters end with setNavigateBackToHomeTilesFeatureIfEnabled, which
 * can swap the drawer icon for a back arrow leading to HomeActivity. setLeftAlignedSingleTitle
 * also defers a marquee scroll until the new layout has been measured.
 */
package com.syterel.com.android.migym.util.custom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.miscellaneous.TestUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.view.views.BarcodeCreateActivity;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.android.migym.view.views.HomeActivity;
import com.syterel.com.android.migym.view.views.MultipleBarcodeActivity;
import com.syterel.com.migym.memberme.R;

public class ToolbarUtil {

    /**
     * Assigned once by the constructor, which already calls methods on it before any setter runs.
     */
    private final ActionBar actionBar;
    /**
     * Label of the tvAddBarcode button in setMemberCardTitle when the add button is enabled and
     * the card count is 1 to 8; that click leads to MultipleBarcodeActivity.
     */
    private static final String TEXT_CANCEL = "Cancel";
    /**
     * Label of the same button in setMemberCardTitle when the add button is disabled; that click
     * leads to BarcodeCreateActivity.
     */
    private static final String TEXT_ADD = "Add";
    /**
     * Serves as the Context for resources and intents, and is the activity finished on navigation;
     * setTitleWithMenu also casts it to BaseSherlockActivity.
     */
    private Activity mRunningActivity;
    /**
     * Cached at construction and read only by setNavigateBackToHomeTilesFeatureIfEnabled. The
     * title setters that take a GymConfig parameter use that instead.
     */
    private GymConfig mGymConfig;

    /**
     * Applies the defaults every screen shares: up button shown, custom views allowed, and
     * brand-colored bar and status bar. Many setters later switch the home-as-up button off again
     * for their own layout.
     */
    public ToolbarUtil(Activity runningActivity, ActionBar actionBar) {
        mRunningActivity = runningActivity;
        this.actionBar = actionBar;
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeAsUpIndicator(Utilities.getToolbarIcon(mRunningActivity));
        // The stacked background and the main bar background come from two different
        // MiGymColorUtil getters, so they can differ.
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(MiGymColorUtil.getSupportActionBarBackground()));
        actionBar.setBackgroundDrawable(new ColorDrawable(MiGymColorUtil.brandColor()));
        // The status bar color comes from GymConfig's brand color through the static overload, not
        // from MiGymColorUtil.brandColor() used on the line above.
        setStatusbarcolorToBrandcolor(mRunningActivity);
        mGymConfig = GymConfig.getInstance();
    }

    /**
     * To make the Toolbar title marquee effect we are using this method
     * @param actionbarView     the custom actionbar view
     * @param textViewMainTitle the main title view
     * @param mainTitle         main title text
     * @param subTitle          sub title text
     */
    private void enableFlowingTextViews(final View actionbarView, final TextView textViewMainTitle, final String mainTitle, final String subTitle) {
        // Once the title layout is laid out, measure the titles and scroll them if they are wider than the container.
        final View containerLayout = actionbarView.findViewById(R.id.layout_action_bar_title);
        // Widths are zero until the freshly inflated custom view has been laid out, so the
        // measuring waits for the first global layout pass of the title container.
        containerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregisters first so the work runs once. Otherwise every later layout pass,
                // including those caused by the width changes below, would rerun it and restart
                // the animations.
                containerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textViewSubTitle = (TextView) actionbarView.findViewById(R.id.action_bar_sub_title);
                View containerLayoutMainTitle = actionbarView.findViewById(R.id.layout_action_bar_main_title);
                View containerLayoutSubTitle = actionbarView.findViewById(R.id.layout_action_bar_sub_title);

                // The main title still holds the combined text the caller set, so this checks
                // whether the whole line fits. When it fits, the listener changes nothing.
                int containerLayoutWidth = containerLayout.getWidth();
                int mainTitleWidth = getTextViewWidth(textViewMainTitle);
                if (mainTitleWidth >= containerLayoutWidth) {
                    // Splitting starts here: the main title view now gets only mainTitle, and the
                    // page title goes to the sub title view below. The width is then measured
                    // again for the shorter text.
                    setTextViewData(textViewMainTitle, mainTitle);
                    mainTitleWidth = getTextViewWidth(textViewMainTitle);
                    // Check if the main title text is larger than actionbar with padding
                    if (mainTitleWidth >= containerLayoutWidth) {
                        // When even the split main title is too wide, a second text view in the
                        // same layout is filled with the same text.
                        TextView textViewFlowingMainTitle = (TextView) actionbarView.findViewById(R.id.actionbar_additional_main_title_);
                        setTextViewData(textViewFlowingMainTitle, mainTitle);
                    }

                    // Stays 0 when there is no sub title. The max below then uses the main width
                    // alone, and the sub container gets the motionless animation because 0 is
                    // below the container width.
                    int subTitleWidth = 0;
                    if (!subTitle.isEmpty()) {
                        setTextViewData(textViewSubTitle, subTitle);
                        subTitleWidth = getTextViewWidth(textViewSubTitle);
                        //Check if the sub title text is larger than actionbar with padding
                        if (subTitleWidth >= containerLayoutWidth) {
                            TextView textViewFlowingSubTitle = (TextView) actionbarView.findViewById(R.id.actionbar_additional_sub_title);
                            setTextViewData(textViewFlowingSubTitle, subTitle);
                        }
                    }

                    // Example: container 300 px, main title 420 px, sub title 250 px gives 420.
                    // The container becomes 840 px wide and both title views 420 px, so the text
                    // is not clipped while it slides.
                    int maxMoveAreaWidth = Math.max(mainTitleWidth, subTitleWidth);
                    // widen the containing layout and the titles so the text can scroll
                    containerLayout.setLayoutParams(getLayoutParams(containerLayout, maxMoveAreaWidth * 2));
                    textViewMainTitle.setLayoutParams(getLayoutParams(textViewMainTitle, maxMoveAreaWidth));
                    textViewSubTitle.setLayoutParams(getLayoutParams(textViewSubTitle, maxMoveAreaWidth));
                    int padding = (int) mRunningActivity.getResources().getDimension(R.dimen.actionbar_height);
                    // The text travels left by its full width plus one action bar height, so it
                    // has fully left the view before the animation restarts. With 420 px and a 56
                    // px dimension this is -476.
                    float toxDelta = (maxMoveAreaWidth * -1 - padding);
                    // Each container decides separately. In the example only the main title, 420 ≥
                    // 300, scrolls, while the 250 px sub title gets the motionless default.
                    containerLayoutMainTitle.startAnimation(getMarqueeAnimation(mainTitleWidth, toxDelta, containerLayoutWidth));
                    containerLayoutSubTitle.startAnimation(getMarqueeAnimation(subTitleWidth, toxDelta, containerLayoutWidth));
                }
            }
        });

    }

    /**
     * Changes the view's existing params object in place and returns it; the caller's
     * setLayoutParams makes the new width take effect. The view must already have layout params.
     */
    private ViewGroup.LayoutParams getLayoutParams(View containerLayout, int maxMoveAreaWidth) {
        ViewGroup.LayoutParams layoutParams = containerLayout.getLayoutParams();
        layoutParams.width = maxMoveAreaWidth;
        return layoutParams;
    }

    /**
     * The default translates from x = 1 to x = 1 with no duration set, so the view just sits 1 px
     * right. Only a text at least as wide as the container gets the real marquee.
     */
    private TranslateAnimation getMarqueeAnimation(int idealMainTitleWidth, float toxDelta, int containerLayoutWidth) {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 1f, Animation.ABSOLUTE, 1, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0);
        if (idealMainTitleWidth >= containerLayoutWidth) {
            // Moves linearly from x = 1 to toxDelta over 20 seconds after a 2 second start offset.
            // It repeats without end (-1), jumping back to the start each time, and fill-after
            // keeps the last position between runs.
            translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 1f, Animation.ABSOLUTE, toxDelta, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0);
            translateAnimation.setDuration(20000);
            translateAnimation.setStartOffset(2000);
            translateAnimation.setRepeatCount(-1);
            translateAnimation.setRepeatMode(Animation.RESTART);
            translateAnimation.setInterpolator(new LinearInterpolator());
            translateAnimation.setFillAfter(true);
            translateAnimation.setFillEnabled(true);
        }
        return translateAnimation;
    }

    /**
     * Measures the unconstrained width of the given text view.
     */
    private int getTextViewWidth(TextView textView) {
        // Passing 0 for both specs means MeasureSpec UNSPECIFIED, so the view reports the full
        // width of its text, not a width clipped by its parent.
        textView.measure(0, 0);
        return textView.getMeasuredWidth();
    }

    /**
     * @param ActionbarDrawerImage ActionbarDrawerImage
     * @param textViewTitle        textViewTitle
     * @param actionbarTitle       actionbarTitle
     */
    private void setLeftMarginToTextViewView(final ImageView ActionbarDrawerImage, final TextView textViewTitle, final String actionbarTitle) {

        // Only titles of 30 or more characters are shifted. After the drawer image is laid out,
        // the title gets new MATCH_PARENT params with a left margin equal to the image width; for
        // example a 48 px icon gives a 48 px margin. The new params replace whatever the layout
        // defined for the title.
        if (actionbarTitle.length() >= 30) {
            ActionbarDrawerImage.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            ActionbarDrawerImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int actionBarOffset = ActionbarDrawerImage.getWidth();
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            lp.setMargins(actionBarOffset, 0, 0, 0);
                            textViewTitle.setLayoutParams(lp);
                        }
                    });
        }
    }

    /**
     * This method will set the Navigate to the HomeTiles on clicking the Actionar back faeature.
     *
     * @param view the custom actionbar view
     */
    private void setNavigateBackToHomeTilesFeatureIfEnabled(final View view) {
        // Setters call this last. When the flag is on, it hides the system up button and turns the
        // drawer image into a tinted back arrow. Its click listener replaces any drawer toggle the
        // setter attached earlier.
        if (mGymConfig.isNavigateToHomeTilesEnabled()) {

            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);

            // The custom view's parent is cast to Toolbar, so the action bar must host the custom
            // view directly inside a Toolbar, or this throws ClassCastException.
            Toolbar actionBarToolBar = (Toolbar) view.getParent();
            actionBarToolBar.setPadding(0, 0, 0, 0);
            actionBarToolBar.setContentInsetsAbsolute(0, 0);
            ImageView ActionbarDrawerImage = (ImageView) view.findViewById(R.id.actionbar_drawer_image);
            ActionbarDrawerImage.setImageResource(R.drawable.generic_arrow_back);
            ActionbarDrawerImage.setColorFilter(MiGymColorUtil.getTitleTextColor(), PorterDuff.Mode.SRC_ATOP);
            ActionbarDrawerImage.setVisibility(View.VISIBLE);
            ActionbarDrawerImage.setOnClickListener(v -> {
                // Opens HomeActivity and finishes the current screen. The transition override
                // follows startActivity and finish so that it applies to this switch.
                Intent toHome = new Intent(mRunningActivity, HomeActivity.class);
                mRunningActivity.startActivity(toHome);
                mRunningActivity.finish();
                mRunningActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            });
        }
    }

    /**
     * Setting status bar default background color
     *
     * @param activity activity
     */
    public static void setStatusbarcolorToBrandcolor(Activity activity) {
        // Reads the brand color from the GymConfig singleton and hands it to the two-argument
        // overload below.
        int primaryColor = GymConfig.getInstance().getBrandColor();
        setStatusbarcolorToBrandcolor(activity, primaryColor);
    }

    /**
     * Makes the view visible before filling it, because the marquee code fills text views that
     * only show when a title overflows.
     */
    private void setTextViewData(TextView textViewTitle, String actionbarTitle) {
        textViewTitle.setVisibility(View.VISIBLE);
        textViewTitle.setTextColor(MiGymColorUtil.getTitleTextColor());
        textViewTitle.setText(actionbarTitle);
    }

    /**
     * Set blank toolbar
     */
    public void setBlankToolbar() {
        // The custom layout is inflated again on every call. Views found through getCustomView() always belong
        // to the layout just set.
        actionBar.show();
        // Inflates the same centered-title layout as setCenterAlignedTitle, but hides the drawer
        // image and leaves the title empty.
        actionBar.setCustomView(R.layout.actionbar_with_title_center);
        View view = actionBar.getCustomView();

        // remove padding for actionbar
        Toolbar actionBarToolBar = (Toolbar) view.getParent();
        actionBarToolBar.setPadding(0, 0, 0, 0);
        actionBarToolBar.setContentInsetsAbsolute(0, 0);

        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);

        ImageView ActionbarDrawerImage = (ImageView) view.findViewById(R.id.actionbar_drawer_image);
        // No click listeners are attached, and the home-tiles back arrow is not applied here, so
        // this bar has no active element.
        ActionbarDrawerImage.setVisibility(View.GONE);
        TextView textViewMainTitle = (TextView) view.findViewById(R.id.actionbar_title1);
        textViewMainTitle.setText("");
    }

    /**
     * @param title      Title of the page
     * @param drawer_layout DrawerLayout instance
     */
    public void setCenterAlignedTitle(final String title, final DrawerLayout drawer_layout) {
        // The calls below inflate the centered-title layout each call, so views from an earlier
        // layout are not reused.
        actionBar.show();
        actionBar.setCustomView(R.layout.actionbar_with_title_center);
        View view = actionBar.getCustomView();

        // Remove the padding for actionbar
        Toolbar actionBarToolBar = (Toolbar) view.getParent();
        actionBarToolBar.setPadding(0, 0, 0, 0);
        actionBarToolBar.setContentInsetsAbsolute(0, 0);

        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);

        final ImageView ActionbarDrawerImage = (ImageView) view.findViewById(R.id.actionbar_drawer_image);
        // The drawer icon keeps the layout's own image and is only tinted, unless the home-tiles
        // feature replaces it at the end.
        ActionbarDrawerImage.setColorFilter(MiGymColorUtil.getTitleTextColor(), PorterDuff.Mode.SRC_ATOP);
        final TextView textViewMainTitle = (TextView) view.findViewById(R.id.actionbar_title1);
        textViewMainTitle.setText(title);
        textViewMainTitle.setTextColor(MiGymColorUtil.getTitleTextColor());
        // Long titles are moved right by the icon's width once layout is done; see
        // setLeftMarginToTextViewView.
        setLeftMarginToTextViewView(ActionbarDrawerImage, textViewMainTitle, title);
        // The drawer toggles only when a DrawerLayout was passed, but the keyboard check runs
        // either way.
        ActionbarDrawerImage.setOnClickListener(view1 -> {
            if (drawer_layout != null) {
                if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                    drawer_layout.closeDrawer(GravityCompat.START);
                } else {
                    drawer_layout.openDrawer(GravityCompat.START);
                }
            }
            Utilities.checkkeyBoardVisible(mRunningActivity, textViewMainTitle);
        });

        // Must stay last so that, when the feature is on, its back arrow and click listener win
        // over the drawer toggle set above.
        setNavigateBackToHomeTilesFeatureIfEnabled(view);
    }

    /**
     * @param gymConfig  GymConfig instance
     * @param drawerLayout DrawerLayout instance
     * @param pageTitle        Title of This Page
     */
    public void setLeftAlignedSingleTitle(GymConfig gymConfig, DrawerLayout drawerLayout, String pageTitle) {
        // Unlike the centered and blank setters, this one never calls actionBar.show(), so a
        // hidden bar stays hidden.
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.actionbar_one_title);
            View view = actionBar.getCustomView();

            // remove padding for actionbar
            Toolbar actionBarToolBar = (Toolbar) view.getParent();
            actionBarToolBar.setPadding(0, 0, 0, 0);
            actionBarToolBar.setContentInsetsAbsolute(0, 0);

            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);

            // A null argument falls back to the singleton, so callers may pass null.
            if (gymConfig == null) {
                gymConfig = GymConfig.getInstance();
            }

            String centerTitle;

            // if the gym chain name is empty we take the app name from the string resources
            if (gymConfig.getChain_name() != null && !gymConfig.getChain_name().equals("")) {
                centerTitle = gymConfig.getChain_name();
            } else {
                centerTitle = mRunningActivity.getResources().getText(R.string.app_name).toString();
            }

            // If the page title equals the chain name, ignoring surrounding spaces, it is dropped,
            // so the bar does not read "Gym - Gym". A null pageTitle reaches the title text below and throws
            // there.
            if (centerTitle != null && pageTitle != null && centerTitle.trim().equals(pageTitle.trim())) {
                pageTitle = "";
            }
            final TextView textViewMainTitle = (TextView) view.findViewById(R.id.action_bar_main_title);
            // Example: chain name "Gym" and page "Classes" give "Gym - Classes"; page " Gym" was
            // cleared above and gives just "Gym".
            textViewMainTitle.setText(centerTitle + (!pageTitle.equals("") ? (" - " + pageTitle) : ""));
            textViewMainTitle.setTextColor(MiGymColorUtil.getTitleTextColor());
            // Both the title text and the drawer icon toggle the drawer, so a tap anywhere on the
            // bar's main area opens or closes it.
            textViewMainTitle.setOnClickListener(view1 -> {
                if (drawerLayout != null) {
                    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        drawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        drawerLayout.openDrawer(GravityCompat.START);
                    }
                }
                Utilities.checkkeyBoardVisible(mRunningActivity, textViewMainTitle);
            });

            ImageView ActionbarDrawerImage = (ImageView) view.findViewById(R.id.actionbar_drawer_image);
            ActionbarDrawerImage.setColorFilter(MiGymColorUtil.getTitleTextColor(), PorterDuff.Mode.SRC_ATOP);
            ActionbarDrawerImage.setVisibility(View.VISIBLE);
            ActionbarDrawerImage.setOnClickListener(view1 -> {
                if (drawerLayout != null) {
                    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        drawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        drawerLayout.openDrawer(GravityCompat.START);
                    }
                }
                Utilities.checkkeyBoardVisible(mRunningActivity, textViewMainTitle);
            });
            // The marquee's layout listener and endless animation are skipped while TestUtil
            // reports a test run.
            if (!TestUtil.isRunningTest()) {
                // The two parts are passed separately so the listener can split the combined title
                // onto the main and sub title lines when it overflows. This setter ends here
                // without applying the home-tiles back arrow.
                enableFlowingTextViews(view, textViewMainTitle, centerTitle, pageTitle);
            }
        }

    }

    /**
     * Method to set the Toolbar Title for Location Flow.
     */
    public void setLocationPageTitle() {
        // Uses the centered layout, but its title is fixed to the location screen string rather
        // than a caller's value.
        actionBar.setCustomView(R.layout.actionbar_with_title_center);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);

        View view = actionBar.getCustomView();


        // remove padding for actionbar
        Toolbar actionBarToolBar = (Toolbar) view.getParent();
        actionBarToolBar.setPadding(0, 0, 0, 0);
        actionBarToolBar.setContentInsetsAbsolute(0, 0);


        TextView textViewActionBarTitle = (TextView) view.findViewById(R.id.actionbar_title1);
        textViewActionBarTitle.setText(mRunningActivity.getResources().getText(R.string.title_activity_location_screen));
        textViewActionBarTitle.setTextColor(MiGymColorUtil.getTitleTextColor());

        ImageView back_arrow_button = (ImageView) view.findViewById(R.id.actionbar_drawer_image);
        // The drawer image is swapped for the back arrow icon and tinted. This method itself
        // attaches no click handler to it.
        back_arrow_button.setImageResource(R.drawable.generic_arrow_back);

        back_arrow_button.setColorFilter(MiGymColorUtil.getTitleTextColor(), PorterDuff.Mode.SRC_ATOP);
        back_arrow_button.setVisibility(View.VISIBLE);
    }

    /**
     * @param isEnableAddButton Bolean value of is fEnable Custom Button
     */
    public void setMemberCardTitle(boolean isEnableAddButton, String toFrom, final int MyCardsCount, final DrawerLayout drawerLayout, String title) {
        actionBar.setCustomView(R.layout.actionbar_two_titles);
        View actionbarView = actionBar.getCustomView();

        Toolbar actionBarToolBar = (Toolbar) actionbarView.getParent();
        actionBarToolBar.setPadding(0, 0, 0, 0);
        actionBarToolBar.setContentInsetsAbsolute(0, 0);

        // This layout's first title is hidden, and only the second, centered, shows the given
        // title.
        View view = actionbarView.findViewById(R.id.action_bar_title1);
        view.setVisibility(View.GONE);

        TextView titlebar = (TextView) actionbarView.findViewById(R.id.action_bar_title2);
        titlebar.setGravity(Gravity.CENTER);
        titlebar.setText(title);
        titlebar.setTextColor(MiGymColorUtil.getTitleTextColor());
        final TextView addButton = (TextView) actionbarView.findViewById(R.id.tvAddBarcode);
        addButton.setTextColor(MiGymColorUtil.getTitleTextColor());
        // Three outcomes: enabled with 1 to 8 cards shows Cancel; enabled with 0 cards or 9 or
        // more hides the button; disabled shows Add. For example, 3 cards gives Cancel and 9 gives
        // a hidden button.
        if (isEnableAddButton) {

            if ((MyCardsCount != 0) && (MyCardsCount < 9)) {
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setHomeButtonEnabled(false);
                actionBar.setHomeButtonEnabled(false);
                addButton.setVisibility(View.VISIBLE);
                if (drawerLayout != null) {
                    // Locking the drawer closed stops it opening by swipe while the Cancel button
                    // is shown.
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                addButton.setOnClickListener(view1 -> {
                    Intent backtohomeTiles = new Intent(mRunningActivity, MultipleBarcodeActivity.class);
                    mRunningActivity.startActivity(backtohomeTiles);
                    mRunningActivity.finish();
                    mRunningActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                });
                // The label is set after the listener; the order of these two calls does not
                // matter.
                addButton.setText(TEXT_CANCEL);

            } else {
                // INVISIBLE, not GONE, so the button keeps its space and the centered title does
                // not shift.
                addButton.setVisibility(View.INVISIBLE);
            }
        } else {
            addButton.setText(TEXT_ADD);
            addButton.setVisibility(View.VISIBLE);
            addButton.setOnClickListener(view1 -> {
                Intent addBarCode = new Intent(mRunningActivity, BarcodeCreateActivity.class);
                // The caller's toFrom value is passed to BarcodeCreateActivity under the key
                // "from".
                addBarCode.putExtra("from", toFrom);
                mRunningActivity.startActivity(addBarCode);
                mRunningActivity.finish();
                mRunningActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            });
        }

        // Runs last, so with the feature on, the drawer image becomes the home-tiles back arrow
        // regardless of the branch taken above.
        setNavigateBackToHomeTilesFeatureIfEnabled(actionbarView);
    }

    /**
     * Set title for the notifications page
     *
     * @param pageTitle text appended to the notifications title
     */
    public void setNotificationsPageTitle(String pageTitle) {
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.actionbar_two_titles);
            View actionbarView = this.actionBar.getCustomView();

            // This setter calls show() after inflating the layout, unlike the other setters, but
            // still works on the view fetched before it.
            this.actionBar.show();

            View actionBarTitle = actionbarView.findViewById(R.id.action_bar_title1);
            actionBarTitle.setVisibility(View.GONE);

            // The page title is appended with no separator, so any space or dash must be part of
            // pageTitle. A null pageTitle appends the text "null".
            String title = mRunningActivity.getResources().getString(R.string.slider_notification_title) + pageTitle;
            TextView titlebar = (TextView) actionbarView
                    .findViewById(R.id.action_bar_title2);
            titlebar.setTextColor(MiGymColorUtil.getTitleTextColor());
            titlebar.setText(title);

            setNavigateBackToHomeTilesFeatureIfEnabled(actionbarView);
        }
    }


    /**
     * Set the Schedule Title.
     *
     * @param gymConfig GymConfig
     * @param filter_schedule_string String
     * @param drawer_layout DrawerLayout
     */
    public void setSchedulesTitle(GymConfig gymConfig, String filter_schedule_string, DrawerLayout drawer_layout) {
        // Home-as-up is turned off before the search-field layout is inflated. The gymConfig
        // parameter is not read in this method.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);

        actionBar.setCustomView(R.layout.actionbar_with_search_field);
        View view = actionBar.getCustomView();

        // remove padding for actionbar
        Toolbar actionBarToolBar = (Toolbar) view.getParent();
        actionBarToolBar.setPadding(0, 0, 0, 0);
        actionBarToolBar.setContentInsetsAbsolute(0, 0);


        String filter_schedule_txt_value = "";
        // A non-empty filter becomes the hint with one leading space, for example "Yoga" gives "
        // Yoga"; an empty filter gives an empty hint. A null filter throws here.
        if (!filter_schedule_string.equals("")) {
            filter_schedule_txt_value = " " + filter_schedule_string;
        }

        final EditText etFilter = (EditText) view.findViewById(R.id.filter_edittext);
        etFilter.setHint(filter_schedule_txt_value);

        TextView filterCancel = (TextView) view.findViewById(R.id.filter_cancel_text);
        filterCancel.setTextColor(MiGymColorUtil.getTitleTextColor());

        ImageView time_filter = (ImageView) view.findViewById(R.id.actionbar_time_filter);
        time_filter.setColorFilter(MiGymColorUtil.getTitleTextColor(), PorterDuff.Mode.SRC_ATOP);

        ImageView location_filter = (ImageView) view.findViewById(R.id.actionbar_location);
        location_filter.setColorFilter(MiGymColorUtil.getTitleTextColor(), PorterDuff.Mode.SRC_ATOP);

        ImageView back_arrow_button = (ImageView) view.findViewById(R.id.actionbar_drawer_image);
        back_arrow_button.setColorFilter(MiGymColorUtil.getTitleTextColor(), PorterDuff.Mode.SRC_ATOP);
        // Besides toggling the drawer, the click runs the keyboard check against the filter field
        // rather than a title.
        back_arrow_button.setOnClickListener(view1 -> {
            if (drawer_layout != null) {
                if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                    drawer_layout.closeDrawer(GravityCompat.START);
                } else {
                    drawer_layout.openDrawer(GravityCompat.START);
                }
            }
            Utilities.checkkeyBoardVisible(mRunningActivity, etFilter);
        });

        setNavigateBackToHomeTilesFeatureIfEnabled(view);
    }

    /**
     * set the Title for the Page with Custom drawable and Button Text .
     *
     * @param gymConfig  GymConfig
     * @param drawer_layout DrawerLayout
     * @param pageTitle        Title Of the Page
     */
    public void setTitle(GymConfig gymConfig, DrawerLayout drawer_layout, String pageTitle) {
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.actionbar_two_titles);
            View actionbarView = actionBar.getCustomView();

            String centerTitle;
            if (gymConfig == null) {
                gymConfig = GymConfig.getInstance();
            }

            // if the gym chain name is empty we take the app name from the string resources
            if (gymConfig.getChain_name() != null && !gymConfig.getChain_name().equals("")) {
                centerTitle = gymConfig.getChain_name();
            } else {
                centerTitle = mRunningActivity.getResources().getText(R.string.app_name).toString();
            }

            // The separator is added only for a non-empty page title, giving "Gym - Classes" or
            // just "Gym". Unlike setLeftAlignedSingleTitle, a page title equal to the chain name
            // is not dropped, and toolbar padding is not removed.
            if (!pageTitle.equals("")) {
                pageTitle = " - " + pageTitle;
            }

            final TextView textViewMainTitle = (TextView) actionbarView.findViewById(R.id.action_bar_title1);
            textViewMainTitle.setText(centerTitle + pageTitle);
            textViewMainTitle.setTextColor(MiGymColorUtil.getTitleTextColor());
            textViewMainTitle.setOnClickListener(view1 -> {
                if (drawer_layout != null) {
                    if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                        drawer_layout.closeDrawer(GravityCompat.START);
                    } else {
                        drawer_layout.openDrawer(GravityCompat.START);
                    }
                }
                Utilities.checkkeyBoardVisible(mRunningActivity, textViewMainTitle);
            });

            TextView addButton = (TextView) actionbarView.findViewById(R.id.tvAddBarcode);
            addButton.setTextColor(MiGymColorUtil.getTitleTextColor());
            // GONE removes the button from layout entirely, so the titles take its space.
            addButton.setVisibility(View.GONE);

            setNavigateBackToHomeTilesFeatureIfEnabled(actionbarView);
        }
    }

    /**
     * Set Title for News Detail Activity
     *
     * @param drawer_layout DrawerLayout
     * @param mainTitle            Main Title Of NewsDetailActivity
     * @param subTitle             subTitle Of NewsDetailActivity
     */
    public void setTitleOfNewsDetailActivity(DrawerLayout drawer_layout, String mainTitle, String subTitle) {
        actionBar.setCustomView(R.layout.actionbar_two_titles);
        View actionbarView = this.actionBar.getCustomView();

        final TextView textViewMainTitle = (TextView) actionbarView.findViewById(R.id.action_bar_title1);
        textViewMainTitle.setText(mainTitle);
        textViewMainTitle.setTextColor(MiGymColorUtil.getTitleTextColor());
        textViewMainTitle.setOnClickListener(view1 -> {
            if (drawer_layout != null) {
                if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                    drawer_layout.closeDrawer(GravityCompat.START);
                } else {
                    drawer_layout.openDrawer(GravityCompat.START);
                }
            }
            Utilities.checkkeyBoardVisible(mRunningActivity, textViewMainTitle);
        });

        TextView secondTitle = (TextView) actionbarView.findViewById(R.id.action_bar_title2);
        // Unlike setMemberCardTitle, which centers this second title, it is aligned only
        // vertically here.
        secondTitle.setGravity(Gravity.CENTER_VERTICAL);
        secondTitle.setText(subTitle);
        secondTitle.setTextColor(MiGymColorUtil.getTitleTextColor());

        TextView addButton = (TextView) actionbarView.findViewById(R.id.tvAddBarcode);
        addButton.setTextColor(MiGymColorUtil.getTitleTextColor());
        addButton.setVisibility(View.GONE);
        this.actionBar.setDisplayHomeAsUpEnabled(false);
        this.actionBar.setHomeButtonEnabled(false);

        Toolbar actionBarToolBar = (Toolbar) actionbarView.getParent();
        actionBarToolBar.setPadding(0, 0, 0, 0);
        actionBarToolBar.setContentInsetsAbsolute(0, 0);

        ImageView ActionbarDrawerImage = (ImageView) actionbarView.findViewById(R.id.actionbar_drawer_image);
        ActionbarDrawerImage.setImageResource(R.drawable.generic_arrow_back);
        ActionbarDrawerImage.setColorFilter(MiGymColorUtil.getTitleTextColor(), PorterDuff.Mode.SRC_ATOP);
        ActionbarDrawerImage.setVisibility(View.VISIBLE);
        // The arrow acts as the system back button. The home-tiles helper is not called here, so
        // the flag never changes this screen's arrow.
        ActionbarDrawerImage.setOnClickListener(view -> mRunningActivity.onBackPressed());
    }

    /**
     * Set a title with an optional menu button.
     *
     * @param background - drawable to be shown on title
     * @param buttonText - button text
     * @param title      - title
     */
    public void setTitleWithMenu(Drawable background, String buttonText, String title, DrawerLayout drawerLayout) {
        actionBar.setCustomView(R.layout.actionbar_with_menu);

        this.actionBar.setDisplayHomeAsUpEnabled(false);
        this.actionBar.setHomeButtonEnabled(false);

        View actionbarView = this.actionBar.getCustomView();

        Toolbar actionBarToolBar = (Toolbar) actionbarView.getParent();
        actionBarToolBar.setPadding(0, 0, 0, 0);
        actionBarToolBar.setContentInsetsAbsolute(0, 0);

        TextView text = (TextView) actionbarView.findViewById(R.id.action_bar_title2);
        text.setText(title);
        text.setTextColor(MiGymColorUtil.getTitleTextColor());

        ImageView ActionbarDrawerImage = (ImageView) actionbarView.findViewById(R.id.actionbar_drawer_image);
        ActionbarDrawerImage.setColorFilter(MiGymColorUtil.getTitleTextColor(), PorterDuff.Mode.SRC_ATOP);
        ActionbarDrawerImage.setVisibility(View.VISIBLE);
        ActionbarDrawerImage.setOnClickListener(view -> {
            if (drawerLayout != null) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
            Utilities.checkkeyBoardVisible(mRunningActivity, text);
        });

        TextView addButton = (TextView) actionbarView.findViewById(R.id.tvAddBarcode);
        addButton.setTextColor(MiGymColorUtil.getTitleTextColor());
        // The given drawable becomes the button background and is tinted with the title color. The
        // tint is applied to the same drawable object just set.
        if (background != null) {
            addButton.setBackground(background);
            addButton.getBackground().setColorFilter(MiGymColorUtil.getTitleTextColor(), PorterDuff.Mode.SRC_ATOP);
        }
        // An empty or null text leaves the layout's own label in place.
        if (buttonText != null && !buttonText.equals("")) {
            addButton.setText(buttonText);
        }

        // The button is hidden only when both the background and the text are missing. For
        // example, a null background with the text "Edit" still shows the button with that label.
        if (background == null && (buttonText == null || buttonText.equals(""))) {
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.VISIBLE);
            // The click is forwarded to the running activity, which must be a BaseSherlockActivity
            // or the cast throws when the button is tapped.
            addButton.setOnClickListener(view -> ((BaseSherlockActivity) mRunningActivity).onActionbarMenuButtonClicked());
        }

        setNavigateBackToHomeTilesFeatureIfEnabled(actionbarView);
    }


    /**
     * Method to set the Toolbar Title for Pages without onClick event.
     *
     * @param title the Page Title
     */
    public void setTitleWithoutClick(String title) {
        actionBar.setCustomView(R.layout.actionbar_two_titles);
        View actionbarView = actionBar.getCustomView();

        TextView actionBarTitle = (TextView) actionbarView.findViewById(R.id.action_bar_title1);
        // The first line always shows the app name from resources, not the gym chain name used by
        // the other title setters.
        actionBarTitle.setText(mRunningActivity.getResources().getText(R.string.app_name));
        actionBarTitle.setTextColor(MiGymColorUtil.getTitleTextColor());

        TextView titlebar = (TextView) actionbarView
                .findViewById(R.id.action_bar_title2);
        titlebar.setText(title);
        titlebar.setTextColor(MiGymColorUtil.getTitleTextColor());

        // With the home-tiles feature on, this still adds a clickable back arrow, so the bar is
        // click-free only when the flag is off.
        setNavigateBackToHomeTilesFeatureIfEnabled(actionbarView);
    }


    /**
     * Setting status bar default background color
     *
     * @param activity activity
     * @param color    color
     */
    public static void setStatusbarcolorToBrandcolor(Activity activity, int color) {
        // Before API 23 nothing changes, because the light status bar flag used below only exists
        // from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            // The window must draw the system bar backgrounds and must not be translucent, or
            // setStatusBarColor has no visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
            // Only for opaque white are the status bar icons switched to dark; every other color,
            // including near-white ones, resets the flags to 0.
            if (color == Color.WHITE) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // Setting 0 replaces the whole decor view visibility value, so any other system UI
                // flags set on it are cleared as well.
                window.getDecorView().setSystemUiVisibility(0);
            }
        }
    }

}
