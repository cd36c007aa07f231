package com.syterel.com.android.migym.realm.dao;

import android.content.Context;

import com.syterel.com.android.migym.data.model.FreeTrialPass;
import com.syterel.com.android.migym.data.model.MembershipCard;
import com.syterel.com.android.migym.realm.model.RealmArticles;
import com.syterel.com.android.migym.realm.model.RealmBookIt;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.realm.model.RealmFreeTrialPass;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmHomeScreenImages;
import com.syterel.com.android.migym.realm.model.RealmMembershipCard;
import com.syterel.com.android.migym.realm.model.RealmMembershipData;
import com.syterel.com.android.migym.realm.model.RealmNewsAndInfoCategories;
import com.syterel.com.android.migym.realm.model.RealmNotifications;
import com.syterel.com.android.migym.realm.model.RealmPhone;
import com.syterel.com.android.migym.realm.model.RealmPromotions;
import com.syterel.com.android.migym.view.tiles.AbstractTile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RealmMasterDao.java- DAO class to get data from Realm DB.
 */
public class RealmMasterDao {
    /**
     * Lazily created by getInstance(); the synchronized getter makes sure concurrent first calls
     * share one instance.
     */
    private static RealmMasterDao realmMasterDao;
    /**
     * Each DAO is created once with the facade and kept for its lifetime, so every caller goes
     * through the same DAO objects.
     */
    private final RealmArticlesDao mRealmArticlesDao = new RealmArticlesDao();
    private final RealmMembershipDataDao mRealmMembershipDataDao = new RealmMembershipDataDao();
    private final RealmBookItDao mRealmBookItDao = new RealmBookItDao();
    private final RealmChainFeaturesDao mRealmChainFeaturesDao = new RealmChainFeaturesDao();
    private final RealmEventDao mRealmEventDao = new RealmEventDao();
    private final RealmFavoritesDao mRealmFavoritesDao = new RealmFavoritesDao();
    private final RealmFreeTrialPassDao mRealmFreeTrialPassDao = new RealmFreeTrialPassDao();
    private final RealmGymDao mRealmGymDao = new RealmGymDao();
    private final RealmHomeScreenImagesDao mRealmHomeScreenImagesDao = new RealmHomeScreenImagesDao();
    private final RealmMembershipCardDao mRealmMembershipCardDao = new RealmMembershipCardDao();
    private final RealmNewsAndInfoCategoriesDao mRealmNewsAndInfoCategoriesDao = new RealmNewsAndInfoCategoriesDao();
    private final RealmNotificationsDao mRealmNotificationsDao = new RealmNotificationsDao();
    private final RealmPromotionsDao mRealmPromotionsDao = new RealmPromotionsDao();
    private final RealmHomeTilesDao mRealmHomeTilesDao = new RealmHomeTilesDao();
    private final RealmPhoneDao mRealmPhoneDao = new RealmPhoneDao();


    /**
     * Private so that getInstance() is the only way to obtain the facade.
     */
    private RealmMasterDao() {
    }

    /**
     * Method to get RealmMasterDao instance.
     *
     * @return instance of {@link RealmMasterDao}
     */
    public static synchronized RealmMasterDao getInstance() {
        // The check runs inside the synchronized method, so two threads cannot both see null and
        // build separate instances.
        if (realmMasterDao == null) {
            realmMasterDao = new RealmMasterDao();
        }
        return realmMasterDao;
    }


    /**
     * Method to get all gym images
     *
     * @param gymId primary key used to filter Realm data
     * @param chainId chain id
     * @return {@link List} of {@link RealmHomeScreenImages}
     */
    public List<RealmHomeScreenImages> getAllHomeScreenImageList(String gymId, String chainId) {

        // Pure delegation; filtering by gymId happens in the home screen images DAO.
        return mRealmHomeScreenImagesDao.getAllHomeScreenImageList(gymId, chainId);

    }

    /**
     * Same filter arguments as getAllHomeScreenImageList, but this returns the URL strings instead
     * of the model objects.
     */
    public List<String> getAllHomeScreenImageUrls(String gymId, String chainId) {

        return mRealmHomeScreenImagesDao.getAllHomeScreenImageUrls(gymId, chainId);

    }

