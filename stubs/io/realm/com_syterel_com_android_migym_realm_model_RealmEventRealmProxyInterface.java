package io.realm;

/**
 * Stand-in for the Realm-generated proxy interface of RealmEvent.
 */
public interface com_syterel_com_android_migym_realm_model_RealmEventRealmProxyInterface {

    String realmGet$uniqueId();

    void realmSet$uniqueId(String uniqueId);

    String realmGet$eventId();

    void realmSet$eventId(String eventId);

    String realmGet$title();

    void realmSet$title(String title);

    String realmGet$eventDescription();

    void realmSet$eventDescription(String eventDescription);

    String realmGet$category();

    void realmSet$category(String category);

    String realmGet$subcategory();

    void realmSet$subcategory(String subcategory);

    String realmGet$startDate();

    void realmSet$startDate(String startDate);

    String realmGet$startDateInDb();

    void realmSet$startDateInDb(String startDateInDb);

    String realmGet$endDate();

    void realmSet$endDate(String endDate);

    String realmGet$endDateInDb();

    void realmSet$endDateInDb(String endDateInDb);

    String realmGet$startTime();

    void realmSet$startTime(String startTime);

    String realmGet$locationShortName();

    void realmSet$locationShortName(String locationShortName);

    String realmGet$siteName();

    void realmSet$siteName(String siteName);

    String realmGet$resourceName();

    void realmSet$resourceName(String resourceName);

    String realmGet$timezoneShort();

    void realmSet$timezoneShort(String timezoneShort);

    String realmGet$timezoneId();

    void realmSet$timezoneId(String timezoneId);

    boolean realmGet$bookable();

    void realmSet$bookable(boolean bookable);

    String realmGet$bookableStartDate();

    void realmSet$bookableStartDate(String bookableStartDate);

    String realmGet$bookableEndDate();

    void realmSet$bookableEndDate(String bookableEndDate);

    boolean realmGet$cancellable();

    void realmSet$cancellable(boolean cancellable);

    String realmGet$cancellableEndDate();

    void realmSet$cancellableEndDate(String cancellableEndDate);

    String realmGet$reserveUrl();

    void realmSet$reserveUrl(String reserveUrl);

    String realmGet$imageURL();

    void realmSet$imageURL(String imageURL);

    String realmGet$imageInfoFileName();

    void realmSet$imageInfoFileName(String imageInfoFileName);

    String realmGet$dayOfWeek();

    void realmSet$dayOfWeek(String dayOfWeek);

    String realmGet$scopeId();

    void realmSet$scopeId(String scopeId);

    String realmGet$siteId();

    void realmSet$siteId(String siteId);

    String realmGet$myBookingId();

    void realmSet$myBookingId(String myBookingId);

    boolean realmGet$favorite();

    void realmSet$favorite(boolean favorite);

    String realmGet$gymId();

    void realmSet$gymId(String gymId);

    String realmGet$locationFullName();

    void realmSet$locationFullName(String locationFullName);

    boolean realmGet$childcare();

    void realmSet$childcare(boolean childcare);

    boolean realmGet$hideFullSessions();

    void realmSet$hideFullSessions(boolean hideFullSessions);

    String realmGet$classVideoUrl();

    void realmSet$classVideoUrl(String classVideoUrl);

    String realmGet$instructorName();

    void realmSet$instructorName(String instructorName);

    String realmGet$instructorPictureUrl();

    void realmSet$instructorPictureUrl(String instructorPictureUrl);

    String realmGet$instructorPhone();

    void realmSet$instructorPhone(String instructorPhone);

    String realmGet$instructorDescription();

    void realmSet$instructorDescription(String instructorDescription);

    boolean realmGet$instructorBioExist();

    void realmSet$instructorBioExist(boolean instructorBioExist);

    double realmGet$price();

    void realmSet$price(double price);

    int realmGet$slotsAvailable();

    void realmSet$slotsAvailable(int slotsAvailable);

    int realmGet$slotsTotal();

    void realmSet$slotsTotal(int slotsTotal);

    String realmGet$moreInfoUrl();

    void realmSet$moreInfoUrl(String moreInfoUrl);

    String realmGet$eventBookingStatus();

    void realmSet$eventBookingStatus(String eventBookingStatus);

    boolean realmGet$siteAllowsSelfRegistration();

    void realmSet$siteAllowsSelfRegistration(boolean siteAllowsSelfRegistration);

    long realmGet$startDateInMillis();

    void realmSet$startDateInMillis(long startDateInMillis);
}
