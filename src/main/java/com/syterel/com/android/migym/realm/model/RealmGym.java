/*
 * Holds one gym's details as a Realm object. Each field is the storage for an unmanaged instance,
 * and each public getter and setter forwards to the matching realmGet$/realmSet$ method. A Realm
 * proxy overrides those methods to read and write the stored row, so the same calling code works
 * on a gym built in memory and on one returned from a query. For proxies, the constructor must run
 * realm$injectObjectContext before any accessor is used. Several fields have only a setter here
 * and are read back through their realmGet$ method.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

/**
 * Realm model for one gym (location) of a chain: address, contacts, social links, coordinates and
 * its distance from the user.
 */
public class RealmGym extends RealmObject implements com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface {

    /**
     * The gym id; saving a gym with a stored id replaces the stored one.
     */
    @PrimaryKey
    private String id;
    /**
     * On an unmanaged gym, String fields that were never set stay null. Nothing in this class
     * supplies defaults, trims text or checks the values passed to the setters.
     */
    private String name;
    private String shortName;
    private String address;
    private String city;
    private String state;
    private String zip;
    /**
     * country has a public setter but no public getter, and so do appName, termsAndConditions,
     * unresolvedEmail, calendarUrl, readableName, spreadsheetName, feedbackEmailAddress and
     * tellAFriendDescription. Read any of them back through its realmGet$ method, for example
     * realmGet$country().
     */
    private String country;
    /**
     * Latitude and longitude are primitives that default to 0.0. A gym whose position was never
     * set therefore reads as 0.0, 0.0, and the getters cannot tell that apart from a real
     * coordinate of zero.
     */
    private double latitude;
    private double longitude;
    /**
     * The gym's department phone numbers, stored with the gym.
     */
    private List<RealmPhone> phones;
    private String email;
    /**
     * Opening hours are kept as one free-text String. Nothing here parses them into times.
     */
    private String hours;
    /**
     * True when the gym was picked in the QA environment.
     */
    private boolean isQA;
    /**
     * The social links are plain Strings. No URL format is checked here, and an unset link reads
     * as null.
     */
    private String facebookUrl;
    private String twitterUrl;
    private String youtubeUrl;
    private String instagramUrl;
    /**
     * chainId is a String, like the chainId fields of RealmHomeScreenImages and RealmHomeTiles.
     */
    private String chainId;
    private String chainName;
    /**
     * Distance from the user's last known position, in the unit it was computed in; gym lists
     * are sorted on it.
     */
    private double distance;
    private String appName;
    private String websiteUrl;
    private String termsAndConditions;
    private String unresolvedEmail;
    private String calendarUrl;
    private String customIconUrl;
    private String readableName;
    private String spreadsheetName;
    private String feedbackEmailAddress;
    private String trialPassEmailAddress;
    private String tellAFriendDescription;

