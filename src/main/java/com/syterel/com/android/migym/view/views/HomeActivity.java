package com.syterel.com.android.migym.view.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.dbhelper.RealmHomeTilesDBHelper;
import com.syterel.com.android.migym.reservationflow.view.ReservationBaseActivity;
import com.syterel.com.android.migym.socialmedia.SocialShareImplementation;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.image.ImageLoadingUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.view.tiles.AbstractTile;
import com.syterel.com.migym.memberme.R;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Home screen: the home screen images of the gym above its home tiles. A tile opens the screen its
 * type names; link tiles open their link.
 */
public class HomeActivity extends BaseSherlockActivity {

    /**
     * Columns of a home screen that gives no column count.
     */
    private static final int TILE_COLUMNS = 2;

    /**
     * The screen each tile type opens. Link, app link and social share tiles act in openTile;
     * unknown tiles do nothing when tapped.
     */
    private static final Map<AbstractTile.TileType, Class<? extends Activity>> TILE_SCREENS = new EnumMap<>(AbstractTile.TileType.class);

    static {
        // An EnumMap gives null for a type not in it, and for a null key. That type then gets no
        // screen and falls through to the link checks in openTile.
        TILE_SCREENS.put(AbstractTile.TileType.SCHEDULES, SchedulesActivity.class);
        TILE_SCREENS.put(AbstractTile.TileType.FAVORITES, FavoritesEventListActivity.class);
        TILE_SCREENS.put(AbstractTile.TileType.BOOKINGS, ReservationBaseActivity.class);
        TILE_SCREENS.put(AbstractTile.TileType.PROMOTIONS, PromotionsActivity.class);
        TILE_SCREENS.put(AbstractTile.TileType.CONTACT_US, ContactUsActivity.class);
        TILE_SCREENS.put(AbstractTile.TileType.MEMBERSHIP_CARD, LoginEnabledBarcodeActivity.class);
        TILE_SCREENS.put(AbstractTile.TileType.NOTIFICATIONS, NotificationsActivity.class);
        TILE_SCREENS.put(AbstractTile.TileType.NEWS_AND_INFO, NewsAndInfoActivity.class);
        TILE_SCREENS.put(AbstractTile.TileType.MY_CLUBS, MyClubsActivity.class);
        TILE_SCREENS.put(AbstractTile.TileType.FIND_A_GYM, SearchScreenActivity.class);
        TILE_SCREENS.put(AbstractTile.TileType.FREE_TRIAL_PASS, TryUsActivity.class);
        TILE_SCREENS.put(AbstractTile.TileType.FEEDBACK, FeedbackActivity.class);
    }