    /**
     * Method to save all gym images in Realm DB
     *
     * @param jsonString json recieved from server
     */
    public void saveHomeScreenImagesData(String jsonString) {
        mRealmHomeScreenImagesDao.saveHomeScreenImagesData(jsonString);

    }

    /**
     * Method to get number of gym images in Realm DB
     * @return long
     */
    public long getAllHomeScreenImageListCount(String gymId, String chainId) {
        // Takes the same gymId and chainId as the list methods, so the count matches what
        // those methods would return.
        return mRealmHomeScreenImagesDao.getAllHomeScreenImageListCount(gymId, chainId);
    }

    /**
     * Method to delete all gym images in Realm DB
     *
     */
    public void deleteHomeScreenImagesData() {
        // Takes no gym id, so this is not scoped to a single gym at this level.
        mRealmHomeScreenImagesDao.deleteHomeScreenImagesData();

    }

    /**
     *
     * Method to get all membership cards for particular gym
     * @param gymId primary key to filter Realm data
     *
     * @return array of membership cards.
     */
    public List<RealmMembershipCard> getAllMembershipCards(String gymId) {
        // The result is built in the membership card DAO as a new ArrayList, so callers get a List
        // rather than a live query result.
        return mRealmMembershipCardDao.getAllMembershipCards(gymId);
    }

    /**
     * Method to delete membership card.
     *
     * @param gymId                primary key to filter Realm data
     * @param membershipCardNumber primary key to filter Realm data
     */
    public void deleteMembershipCard(String gymId, String membershipCardNumber) {
        // Both keys are passed through; the card DAO requires both the card number and the gym id
        // to match.
        mRealmMembershipCardDao.deleteMembershipCard(gymId, membershipCardNumber);
    }

    /**
     * Method to save membership card data.
     *
     * @param gymId                gym id
     * @param membershipCardNumber membership card number
     * @param membershipCardData   membership card data
     */
    public void saveMemberCardData(String gymId, String membershipCardNumber, String membershipCardData) {
        // Nothing is written when the controller yields no objects for the response.
        mRealmMembershipCardDao.saveMemberCardData(gymId, membershipCardNumber, membershipCardData);
    }

    /**
     * Method to get number of membership cards for particular gym.
     *
     * @param gymId gym id
     * @return membership card count
     */
    public long getMembershipCardCount(String gymId) {
        return mRealmMembershipCardDao.getMembershipCardCount(gymId);
    }

    /**
     * Method to save legacy membership card data.
     *
     * @param allMembershipCardsList list of {@link MembershipCard}
     */
    public void saveAllLegacyMemberShipCardData(List<MembershipCard> allMembershipCardsList) {
        // Converts legacy MembershipCard models before writing; an empty input list writes
        // nothing.
        mRealmMembershipCardDao.saveAllLegacyMemberShipCardData(allMembershipCardsList);
    }


    /**
     * Method to get all free trials passes Realm DB based on gymId
     *
     * @param gymId primary key to filter Realm data.
     * @return list of {@link RealmFreeTrialPass}
     */
    public List<RealmFreeTrialPass> getFreeTrialPasses(String gymId) {
        return mRealmFreeTrialPassDao.getFreeTrialPasses(gymId);
    }

    /**
     * Method to save free trial pass data in Realm DB
     *
     * @param gymId     primary key
     * @param passId    user id
     * @param passName  name of the trial pass
     * @param passType  type of trial pass
     * @param startDate start date of the trial pass
     * @param endDate   end date of the trial pass
     */
    public void saveAllFreeTrialPassData(String gymId, String passId, String passName, String passType, String startDate, String endDate) {
        // All pass fields are passed unchanged in the same order; the pass DAO decides how they
        // are stored.
        mRealmFreeTrialPassDao.saveAllFreeTrialPassData(gymId, passId, passName, passType, startDate, endDate);
    }

    /**
     * Method to save legacy trial pass data
     *
     * @param freeTrialPasses list of {@link FreeTrialPass} data
     */
    public void saveAllLegacyFreeTrialPassData(List<FreeTrialPass> freeTrialPasses) {
        // Legacy FreeTrialPass models are handed to the pass DAO for conversion.
        mRealmFreeTrialPassDao.saveAllLegacyFreeTrialPassData(freeTrialPasses);
    }