    /**
     * Realm creates instances through a public no-argument constructor, so this one must stay
     * public and take no arguments.
     */
    public RealmGym() {
        // Realm proxy subclasses need their internal state initialised
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters call realmGet$ rather than reading the field. On a managed proxy the value then
     * comes from the database, and reading the field directly would return the proxy's unused
     * default instead.
     */
    public String getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getShortName() {
        return realmGet$shortName();
    }

    public String getAddress() {
        return realmGet$address();
    }

    public String getCity() {
        return realmGet$city();
    }

    public String getState() {
        return realmGet$state();
    }

    public String getZip() {
        return realmGet$zip();
    }

    /**
     * For the primitive latitude, longitude and distance, an unset value comes back as 0.0 rather
     * than null.
     */
    public double getLatitude() {
        return realmGet$latitude();
    }

    public double getLongitude() {
        return realmGet$longitude();
    }

    /**
     * For an unmanaged gym this returns the very list passed to setPhones, not a copy, so changes
     * made to it change the gym. It is null if setPhones was never called.
     */
    public List<RealmPhone> getPhones() {
        return realmGet$phones();
    }

    public String getEmail() {
        return realmGet$email();
    }

    public String getHours() {
        return realmGet$hours();
    }

    public boolean isQA() {
        return realmGet$isQA();
    }

    public String getFacebookUrl() {
        return realmGet$facebookUrl();
    }

    public String getTwitterUrl() {
        return realmGet$twitterUrl();
    }

    public String getYoutubeUrl() {
        return realmGet$youtubeUrl();
    }

    public String getInstagramUrl() {
        return realmGet$instagramUrl();
    }

    public String getChainId() {
        return realmGet$chainId();
    }

    public String getChainName() {
        return realmGet$chainName();
    }

    /**
     * Returns whatever setDistance last stored. This class never derives it from latitude and
     * longitude, so it does not change when the position or the user moves unless a caller sets it
     * again.
     */
    public double getDistance() {
        return realmGet$distance();
    }

    public String getWebsiteUrl() {
        return realmGet$websiteUrl();
    }

    public String getCustomIconUrl() {
        return realmGet$customIconUrl();
    }

    public String getTrialPassEmailAddress() {
        return realmGet$trialPassEmailAddress();
    }

    /**
     * Setters go through realmSet$ so that on a managed gym the write reaches the database. Realm
     * throws there unless a write transaction is open, while on an unmanaged gym the field is
     * simply assigned. Realm also refuses to change a primary key once the object is managed, so
     * set the id before the gym is copied into Realm.
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setShortName(String shortName) {
        realmSet$shortName(shortName);
    }

    public void setAddress(String address) {
        realmSet$address(address);
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public void setState(String state) {
        realmSet$state(state);
    }

    public void setZip(String zip) {
        realmSet$zip(zip);
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    /**
     * Setting latitude or longitude does not touch distance; the two are updated independently.
     */
    public void setLatitude(double latitude) {
        realmSet$latitude(latitude);
    }

    public void setLongitude(double longitude) {
        realmSet$longitude(longitude);
    }

    /**
     * The reference is stored as given on an unmanaged gym, and null is accepted.
     */
    public void setPhones(List<RealmPhone> phones) {
        realmSet$phones(phones);
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public void setHours(String hours) {
        realmSet$hours(hours);
    }

    /**
     * Writes the flag that isQA() reads. The setter is named setIsQA, while the getter is isQA.
     */
    public void setIsQA(boolean isQA) {
        realmSet$isQA(isQA);
    }

    public void setFacebookUrl(String facebookUrl) {
        realmSet$facebookUrl(facebookUrl);
    }

    public void setTwitterUrl(String twitterUrl) {
        realmSet$twitterUrl(twitterUrl);
    }

    public void setYoutubeUrl(String youtubeUrl) {
        realmSet$youtubeUrl(youtubeUrl);
    }

    public void setInstagramUrl(String instagramUrl) {
        realmSet$instagramUrl(instagramUrl);
    }

    public void setChainId(String chainId) {
        realmSet$chainId(chainId);
    }

    public void setChainName(String chainName) {
        realmSet$chainName(chainName);
    }

    /**
     * Any double is stored unchanged, with no unit conversion or range check.
     */
    public void setDistance(double distance) {
        realmSet$distance(distance);
    }

    public void setAppName(String appName) {
        realmSet$appName(appName);
    }

    public void setWebsiteUrl(String websiteUrl) {
        realmSet$websiteUrl(websiteUrl);
    }

    public void setTermsAndConditions(String termsAndConditions) {
        realmSet$termsAndConditions(termsAndConditions);
    }

    public void setUnresolvedEmail(String unresolvedEmail) {
        realmSet$unresolvedEmail(unresolvedEmail);
    }

    public void setCalendarUrl(String calendarUrl) {
        realmSet$calendarUrl(calendarUrl);
    }

    public void setCustomIconUrl(String customIconUrl) {
        realmSet$customIconUrl(customIconUrl);
    }

    public void setReadableName(String readableName) {
        realmSet$readableName(readableName);
    }

    public void setSpreadsheetName(String spreadsheetName) {
        realmSet$spreadsheetName(spreadsheetName);
    }

    public void setFeedbackEmailAddress(String feedbackEmailAddress) {
        realmSet$feedbackEmailAddress(feedbackEmailAddress);
    }

    public void setTrialPassEmailAddress(String trialPassEmailAddress) {
        realmSet$trialPassEmailAddress(trialPassEmailAddress);
    }

    public void setTellAFriendDescription(String tellAFriendDescription) {
        realmSet$tellAFriendDescription(tellAFriendDescription);
    }

    /**
     * The com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface accessors are overridden by Realm proxies. Logic added here would not run for managed
     * objects.
     */
    @Override
    public String realmGet$id() {
        // The realmGet$/realmSet$ bodies run only on unmanaged instances. They return or assign
        // the plain Java field with no copy and no check.
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        // Assigning a new id here on an unmanaged gym has no effect on any stored row until the
        // gym is saved.
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$shortName() {
        return shortName;
    }

    @Override
    public void realmSet$shortName(String shortName) {
        this.shortName = shortName;
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

    @Override
    public String realmGet$zip() {
        return zip;
    }

    @Override
    public void realmSet$zip(String zip) {
        this.zip = zip;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public double realmGet$latitude() {
        return latitude;
    }

    @Override
    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public double realmGet$longitude() {
        return longitude;
    }

    @Override
    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public List<RealmPhone> realmGet$phones() {
        // Returns the stored list reference itself, so the caller and this gym share one list.
        return phones;
    }

    @Override
    public void realmSet$phones(List<RealmPhone> phones) {
        this.phones = phones;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public String realmGet$hours() {
        return hours;
    }

    @Override
    public void realmSet$hours(String hours) {
        this.hours = hours;
    }

    @Override
    public boolean realmGet$isQA() {
        // Defaults to false on an unmanaged gym that never had setIsQA called.
        return isQA;
    }

    @Override
    public void realmSet$isQA(boolean isQA) {
        this.isQA = isQA;
    }

    @Override
    public String realmGet$facebookUrl() {
        return facebookUrl;
    }

    @Override
    public void realmSet$facebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    @Override
    public String realmGet$twitterUrl() {
        return twitterUrl;
    }

    @Override
    public void realmSet$twitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    @Override
    public String realmGet$youtubeUrl() {
        return youtubeUrl;
    }

    @Override
    public void realmSet$youtubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    @Override
    public String realmGet$instagramUrl() {
        return instagramUrl;
    }

    @Override
    public void realmSet$instagramUrl(String instagramUrl) {
        this.instagramUrl = instagramUrl;
    }

    @Override
    public String realmGet$chainId() {
        return chainId;
    }

    @Override
    public void realmSet$chainId(String chainId) {
        this.chainId = chainId;
    }

    @Override
    public String realmGet$chainName() {
        return chainName;
    }

    @Override
    public void realmSet$chainName(String chainName) {
        this.chainName = chainName;
    }

    @Override
    public double realmGet$distance() {
        // Returns the raw stored distance. Sorting or formatting by unit happens outside this
        // class.
        return distance;
    }

    @Override
    public void realmSet$distance(double distance) {
        this.distance = distance;
    }

    @Override
    public String realmGet$appName() {
        return appName;
    }

    @Override
    public void realmSet$appName(String appName) {
        this.appName = appName;
    }

    @Override
    public String realmGet$websiteUrl() {
        return websiteUrl;
    }

    @Override
    public void realmSet$websiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    @Override
    public String realmGet$termsAndConditions() {
        return termsAndConditions;
    }

    @Override
    public void realmSet$termsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    @Override
    public String realmGet$unresolvedEmail() {
        return unresolvedEmail;
    }

    @Override
    public void realmSet$unresolvedEmail(String unresolvedEmail) {
        this.unresolvedEmail = unresolvedEmail;
    }

    @Override
    public String realmGet$calendarUrl() {
        return calendarUrl;
    }

    @Override
    public void realmSet$calendarUrl(String calendarUrl) {
        this.calendarUrl = calendarUrl;
    }

    @Override
    public String realmGet$customIconUrl() {
        return customIconUrl;
    }

    @Override
    public void realmSet$customIconUrl(String customIconUrl) {
        this.customIconUrl = customIconUrl;
    }

    @Override
    public String realmGet$readableName() {
        return readableName;
    }

    @Override
    public void realmSet$readableName(String readableName) {
        this.readableName = readableName;
    }

    @Override
    public String realmGet$spreadsheetName() {
        return spreadsheetName;
    }

    @Override
    public void realmSet$spreadsheetName(String spreadsheetName) {
        this.spreadsheetName = spreadsheetName;
    }

    @Override
    public String realmGet$feedbackEmailAddress() {
        return feedbackEmailAddress;
    }

    @Override
    public void realmSet$feedbackEmailAddress(String feedbackEmailAddress) {
        this.feedbackEmailAddress = feedbackEmailAddress;
    }

    @Override
    public String realmGet$trialPassEmailAddress() {
        return trialPassEmailAddress;
    }

    @Override
    public void realmSet$trialPassEmailAddress(String trialPassEmailAddress) {
        this.trialPassEmailAddress = trialPassEmailAddress;
    }

    @Override
    public String realmGet$tellAFriendDescription() {
        return tellAFriendDescription;
    }

    @Override
    public void realmSet$tellAFriendDescription(String tellAFriendDescription) {
        this.tellAFriendDescription = tellAFriendDescription;
    }

}
