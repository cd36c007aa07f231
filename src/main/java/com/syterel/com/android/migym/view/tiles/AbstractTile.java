package com.syterel.com.android.migym.view.tiles;

/**
 * Base of the home screen tiles.
 */
public abstract class AbstractTile {

    /**
     * What a home screen tile opens. The tile type string of the home screen API names the constant
     * (any case); a type the app does not know is UNKNOWN.
     */
    public enum TileType {
        /**
         * The constant names must match the API's type strings, because the type string names the
         * constant.
         */
        SCHEDULES,
        FAVORITES,
        BOOKINGS,
        PROMOTIONS,
        CONTACT_US,
        MEMBERSHIP_CARD,
        NOTIFICATIONS,
        NEWS_AND_INFO,
        MY_CLUBS,
        FIND_A_GYM,
        FREE_TRIAL_PASS,
        FEEDBACK,
        SELF_ACCOUNT,
        WEB_LINK,
        DEEP_LINK,
        APP_LINK,
        SOCIAL_SHARE,
        UNKNOWN
    }
}