    /**
     * method to delete all favorite events from Realm DB
     */
    public void deleteAllFavoriteEvents() {
        // Favorites are handled by the favorites DAO, separate from the event DAO that stores the
        // events themselves.
        mRealmFavoritesDao.deleteAllFavoriteEvents();
    }


    /**
     * method to get all favorited events
     *
     * @return list of {@link RealmEvent}
     */
    public List<RealmEvent> getAllFavoritedEvents() {
        // Returns the favorites DAO result unchanged.
        return mRealmFavoritesDao.getAllFavoritedEvents();
    }

    /**
     * method to get all favorite event location
     *
     * @param realmEvent {@link RealmEvent}
     * @return favorite event location
     */

    public String getFavoriteEventLocationName(RealmEvent realmEvent) {
        // This goes through the favorites DAO; getEventLocationName uses the event DAO for the
        // same kind of lookup.
        return mRealmFavoritesDao.getFavoriteEventLocationName(realmEvent);
    }

    /**
     * method to get a list of date separators for favorite list
     * @param eventsList list of {@link RealmEvent}
     * @return list of data seperators
     */

    public ArrayList<Integer> getFavoriteDateSeperators(ArrayList<RealmEvent> eventsList) {
        // Takes and returns ArrayList, not List, because the favorites DAO signature requires it.
        return mRealmFavoritesDao.getFavoriteDateSeperators(eventsList);

    }

    /**
     * Method to get list of favorite category, sub category and category sub category
     *
     * @return list of category sub category
     */

    public List<String> getAllFavoriteCategorySubcategoryList() {
        return mRealmFavoritesDao.getAllFavoriteCategorySubcategoryList();
    }

    /**
     * method to get events which user selected as favorite
     *
     * @param context context
     * @return list of event which user marked as favorite
     */
    public ArrayList<RealmEvent> getUserFavoritedEvents(Context context) {
        // Context is passed through to the favorites DAO, which needs it for this lookup.
        return mRealmFavoritesDao.getUserFavoritedEvents(context);
    }

    /**
     * method to get user favorite instrutor list
     *
     * @return list of instructors
     */
    public List<String> getAllFavoriteInstructorList() {
        return mRealmFavoritesDao.getAllFavoriteInstructorList();
    }

    /**
     * method to get next favorited event from the list of events available
     *
     * @param context context
     * @return {@link RealmEvent}
     */
    public RealmEvent getNextFavoritedEvent(Context context) {
        // Context is required here, unlike getNextEvent, which takes a gym id instead.
        return mRealmFavoritesDao.getNextFavoritedEvent(context);
    }


    /**
     * method to clear time filter list from Realm
     *
     * @param gymId primary key to filter Realm data
     */
    public void clearTimeFiltersList(String gymId) {
        // Clears only the filters stored for the given gym id.
        mRealmEventDao.clearTimeFiltersList(gymId);
    }

    /**
     * method to get a list of all time filters saved in Realm DB
     *
     * @param gymId primary key to filter Realm data
     * @return list of time filters.
     */
    public List<String> getAllTimeFiltersList(String gymId) {
        return mRealmEventDao.getAllTimeFiltersList(gymId);
    }

    /**
     * method to get selected filter persisted by the user during the app session
     *
     * @param gymId primary key to filter Realm data
     * @return list of selected time filters
     */

    public List<String> getSelectedTimeFiltersList(String gymId) {
        // Returns the selection saved by setSelectedTimeFilterList, as opposed to the full list
        // from getAllTimeFiltersList.
        return mRealmEventDao.getSelectedTimeFiltersList(gymId);
    }

    /**
     * Method to persist the user selected filters
     *
     * @param gymId         primary key
     * @param timeFilterArr persisted time filter list.
     */

    public void setSelectedTimeFilterList(String gymId, List<String> timeFilterArr) {
        // Stores the selection for one gym; getSelectedTimeFiltersList reads it back with the same
        // gymId.
        mRealmEventDao.setSelectedTimeFilterList(gymId, timeFilterArr);
    }

    /**
     * Method to save booking status of a event as returned by Server
     *
     * @param eventId        id to filter Realm data
     * @param bookingStatus  status of a booking which needs to be stored in DB
     * @param slotsAvailable slots still free in the class
     */
    public void saveEventBookingStatus(String eventId, String bookingStatus, int slotsAvailable) {
        mRealmEventDao.saveEventBookingStatus(eventId, bookingStatus, slotsAvailable);
    }


