/*
 * Stores one class session as a Realm row. Every public getter and setter passes through a
 * realmGet$ or realmSet$ accessor, so a plain instance keeps its values in its own fields, while a
 * managed proxy subclass overrides those accessors to read and write the database. The row key is
 * never set directly: setUniqueId() builds it from gymId, eventId and startDate, so those three
 * must be set first, and the key must be rebuilt if any of them changes. Booking state, slot
 * counts, price and instructor details sit on the same row as the schedule fields.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.annotations.PrimaryKey;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_syterel_com_android_migym_realm_model_RealmEventRealmProxyInterface;

/**
 * Realm model for one scheduled class session of a gym, with its booking and wait-list state.
 */
public class RealmEvent extends RealmObject implements com_syterel_com_android_migym_realm_model_RealmEventRealmProxyInterface {

    /**
     * Built by setUniqueId() from the gym id, event id and start date, so the same event id
     * at another gym or on another day is a different row.
     */
    @PrimaryKey
    private String uniqueId;
    /**
     * Second part of uniqueId; changing it after setUniqueId() leaves the stored key built from
     * the old value.
     */
    private String eventId;
    private String title;
    private String eventDescription;
    private String category;
    private String subcategory;
    /**
     * Third part of uniqueId, used as the exact string, so two different spellings of the same
     * moment give two different keys.
     */
    private String startDate;
    private String startDateInDb;
    private String endDate;
    private String endDateInDb;
    /**
     * The start time of day alone, as DateTimeUtil.getTimeString gives it; the time filters are
     * built from these values.
     */
    private String startTime;
    private String locationShortName;
    private String siteName;
    private String resourceName;
    private String timezoneShort;
    private String timezoneId;
    /**
     * Primitive, so an instance where setBookable() was never called reads as not bookable rather
     * than unknown.
     */
    private boolean bookable;
    private String bookableStartDate;
    private String bookableEndDate;
    /**
     * Stored separately from cancellableEndDate; nothing here derives one from the other.
     */
    private boolean cancellable;
    private String cancellableEndDate;
    private String reserveUrl;
    private String imageURL;
    private String imageInfoFileName;
    private String dayOfWeek;
    private String scopeId;
    private String siteId;
    private String myBookingId;
    /**
     * True when the event belongs to a favourite gym and matches a favourite class or
     * instructor; set when the events are parsed.
     */
    private boolean favorite;
    /**
     * First part of uniqueId; the key begins with this value followed by an underscore.
     */
    private String gymId;
    private String locationFullName;
    private boolean childcare;
    private boolean hideFullSessions;
    private String classVideoUrl;
    private String instructorName;
    private String instructorPictureUrl;
    private String instructorPhone;
    private String instructorDescription;
    private boolean instructorBioExist;
    /**
     * Zero for a free class.
     */
    private double price;
    /**
     * Primitive ints default to 0, so an unset pair reads as 0 of 0; nothing here checks that
     * slotsAvailable stays within slotsTotal.
     */
    private int slotsAvailable;
    private int slotsTotal;
    private String moreInfoUrl;
    /**
     * A free-form string; no set of allowed values is enforced here.
     */
    private String eventBookingStatus;
    private boolean siteAllowsSelfRegistration;
    /**
     * The start date as epoch milliseconds, used to sort favourites and find the next event.
     */
    private long startDateInMillis;

