/*
 * Holds the base URLs and the relative endpoint templates that API requests are built from. Each
 * template is appended to MIGYM_API_BASE_URL, whose value ends in a slash, while no template
 * starts with one. Most templates take their arguments through String.format specifiers and two
 * use brace placeholders. The API_PARAM_ fragments are concatenated onto a query string that
 * already has parameters.
 */
package com.syterel.com.android.migym.api.constants;

public class ApiConstants {
    public static final String CURRENT_MIGYM_API_VERSION = "API 2.5";
    public static final String MIGYM_API_BASE_URL_QA = "https://api-test.gymservice.example/v2.5/";
    public static final String MIGYM_API_BASE_URL_PRODUCTION = "https://api.gymservice.example/v2.5/";
    /**
     * Not final, so it can be switched to the QA base at runtime; only URLs built from it
     * afterwards pick up the new value.
     */
    public static String MIGYM_API_BASE_URL = MIGYM_API_BASE_URL_PRODUCTION;

    /**
     * In %1s the digit is a minimum width, not an argument index, so arguments fill the specifiers
     * in order: String.format(API_LOGIN, "42") gives "login?gym_id=42", and an empty argument is
     * padded to a single space. Format does no URL encoding, so arguments must be encoded before
     * they are passed.
     */
    public static final String API_LOGIN = "login?gym_id=%1s";
    /** The login's username and password go in the request body, out of the URL. */
    public static final String API_LOGIN_BODY = "username=%1s&password=%2s";

    /**
     * Ends in "=" so the token is concatenated on, not formatted in.
     */
    public static final String API_LOGOUT = "logout?auth_token=";

    // Gym / Location Data
	public static final String API_GET_CHAIN_GYMS = "chain_gyms?chain_name=%1s&search=%2s&lat=%3s&lon=%4s&unit_of_measure=%5s";
	public static final String API_GYM_SEARCH = "organization_gyms?organization_name=%1s&search=%2s&lat=%3s&lon=%4s";
	public static final String API_LOCATION_FEATURES = "location/schedule?club_id=%1s";

    public static final String API_GET_EZFACILITY_WAITLIST_PACKAGES = "packages?event_id=%1s&gym_id=%2s";
    public static final String API_GET_BOOKABLE_SERVICES = "gym/bookable_services?gym_id=%1s";
    /**
     * Same text as API_CANCEL_AN_EVENT, just as API_ADD_TO_WAITLIST matches
     * API_REMOVE_FROM_WAITLIST, so the URL alone does not tell these requests apart.
     */
    public static final String API_BOOK_AN_EVENT = "booking?gym_id=%1s&event_id=%2s";
    public static final String API_ADD_TO_WAITLIST = "waitlist?event_id=%1s&gym_id=%2s";
    public static final String API_LIST_BOOKED_EVENTS = "bookings?chain_name=%1s&gym_id=%2s";

    public static final String API_GET_WAITLIST_PACKAGES = "waitlists?event_id=%1s&gym_id=%2s";
    public static final String API_REMOVE_FROM_WAITLIST = "waitlist?event_id=%1s&gym_id=%2s";

    public static final String API_CANCEL_AN_EVENT = "booking?gym_id=%1s&event_id=%2s";

    public static final String API_EVENT_DETAILS = "event?event_id=%1s&gym_id=%2s";

    public static final String API_LIST_ALL_EVENTS = "events?";

    public static final String API_CHAIN_FEATURES = "chain_features?chain_name=%1s";

    public static final String API_HOME_TILES = "home_screen?gym_id=%1s";

    /**
     * Brace placeholders are not format specifiers: String.format leaves {1} to {4} untouched, so
     * these templates need their own substitution step.
     */
    public static final String API_LOCATIONS_BY_LAT_LONG = "{1}/gyms?lat={2}&long={3}&unit_of_measure={4}";

    public static final String API_LOCATIONS_BY_SEARCH = "{1}/gyms?search={2}&unit_of_measure={3}";

    /**
     * Takes a whole query string as its one argument.
     */
    public static final String API_GET_ARTICLES = "pages?%1s";

    public static final String API_ANNOUNCEMENTS = "chain/announcements?chain_id=%1s";

    public static final String API_GET_MEMBER_PROFILE = "member?auth_token=%1s";

    public static final String API_GET_MEMBERSHIP_CARD_JWT = "membercard/jwt?gym_id=%1s&barcode=%2s&barcode_text=%3s&account_name=%4s&account_id=%5s";

    public static final String API_CHAIN_HOME_SCREEN_IMAGES = "chain/home_screen_images?chain_id=%1s";

    public static final String API_NEWS_INFO_CATEGORIES = "gym/pages/categories?gym_id=%1s";

    public static final String API_NEWS_INFO_PAGES = "pages_by_gym?gym_id=%1s&category_id=%2s&lower_start_date=%3s&upper_end_date=%4s";

    public static final String API_ADD_BARCODE = "barcode?barcode=%1s&device=%2s&chain_name=%3s";

    public static final String API_DELETE_BARCODE = "%1s/devices/%2s/%3s";

    public static final String API_RESET_PASSWORD = "reset?gym_id=%1s";

    public static final String API_RETRIEVE_RESET_USERNAME_PASSWORD_LINKS = "reset?gym_id=%1s";

    public static final String API_GET_EVENT_CATEGORIES = "events/categories?gym_id=%1s";

    public static final String API_GET_EVENTS_FROM_CALENDAR = "calendar?device_id=%1s&start_date=%2s&end_date=%3s";

    public static final String API_ADD_EVENT_TO_CALENDAR = "calendar?gym_id=%1s&device_id=%2s&class_name=%3s&class_category=%4s&class_instructor_name=%5s&class_start_date=%6s&class_start_time=%7s";

    public static final String API_DELETE_EVENT_FROM_CALENDAR = "calendar?log_id_id=%1s";

    /**
     * Each fragment starts with "&", so it must follow a template that already has a query
     * parameter.
     */
    public static final String API_PARAM_USER_ID = "&user_id=";
    public static final String API_PARAM_AUTH_KEY = "&auth_token=";
    public static final String API_PARAM_ITEM_ID = "&item_id=";
    public static final String API_PARAM_USER_NAME = "&username=";
    public static final String API_PARAM_PASSWORD = "&password=";

    /**
     * %1$s is an explicit index, so these specifiers can be reordered or reused without changing
     * the order of the arguments.
     */
    public static final String API_GET_GYM_CONTACT_INFO = "gym/contacts?gym_id=%1$s";
    public static final String API_GET_ALL_NOTIFICATIONS = "notifications?chain_name=%1$s&start_date=%2$s&end_date=%3$s&gym_id=%4$s";

    /**
     * Private constructor to prevent instantiation.
     */
    private ApiConstants() {
    }
}