    /**
     * method to get object of next event from Realm DB
     *
     * @param gymId primary key to filter Realm data
     * @return {@link RealmEvent}
     */
    public RealmEvent getNextEvent(String gymId) {
        return mRealmEventDao.getNextEvent(gymId);
    }

    /**
     * method to get object of specific event
     *
     * @param eventId event id used to filter Realm data
     * @return {@link RealmEvent}
     */
    public RealmEvent getSelectedEvent(String eventId) {
        // Looks up by event id alone, without a gym id.
        return mRealmEventDao.getSelectedEvent(eventId);
    }

    /**
     * method to get modern class location name
     *
     * @param realmEvent {@link RealmEvent}
     * @return location name
     */

    public String getEventLocationName(RealmEvent realmEvent) {
        // The facade name differs from the DAO method it calls, getLocationName.
        return mRealmEventDao.getLocationName(realmEvent);
    }

    /**
     * Method to get list of categories for a particular activity
     *
     * @param gymId id used to filter Realm data
     * @return list of categories for a particular activity
     */
    public List<String> getEventCategoriesByActivity(String gymId) {
        return mRealmEventDao.getEventCategoriesByActivity(gymId);
    }

    /**
     * Method to get list of categories and subcategories for a particular activity
     *
     * @param gymId id used to filter Realm data
     * @return list of categories for a particular activity
     */
    public List<String> getEventCategoriesAndSubCategoriesByActivity(String gymId) {
        return mRealmEventDao.getEventCategoriesAndSubCategoriesByActivity(gymId);
    }

    /**
     * Method to get list of categories for a particular instructor
     *
     * @param gymId id used to filter Realm data
     * @return list of categories for a particular instructor
     */
    public List<String> getEventCategoriesByInstructor(String gymId) {

        return mRealmEventDao.getEventCategoriesByInstructor(gymId);
    }

    /**
     * Method to get list of categories for a particular resource
     *
     * @param gymId id used to filter Realm data
     * @return list of categories for a particular resource
     */

    public List<String> getEventCategoriesByResource(String gymId) {
        return mRealmEventDao.getEventCategoriesByResource(gymId);
    }

    /**
     * Method to get event objects with activity category and subCategory name
     *
     * @param gymId                       primary key to filter Realm data
     * @param eventCategoryAndSubCategory the category, then optionally the subcategory after a line break
     * @return list of events with activity category and subCategory name
     */
    public List<RealmEvent> getEventsWithActivityCategoryAndSubcategoryName(String gymId, String eventCategoryAndSubCategory) {
        // The event DAO matches on category and subcategory together.
        return mRealmEventDao.getEventsWithActivityCategoryAndSubcategoryName(gymId, eventCategoryAndSubCategory);
    }


    /**
     * method to get gym object of a particular gym
     *
     * @param gymId gym id
     * @return {@link RealmGym}
     */
    public RealmGym getSelectedGym(String gymId) {
        return mRealmGymDao.getSelectedGym(gymId);
    }

    /**
     * method to get gym name of a particular gym
     *
     * @param gymId gym id
     * @return gym name
     */

    public String getSelectedGymName(String gymId) {
        return mRealmGymDao.getSelectedGymName(gymId);
    }

    /**
     * method to save all gym data
     *
     * @param response json response revieved from server
     */

    public void saveAllGymData(String response) {
        // The raw server response string is handed over as is; parsing happens in the gym DAO.
        mRealmGymDao.saveAllGymData(response);
    }

    /**
     * method to get all gyms
     *
     * @param chainId chain id to filter Rrealm data
     * @return list of {@link RealmGym}
     */

    public List<RealmGym> getAllGyms(String chainId) {

        return mRealmGymDao.getAllGyms(chainId);
    }

    /**
     * method to get gym count from Realm DB
     *
     * @param chainId chain id to filter Realm data
     * @return number of gyms
     */
    public long getAllGymsCount(String chainId) {

        return mRealmGymDao.getAllGymsCount(chainId);
    }

    /**
     * method to store current gym data
     */
    public void saveCurrentGymData(RealmGym selectedGym) {
        // Takes an already built RealmGym rather than JSON, unlike the other gym save methods.
        mRealmGymDao.saveCurrentGymData(selectedGym);
    }