    /**
     * A plain new RealmEvent() is not a RealmObjectProxy, so the check fails and the object stays
     * unmanaged, holding its values in the fields until it is copied into a Realm.
     */
    public RealmEvent() {
        // Realm proxy subclasses need their internal state initialised
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each getter reads through its realmGet$ accessor rather than the field, because the fields
     * of a managed proxy do not hold the stored values and only the accessor reaches them.
     */
    public String getUniqueId() {
        return realmGet$uniqueId();
    }

    public String getEventId() {
        return realmGet$eventId();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getEventDescription() {
        return realmGet$eventDescription();
    }

    public String getCategory() {
        return realmGet$category();
    }

    public String getSubcategory() {
        return realmGet$subcategory();
    }

    /**
     * Returns the same string that setUniqueId() joins into the key.
     */
    public String getStartDate() {
        return realmGet$startDate();
    }

    public String getStartDateInDb() {
        return realmGet$startDateInDb();
    }

    public String getEndDate() {
        return realmGet$endDate();
    }

    public String getEndDateInDb() {
        return realmGet$endDateInDb();
    }

    public String getStartTime() {
        return realmGet$startTime();
    }

    public String getSiteName() {
        return realmGet$siteName();
    }

    public String getResourceName() {
        return realmGet$resourceName();
    }

    public String getTimezoneShort() {
        return realmGet$timezoneShort();
    }

    /**
     * Reflects only the stored flag; the window in bookableStartDate and bookableEndDate is not
     * checked against the current time here.
     */
    public boolean isBookable() {
        return realmGet$bookable();
    }

    public String getBookableStartDate() {
        return realmGet$bookableStartDate();
    }

    public String getBookableEndDate() {
        return realmGet$bookableEndDate();
    }

    /**
     * Reflects only the stored flag; cancellableEndDate is not compared with the current time
     * here.
     */
    public boolean isCancellable() {
        return realmGet$cancellable();
    }

    public String getCancellableEndDate() {
        return realmGet$cancellableEndDate();
    }

    public String getReserveUrl() {
        return realmGet$reserveUrl();
    }

    public String getDayOfWeek() {
        return realmGet$dayOfWeek();
    }

    public String getGymId() {
        return realmGet$gymId();
    }

    public String getLocationFullName() {
        return realmGet$locationFullName();
    }

    public boolean isChildcare() {
        return realmGet$childcare();
    }

    public String getInstructorName() {
        return realmGet$instructorName();
    }

    public String getInstructorPictureUrl() {
        return realmGet$instructorPictureUrl();
    }

    public String getInstructorPhone() {
        return realmGet$instructorPhone();
    }

    public String getInstructorDescription() {
        return realmGet$instructorDescription();
    }

    public boolean isInstructorBioExist() {
        return realmGet$instructorBioExist();
    }

    /**
     * Gives 0.0 both for a free class and for an event whose price was never set, since the field
     * is a primitive.
     */
    public double getPrice() {
        return realmGet$price();
    }

    /**
     * Returns the count as stored; no bound against getSlotsTotal() is applied here.
     */
    public int getSlotsAvailable() {
        return realmGet$slotsAvailable();
    }

    public int getSlotsTotal() {
        return realmGet$slotsTotal();
    }

    public String getMoreInfoUrl() {
        return realmGet$moreInfoUrl();
    }

    /**
     * Returns the status as stored; an unset value is null, not an empty string.
     */
    public String getEventBookingStatus() {
        return realmGet$eventBookingStatus();
    }

    /**
     * Gives 0 when never set, which sorts before any real epoch time.
     */
    public long getStartDateInMillis() {
        return realmGet$startDateInMillis();
    }

    /**
     * Setters write through realmSet$; on a managed object Realm accepts the write only inside a
     * write transaction and throws otherwise. The event id is also a key part, so call
     * setUniqueId() again after changing it.
     */
    public void setEventId(String eventId) {
        realmSet$eventId(eventId);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public void setEventDescription(String eventDescription) {
        realmSet$eventDescription(eventDescription);
    }

    public void setCategory(String category) {
        realmSet$category(category);
    }

    public void setSubcategory(String subcategory) {
        realmSet$subcategory(subcategory);
    }

    /**
     * Changing the start date does not touch uniqueId; call setUniqueId() afterwards to keep the
     * key in step.
     */
    public void setStartDate(String startDate) {
        realmSet$startDate(startDate);
    }

    public void setStartDateInDb(String startDateInDb) {
        realmSet$startDateInDb(startDateInDb);
    }

    public void setEndDate(String endDate) {
        realmSet$endDate(endDate);
    }

    public void setEndDateInDb(String endDateInDb) {
        realmSet$endDateInDb(endDateInDb);
    }

    public void setStartTime(String startTime) {
        realmSet$startTime(startTime);
    }

    public void setLocationShortName(String locationShortName) {
        realmSet$locationShortName(locationShortName);
    }

    public void setSiteName(String siteName) {
        realmSet$siteName(siteName);
    }

    public void setResourceName(String resourceName) {
        realmSet$resourceName(resourceName);
    }

    public void setTimezoneShort(String timezoneShort) {
        realmSet$timezoneShort(timezoneShort);
    }

    public void setTimezoneId(String timezoneId) {
        realmSet$timezoneId(timezoneId);
    }

    public void setBookable(boolean bookable) {
        realmSet$bookable(bookable);
    }

    public void setBookableStartDate(String bookableStartDate) {
        realmSet$bookableStartDate(bookableStartDate);
    }

    public void setBookableEndDate(String bookableEndDate) {
        realmSet$bookableEndDate(bookableEndDate);
    }

    public void setCancellable(boolean cancellable) {
        realmSet$cancellable(cancellable);
    }

    public void setCancellableEndDate(String cancellableEndDate) {
        realmSet$cancellableEndDate(cancellableEndDate);
    }

    public void setReserveUrl(String reserveUrl) {
        realmSet$reserveUrl(reserveUrl);
    }

    public void setImageURL(String imageURL) {
        realmSet$imageURL(imageURL);
    }

    public void setImageInfoFileName(String imageInfoFileName) {
        realmSet$imageInfoFileName(imageInfoFileName);
    }

    public void setDayOfWeek(String dayOfWeek) {
        realmSet$dayOfWeek(dayOfWeek);
    }

    public void setScopeId(String scopeId) {
        realmSet$scopeId(scopeId);
    }

    public void setSiteId(String siteId) {
        realmSet$siteId(siteId);
    }

    public void setMyBookingId(String myBookingId) {
        realmSet$myBookingId(myBookingId);
    }

    public void setFavorite(boolean favorite) {
        realmSet$favorite(favorite);
    }

    /**
     * Also a key part: an event moved to another gym keeps its old uniqueId until setUniqueId()
     * runs again.
     */
    public void setGymId(String gymId) {
        realmSet$gymId(gymId);
    }

    public void setLocationFullName(String locationFullName) {
        realmSet$locationFullName(locationFullName);
    }

    public void setChildcare(boolean childcare) {
        realmSet$childcare(childcare);
    }

    public void setHideFullSessions(boolean hideFullSessions) {
        realmSet$hideFullSessions(hideFullSessions);
    }

    public void setClassVideoUrl(String classVideoUrl) {
        realmSet$classVideoUrl(classVideoUrl);
    }

    public void setInstructorName(String instructorName) {
        realmSet$instructorName(instructorName);
    }

    public void setInstructorPictureUrl(String instructorPictureUrl) {
        realmSet$instructorPictureUrl(instructorPictureUrl);
    }

    public void setInstructorPhone(String instructorPhone) {
        realmSet$instructorPhone(instructorPhone);
    }

    public void setInstructorDescription(String instructorDescription) {
        realmSet$instructorDescription(instructorDescription);
    }

    public void setInstructorBioExist(boolean instructorBioExist) {
        realmSet$instructorBioExist(instructorBioExist);
    }

    /**
     * Negative or fractional values are stored as given; nothing here rounds or checks the price.
     */
    public void setPrice(double price) {
        realmSet$price(price);
    }

    public void setSlotsAvailable(int slotsAvailable) {
        realmSet$slotsAvailable(slotsAvailable);
    }

    public void setSlotsTotal(int slotsTotal) {
        realmSet$slotsTotal(slotsTotal);
    }

    public void setMoreInfoUrl(String moreInfoUrl) {
        realmSet$moreInfoUrl(moreInfoUrl);
    }

    public void setEventBookingStatus(String eventBookingStatus) {
        realmSet$eventBookingStatus(eventBookingStatus);
    }

    public void setSiteAllowsSelfRegistration(boolean siteAllowsSelfRegistration) {
        realmSet$siteAllowsSelfRegistration(siteAllowsSelfRegistration);
    }

    /**
     * Stored independently of startDate; nothing here keeps the two in agreement.
     */
    public void setStartDateInMillis(long startDateInMillis) {
        realmSet$startDateInMillis(startDateInMillis);
    }

    /**
     * Derives the unique id from the gym id, event id and start date, so it must be called after
     * those three are set.
     */
    public void setUniqueId() {
        // Joins the parts with underscores: gymId "7", eventId "42" and startDate D give "7_42_D".
        // A null part becomes the text "null", as in "7_null_D", so an unset field still yields a
        // non-null key that can match another event with the same field unset.
        realmSet$uniqueId(realmGet$gymId() + "_" + realmGet$eventId() + "_" + realmGet$startDate());
    }

    /**
     * The com_syterel_com_android_migym_realm_model_RealmEventRealmProxyInterface accessors are overridden by Realm proxies. Logic added here would not run for managed
     * objects.
     */
    @Override
    public String realmGet$uniqueId() {
        // Unmanaged instances answer from the field, so the key is null until setUniqueId() has
        // run.
        return uniqueId;
    }

    @Override
    public void realmSet$uniqueId(String uniqueId) {
        // Apart from this accessor, the only public way to set the key is setUniqueId(), which
        // calls it.
        this.uniqueId = uniqueId;
    }

    @Override
    public String realmGet$eventId() {
        // setUniqueId() reads this accessor directly, so on a managed proxy the key is built from
        // the stored event id.
        return eventId;
    }

    @Override
    public void realmSet$eventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public String realmGet$eventDescription() {
        return eventDescription;
    }

    @Override
    public void realmSet$eventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public String realmGet$subcategory() {
        return subcategory;
    }

    @Override
    public void realmSet$subcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    @Override
    public String realmGet$startDate() {
        // Read by setUniqueId(), so on a managed proxy the key's date part comes from the stored
        // start date.
        return startDate;
    }

    @Override
    public void realmSet$startDate(String startDate) {
        this.startDate = startDate;
    }

    @Override
    public String realmGet$startDateInDb() {
        return startDateInDb;
    }

    @Override
    public void realmSet$startDateInDb(String startDateInDb) {
        this.startDateInDb = startDateInDb;
    }

    @Override
    public String realmGet$endDate() {
        return endDate;
    }

    @Override
    public void realmSet$endDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public String realmGet$endDateInDb() {
        return endDateInDb;
    }

    @Override
    public void realmSet$endDateInDb(String endDateInDb) {
        this.endDateInDb = endDateInDb;
    }

    @Override
    public String realmGet$startTime() {
        return startTime;
    }

    @Override
    public void realmSet$startTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String realmGet$locationShortName() {
        return locationShortName;
    }

    @Override
    public void realmSet$locationShortName(String locationShortName) {
        this.locationShortName = locationShortName;
    }

    @Override
    public String realmGet$siteName() {
        return siteName;
    }

    @Override
    public void realmSet$siteName(String siteName) {
        this.siteName = siteName;
    }

    @Override
    public String realmGet$resourceName() {
        return resourceName;
    }

    @Override
    public void realmSet$resourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    @Override
    public String realmGet$timezoneShort() {
        return timezoneShort;
    }

    @Override
    public void realmSet$timezoneShort(String timezoneShort) {
        this.timezoneShort = timezoneShort;
    }

    @Override
    public String realmGet$timezoneId() {
        return timezoneId;
    }

    @Override
    public void realmSet$timezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    @Override
    public boolean realmGet$bookable() {
        return bookable;
    }

    @Override
    public void realmSet$bookable(boolean bookable) {
        this.bookable = bookable;
    }

    @Override
    public String realmGet$bookableStartDate() {
        return bookableStartDate;
    }

    @Override
    public void realmSet$bookableStartDate(String bookableStartDate) {
        this.bookableStartDate = bookableStartDate;
    }

    @Override
    public String realmGet$bookableEndDate() {
        return bookableEndDate;
    }

    @Override
    public void realmSet$bookableEndDate(String bookableEndDate) {
        this.bookableEndDate = bookableEndDate;
    }

    @Override
    public boolean realmGet$cancellable() {
        return cancellable;
    }

    @Override
    public void realmSet$cancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    @Override
    public String realmGet$cancellableEndDate() {
        return cancellableEndDate;
    }

    @Override
    public void realmSet$cancellableEndDate(String cancellableEndDate) {
        this.cancellableEndDate = cancellableEndDate;
    }

    @Override
    public String realmGet$reserveUrl() {
        return reserveUrl;
    }

    @Override
    public void realmSet$reserveUrl(String reserveUrl) {
        this.reserveUrl = reserveUrl;
    }

    @Override
    public String realmGet$imageURL() {
        return imageURL;
    }

    @Override
    public void realmSet$imageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    @Override
    public String realmGet$imageInfoFileName() {
        return imageInfoFileName;
    }

    @Override
    public void realmSet$imageInfoFileName(String imageInfoFileName) {
        this.imageInfoFileName = imageInfoFileName;
    }

    @Override
    public String realmGet$dayOfWeek() {
        return dayOfWeek;
    }

    @Override
    public void realmSet$dayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    @Override
    public String realmGet$scopeId() {
        return scopeId;
    }

    @Override
    public void realmSet$scopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    @Override
    public String realmGet$siteId() {
        return siteId;
    }

    @Override
    public void realmSet$siteId(String siteId) {
        this.siteId = siteId;
    }

    @Override
    public String realmGet$myBookingId() {
        return myBookingId;
    }

    @Override
    public void realmSet$myBookingId(String myBookingId) {
        this.myBookingId = myBookingId;
    }

    @Override
    public boolean realmGet$favorite() {
        return favorite;
    }

    @Override
    public void realmSet$favorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public String realmGet$gymId() {
        return gymId;
    }

    @Override
    public void realmSet$gymId(String gymId) {
        this.gymId = gymId;
    }

    @Override
    public String realmGet$locationFullName() {
        return locationFullName;
    }

    @Override
    public void realmSet$locationFullName(String locationFullName) {
        this.locationFullName = locationFullName;
    }

    @Override
    public boolean realmGet$childcare() {
        return childcare;
    }

    @Override
    public void realmSet$childcare(boolean childcare) {
        this.childcare = childcare;
    }

    @Override
    public boolean realmGet$hideFullSessions() {
        return hideFullSessions;
    }

    @Override
    public void realmSet$hideFullSessions(boolean hideFullSessions) {
        this.hideFullSessions = hideFullSessions;
    }

    @Override
    public String realmGet$classVideoUrl() {
        return classVideoUrl;
    }

    @Override
    public void realmSet$classVideoUrl(String classVideoUrl) {
        this.classVideoUrl = classVideoUrl;
    }

    @Override
    public String realmGet$instructorName() {
        return instructorName;
    }

    @Override
    public void realmSet$instructorName(String instructorName) {
        this.instructorName = instructorName;
    }

    @Override
    public String realmGet$instructorPictureUrl() {
        return instructorPictureUrl;
    }

    @Override
    public void realmSet$instructorPictureUrl(String instructorPictureUrl) {
        this.instructorPictureUrl = instructorPictureUrl;
    }

    @Override
    public String realmGet$instructorPhone() {
        return instructorPhone;
    }

    @Override
    public void realmSet$instructorPhone(String instructorPhone) {
        this.instructorPhone = instructorPhone;
    }

    @Override
    public String realmGet$instructorDescription() {
        return instructorDescription;
    }

    @Override
    public void realmSet$instructorDescription(String instructorDescription) {
        this.instructorDescription = instructorDescription;
    }

    @Override
    public boolean realmGet$instructorBioExist() {
        return instructorBioExist;
    }

    @Override
    public void realmSet$instructorBioExist(boolean instructorBioExist) {
        this.instructorBioExist = instructorBioExist;
    }

    @Override
    public double realmGet$price() {
        return price;
    }

    @Override
    public void realmSet$price(double price) {
        this.price = price;
    }

    @Override
    public int realmGet$slotsAvailable() {
        return slotsAvailable;
    }

    @Override
    public void realmSet$slotsAvailable(int slotsAvailable) {
        this.slotsAvailable = slotsAvailable;
    }

    @Override
    public int realmGet$slotsTotal() {
        return slotsTotal;
    }

    @Override
    public void realmSet$slotsTotal(int slotsTotal) {
        this.slotsTotal = slotsTotal;
    }

    @Override
    public String realmGet$moreInfoUrl() {
        return moreInfoUrl;
    }

    @Override
    public void realmSet$moreInfoUrl(String moreInfoUrl) {
        this.moreInfoUrl = moreInfoUrl;
    }

    @Override
    public String realmGet$eventBookingStatus() {
        return eventBookingStatus;
    }

    @Override
    public void realmSet$eventBookingStatus(String eventBookingStatus) {
        this.eventBookingStatus = eventBookingStatus;
    }

    @Override
    public boolean realmGet$siteAllowsSelfRegistration() {
        return siteAllowsSelfRegistration;
    }

    @Override
    public void realmSet$siteAllowsSelfRegistration(boolean siteAllowsSelfRegistration) {
        this.siteAllowsSelfRegistration = siteAllowsSelfRegistration;
    }

    @Override
    public long realmGet$startDateInMillis() {
        return startDateInMillis;
    }

    @Override
    public void realmSet$startDateInMillis(long startDateInMillis) {
        // A field added to this class follows the same pattern: a realmGet$/realmSet$ pair that
        // touches only the field, with public accessors that call the pair.
        this.startDateInMillis = startDateInMillis;
    }

}