    private LinearLayout homeImagesLayout;
    private GridLayout homeTilesLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
        Utilities.currentActivity = this;
        // The title falls back to an empty string when there is no gym or short name.
        String gymName = "";
        if (selectedGym != null && selectedGym.getShortName() != null) {
            gymName = selectedGym.getShortName();
        }
        toolbarUtil.setLeftAlignedSingleTitle(gymConfig, mDrawerLayout, gymName);
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
    }

    @Override
    public void activityInitialization() {
        View contentView = getLayoutInflater().inflate(R.layout.activity_home, mDrawerLayout, false);
        contentView.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        mDrawerLayout.addView(contentView, 0);

        homeImagesLayout = findViewById(R.id.home_images_layout);
        homeTilesLayout = findViewById(R.id.home_tiles_layout);
        // This is called from init during onCreate, once the layouts have been added, so both
        // containers exist here.
        refreshScreen();
    }

    @Override
    public void refreshScreen() {
        String gymId = Preferences.getSelectedGymIDFromPreference(this);

        // One screen-wide image per home screen image, side by side in the horizontal scroll view
        homeImagesLayout.removeAllViews();
        // Each image is one screen width wide. On a 1080 px screen, three images make a 3240 px
        // row that scrolls.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        List<String> imageUrls = RealmMasterDao.getInstance().getAllHomeScreenImageUrls(gymId, Preferences.getCurrentChainIDFromPreference(this));
        for (String imageUrl : imageUrls) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            homeImagesLayout.addView(imageView);
            ImageLoadingUtil.displayImage(this, imageUrl, imageView, 0, null, 0);
        }
        // With no images the row is hidden, so the tiles move up.
        homeImagesLayout.setVisibility(imageUrls.isEmpty() ? View.GONE : View.VISIBLE);

        // Each tile carries its home screen's column count and its own colours, the brand's where
        // it has none
        homeTilesLayout.removeAllViews();
        List<Map<String, String>> tiles = RealmMasterDao.getInstance().getAllHomeTileList(gymId);
        // The count is read from the first tile, as all tiles of a home screen carry the same one.
        // An empty list gives 0.
        int columns = tiles.isEmpty() ? 0 : Integer.parseInt(tiles.get(0).get(RealmHomeTilesDBHelper.COLUMN_NAME_HOME_SCREEN_COLUMNS_COUNT));
        // 0 or a negative count falls back to TILE_COLUMNS.
        homeTilesLayout.setColumnCount(columns > 0 ? columns : TILE_COLUMNS);
        for (final Map<String, String> tile : tiles) {
            // The tile is inflated with the grid as parent for its layout params, but not
            // attached; addView below adds it once.
            TextView tileView = (TextView) getLayoutInflater().inflate(R.layout.home_tile, homeTilesLayout, false);
            tileView.setText(tile.get(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TITLE_TEXT));
            tileView.setTextColor(MiGymColorUtil.getColorOrDefault(tile.get(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TITLE_FONT_COLOR), MiGymColorUtil.getTitleTextColor()));
            tileView.setBackgroundColor(MiGymColorUtil.getColorOrDefault(tile.get(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_BACKGROUND_COLOR), MiGymColorUtil.brandColor()));
            tileView.setOnClickListener(v -> openTile(HomeActivity.this, tile));
            homeTilesLayout.addView(tileView);
        }
    }

    /**
     * Opens what a home tile (or its side menu entry) names: the screen of its type, the link of
     * a link tile, the app of an app link tile (its store page where it is not installed), or the
     * share of a social share tile.
     *
     * @param activity the running screen
     * @param tile     the tile as stored, keyed by the RealmHomeTilesDBHelper column names
     */
    static void openTile(Activity activity, Map<String, String> tile) {
        AbstractTile.TileType tileType = RealmMasterDao.getInstance().getTileType(tile.get(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TYPE));
        Class<? extends Activity> screen = TILE_SCREENS.get(tileType);
        // This override comes before the null check, so the card tile opens
        // MultipleBarcodeActivity whatever TILE_SCREENS maps it to.
        if (tileType == AbstractTile.TileType.MEMBERSHIP_CARD && !GymConfig.getInstance().isLocationFeatureLoginEnabled()) {
            // Without the member login, the cards are the ones the member adds by number
            screen = MultipleBarcodeActivity.class;
        }
        if (screen != null) {
            Intent intent = new Intent(activity, screen);
            if (tileType == AbstractTile.TileType.BOOKINGS) {
                // The bookings list is the reservation flow opened on its list page
                intent.putExtra("isReservationList", true);
            } else if (tileType == AbstractTile.TileType.NEWS_AND_INFO) {
                // A news tile with page ids lists those articles
                intent.putExtra(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_PAGE_IDS, tile.get(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_PAGE_IDS));
            }
            activity.startActivity(intent);
            // The transition applies to the calling screen, so it must come right after
            // startActivity.
            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        } else if (tileType == AbstractTile.TileType.WEB_LINK) {
            Utilities.openWebsiteInFullBrowser(tile.get(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_WEB_LINK_URL), activity);
        } else if (tileType == AbstractTile.TileType.SELF_ACCOUNT) {
            Utilities.openWebsiteInFullBrowser(tile.get(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_SELF_ACCOUNT_URL), activity);
        } else if (tileType == AbstractTile.TileType.DEEP_LINK) {
            Utilities.startIntent(activity, tile.get(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_DEEP_LINK_URL), Intent.ACTION_VIEW);
        } else if (tileType == AbstractTile.TileType.APP_LINK) {
            String packageName = tile.get(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_ANDROID_PACKAGE_NAME);
            Intent appIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (appIntent != null) {
                activity.startActivity(appIntent);
            } else {
                Utilities.startIntent(activity, "market://details?id=" + packageName, Intent.ACTION_VIEW);
            }
        } else if (tileType == AbstractTile.TileType.SOCIAL_SHARE) {
            new SocialShareImplementation(activity).sharePromotionsData(tile.get(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_SOCIAL_SHARE_TEXT),
                    null, tile.get(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_SOCIAL_SHARE_URL));
        }
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        // Back on the home screen goes back through the stack instead of reopening home.
        return false;
    }
}