    /**
     * method to save current gym contact info
     */
    public void saveCurrentGymContactInfo(String jsonData, String selectedGymId) {
        mRealmPhoneDao.saveCurrentGymContactInfo(jsonData, selectedGymId);
    }


    /**
     * Method to get phone number for particular gym
     *
     * @return {@link RealmPhone}
     */
    public List<RealmPhone> getAllPhoneNumbers(String currentGymId) {
        // Returns every stored phone entry for the gym, not just a single number.
        return mRealmPhoneDao.getAllPhoneNumbers(currentGymId);
    }

    /**
     * Method to get list of gym id's
     *
     * @param chainId chain id
     * @return list of gym id's
     */

    public List<String> getAllLocationGymIds(String chainId) {
        return mRealmGymDao.getAllLocationGymIds(chainId);
    }

    /**
     * Method to get all gyms of the chain
     *
     * @return list of {@link RealmGym}
     */
    public List<RealmGym> getAllChainGyms() {
        return mRealmGymDao.getAllChainGyms();
    }

    /**
     * Method to get filtered list of gyms for the result gym ids
     *
     * @param resultIds result ids
     * @param context   context to read resources
     * @return list of {@link RealmGym}
     */
    public List<RealmGym> getFilteredGymsForResultIds(List<String> resultIds, Context context) {
        // Context is passed so the gym DAO can read resources while filtering.
        return mRealmGymDao.getFilteredGymsForResultIds(resultIds, context);
    }


    /**
     * method to get list of events from Realm DB
     *
     * @param gymId gym id
     * @return list of {@link RealmEvent}
     */
    public List<RealmEvent> getAllEvents(String gymId) {
        // Both the event list and getAllEventsCount are scoped to the same gym id.
        return mRealmEventDao.getAllEvents(gymId);
    }

    /**
     * method to get total number of events there are for the gym id
     *
     * @param gymId gym id
     * @return total count of events
     */
    public long getAllEventsCount(String gymId) {
        return mRealmEventDao.getAllEventsCount(gymId);
    }


    /**
     * method to get all BookIt data returned by server
     *
     * @param gymId primary key to filter Realm data
     * @return list {@link RealmBookIt}
     */

    public ArrayList<RealmBookIt> getBookItData(String gymId) {

        // Returns an ArrayList as produced by the BookIt DAO.
        return mRealmBookItDao.getBookItData(gymId);

    }

    /**
     * method to save all book it data in Realm DB
     *
     * @param jsonServerData json returned by server
     * @param chainId        chain the data was asked for
     */

    public void saveAllBookItData(String jsonServerData, String chainId) {
        // The chain id is passed alongside the JSON.
        mRealmBookItDao.saveAllBookItData(jsonServerData, chainId);

    }

    /**
     * method to get list of Realm Articles.
     *
     * @return list of {@link RealmArticles}
     */
    public ArrayList<RealmArticles> getAllArticleData(List<Integer> matchingAricleIds) {

        // This overload filters by a list of article ids; the String overload filters by gym id
        // instead.
        return mRealmArticlesDao.getArticles(matchingAricleIds);

    }

    /**
     * methond to get Realm Articles data filtered by gym id
     * @param gymId primary key to filter Realm data
     * @return list of {@link RealmArticles}
     */
    public ArrayList<RealmArticles> getAllArticleData(String gymId) {
        // Overload chosen by argument type: a String gym id selects getAllArticles.
        return mRealmArticlesDao.getAllArticles(gymId);

    }

    /**
     * method to get Realm Articles filetred by id
     * @param articleId primary key to filter Realm data
     * @return {@link RealmArticles}
     */
    public RealmArticles getArticleData(int articleId) {

        // Looks up a single article by its int id.
        return mRealmArticlesDao.getArticleData(articleId);

    }

    /**
     * method to save all articles json
     *
     * @param jsonString json to be stored in Realm DB
     */
    public void saveAllArticlesData(String jsonString) {

        mRealmArticlesDao.saveAllArticlesData(jsonString);
    }

    /**
     * Method to get all Aggregate app notifications (Account related notifications)
     */
    public ArrayList<RealmNotifications> getAllAggregateAppNotifications(String accountUuid) {
        // Filters by account uuid; the notifications DAO compares it against the chainId field.
        return mRealmNotificationsDao.getAllAggregateAppNotifications(accountUuid);
    }

    /**
     * Method to get All the Notifications (Gym related notifications)
     */
    public ArrayList<RealmNotifications> getAllNotifications(String gymId) {
        // Gym scoped; the notifications DAO also includes rows whose gymId holds the text "Null".
        return mRealmNotificationsDao.getAllNotifications(gymId);
    }

    /**
     * method to save all notification data
     *
     * @param jsonString json to be stored in Realm DB
     */

    public void saveAllNotificationData(String jsonString) {
        // A null JSON string is ignored by the notifications DAO.
        mRealmNotificationsDao.saveAllNotifications(jsonString);
    }

    /**
     * method to save all promotion data
     *
     * @param jsonString json to be stored in Realm DB
     */
    public void saveAllPromotionsData(String jsonString) {
        // The promotions DAO clears the stored promotions before saving, so this call replaces
        // them rather than merging.
        mRealmPromotionsDao.saveAllPromotionsData(jsonString);
    }

    /**
     * method to delete all promotion data
     */
    public void deleteAllPromotionsData() {
        // Delegates to the promotions DAO method named deleteAllFavoriteEvents, which only touches
        // RealmPromotions.
        mRealmPromotionsDao.deleteAllFavoriteEvents();
    }

    /**
     * method to get all promotion data
     *
     * @param gymId primary key to filter Realm data
     * @return {@link ArrayList} of {@link RealmPromotions}
     */
    public ArrayList<RealmPromotions> getAllPromotionsData(String gymId) {

        // Only promotions that pass RealmPromotionsController.filterValidPromotions are returned.
        return mRealmPromotionsDao.getAllPromotionsData(gymId);

    }

    /**
     * method to get urls of all valid promotions
     *
     * @param gymId primary key to filter Realm data
     * @return list of promotion urls
     */
    public ArrayList<String> getAllPromotionsUrl(String gymId) {
        // URLs come from the same filtered promotion set as getAllPromotionsData, in the same
        // order.
        return mRealmPromotionsDao.getAllPromotionsUrl(gymId);
    }

    /**
     * Method to get NewInfo category data
     */
    public RealmNewsAndInfoCategories getNewsAndInfoCategoriesData(int newsInfoCategoryId) {
        // Looks up a category by its int id field.
        return mRealmNewsAndInfoCategoriesDao.getNewsAndInfoCategoriesData(newsInfoCategoryId);
    }

    /**
     * Method to get All the NewInfo categories list
     *
     * @return list of news category.
     */
    public ArrayList<RealmNewsAndInfoCategories> getAllNewsAndInfoCategoriesData(String gymId) {
        return mRealmNewsAndInfoCategoriesDao.getAllNewsAndInfoCategoriesData(gymId);
    }

    /**
     * method to save all newInfo categories data
     *
     * @param jsonString json to be stored in Realm DB
     */
    public void saveAllNewsAndInfoCategoriesData(String jsonString) {
        mRealmNewsAndInfoCategoriesDao.saveAllNewsAndInfoCategoriesData(jsonString);
    }

    /**
     * method to clear all newsAndInfo categories data
     */
    public void clearAllNewsAndInfoCategoriesData() {
        // Removes all categories, not only those of one gym.
        mRealmNewsAndInfoCategoriesDao.clearAllNewsAndInfoCategoriesData();
    }

    /**
     * method to save all chain Gyms data
     *
     * @param jsonString json to be stored in Realm DB
     * @param chainId primary key to filter Realm data
     */
    public void saveAllChainGymsData(String jsonString, String chainId) {

        // The chain id travels with the JSON so saved gyms can be tied to that chain.
        mRealmGymDao.saveAllChainGymsData(jsonString, chainId);
    }

    /**
     * method to save all events data for a particular location
     *
     * @param jsonString      json returned by server
     * @param context         context
     * @param favoritedGymIds ids of the user's favorite gyms
     */

    public void saveAllEventsData(String jsonString, Context context, ArrayList<String> favoritedGymIds) {
        // The favorite gym ids are passed into the event DAO save, which uses them when storing
        // the events.
        mRealmEventDao.saveAllEventsData(jsonString, context, favoritedGymIds);

    }

    /**
     * method to get list of events for a particular activity
     *
     * @param gymId primary key to filter Realm data
     * @return list of {@link RealmEvent} data for a particular activity
     */

    public List<RealmEvent> getEventsByActivityName(String gymId, String eventCategory) {
        // eventCategory narrows the result in addition to the gym id.
        return mRealmEventDao.getEventsByActivityName(gymId, eventCategory);
    }

    /**
     * method to get list of events for a particular instructor
     *
     * @param gymId primary key to filter Realm data
     * @return list of {@link RealmEvent} data for a particular instructor
     */

    public List<RealmEvent> getEventsWithInstructorName(String gymId, String instructorName) {
        return mRealmEventDao.getEventsWithInstructorName(gymId, instructorName);
    }

    /**
     * method to get list of events for a particular resource
     *
     * @param gymId primary key to filter Realm data
     * @return list of {@link RealmEvent} data for a particular resource
     */

    public List<RealmEvent> getEventsWithResourceName(String gymId, String resourceName) {
        return mRealmEventDao.getEventsWithResourceName(gymId, resourceName);
    }

    /**
     * Method to get Realm objects of home screen tiles.
     *
     * @return list of tiles objects
     */
    public List<Map<String, String>> getAllHomeTileList(String gymId) {
        // Each tile is returned as a String-to-String map, not as a model object.
        return mRealmHomeTilesDao.getAllHomeTileList(gymId);
    }

    /**
     * Method to get type of the tile.
     *
     * @param tileType tile type as stored
     * @return tile type
     */
    public AbstractTile.TileType getTileType(String tileType) {
        return mRealmHomeTilesDao.getTileType(tileType);
    }

    /**
     * Method to save home tile data.
     *
     * @param jsonString string containing json data of tiles.
     */
    public void saveHomeTilesData(String jsonString) {
        mRealmHomeTilesDao.saveHomeTilesData(jsonString);
    }

    /**
     * Method to get membership data from Realm
     *
     * @param encryptedAuthToken string containing token data
     * @return {@link RealmMembershipData} for the token
     */
    public RealmMembershipData getMembershipData(String encryptedAuthToken) {
        // The encrypted token is the lookup key, so data saved under a different token will not be
        // found.
        return mRealmMembershipDataDao.getMembershipData(encryptedAuthToken);
    }


    /**
     * Method to save all Membership data.
     *
     * @param jsonString string containing json data of membership.
     */
    public void saveAllMembershipData(String jsonString, String encryptedAuthToken) {
        // Saved under encryptedAuthToken; getMembershipData must be called with the same token to
        // read it back.
        mRealmMembershipDataDao.saveAllMembershipData(jsonString, encryptedAuthToken);
    }

    /**
     * Method to get each gym's feature for particular chain
     *
     * @param chainId primary key
     * @return list of feature code and payment flow status.
     */
    public HashMap<String, String> getChainFeatures(String chainId) {
        // Returns a HashMap built by the chain features DAO for the given chain.
        return mRealmChainFeaturesDao.getChainFeatures(chainId);
    }

    /**
     * Method to save chain features in realm.
     *
     * @param jsonResponse json response data
     * @param chainId      primary key
     */
    public void saveChainFeatureData(String jsonResponse, String chainId) {
        mRealmChainFeaturesDao.saveChainFeatureData(jsonResponse, chainId);

    }

    /**
     * Method to set distance for all the gyms in the chain.
     *
     * @param chainGyms   list of gyms
     * @param myLatitude  current latitude
     * @param myLongitude current longitude
     * @return list of gyms with distance
     */
    public List<RealmGym> setGymDistance(List<RealmGym> chainGyms, Double myLatitude, Double myLongitude, String unit) {
        // Distances are computed from the given latitude and longitude; the gym list and unit
        // are passed through as well.
        return mRealmGymDao.setGymDistance(chainGyms, myLatitude, myLongitude, unit);
    }

    /**
     * Method to sort the gym list based on distance in ascending order.
     *
     * @param gymList list of gym
     * @return sortedGymList
     */

    public List<RealmGym> getSortGymListByDistance(List<RealmGym> gymList) {
        // Ascending by distance, so call setGymDistance first to populate the distances.
        return mRealmGymDao.getSortGymListByDistance(gymList);
    }


}
