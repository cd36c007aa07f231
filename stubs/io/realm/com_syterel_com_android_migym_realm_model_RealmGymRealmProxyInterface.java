package io.realm;

import com.syterel.com.android.migym.realm.model.RealmPhone;

import java.util.List;

/**
 * Stand-in for the Realm-generated proxy interface of RealmGym.
 */
public interface com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface {

    String realmGet$id();

    void realmSet$id(String id);

    String realmGet$name();

    void realmSet$name(String name);

    String realmGet$shortName();

    void realmSet$shortName(String shortName);

    String realmGet$address();

    void realmSet$address(String address);

    String realmGet$city();

    void realmSet$city(String city);

    String realmGet$state();

    void realmSet$state(String state);

    String realmGet$zip();

    void realmSet$zip(String zip);

    String realmGet$country();

    void realmSet$country(String country);

    double realmGet$latitude();

    void realmSet$latitude(double latitude);

    double realmGet$longitude();

    void realmSet$longitude(double longitude);

    List<RealmPhone> realmGet$phones();

    void realmSet$phones(List<RealmPhone> phones);

    String realmGet$email();

    void realmSet$email(String email);

    String realmGet$hours();

    void realmSet$hours(String hours);

    boolean realmGet$isQA();

    void realmSet$isQA(boolean isQA);

    String realmGet$facebookUrl();

    void realmSet$facebookUrl(String facebookUrl);

    String realmGet$twitterUrl();

    void realmSet$twitterUrl(String twitterUrl);

    String realmGet$youtubeUrl();

    void realmSet$youtubeUrl(String youtubeUrl);

    String realmGet$instagramUrl();

    void realmSet$instagramUrl(String instagramUrl);

    String realmGet$chainId();

    void realmSet$chainId(String chainId);

    String realmGet$chainName();

    void realmSet$chainName(String chainName);

    double realmGet$distance();

    void realmSet$distance(double distance);

    String realmGet$appName();

    void realmSet$appName(String appName);

    String realmGet$websiteUrl();

    void realmSet$websiteUrl(String websiteUrl);

    String realmGet$termsAndConditions();

    void realmSet$termsAndConditions(String termsAndConditions);

    String realmGet$unresolvedEmail();

    void realmSet$unresolvedEmail(String unresolvedEmail);

    String realmGet$calendarUrl();

    void realmSet$calendarUrl(String calendarUrl);

    String realmGet$customIconUrl();

    void realmSet$customIconUrl(String customIconUrl);

    String realmGet$readableName();

    void realmSet$readableName(String readableName);

    String realmGet$spreadsheetName();

    void realmSet$spreadsheetName(String spreadsheetName);

    String realmGet$feedbackEmailAddress();

    void realmSet$feedbackEmailAddress(String feedbackEmailAddress);

    String realmGet$trialPassEmailAddress();

    void realmSet$trialPassEmailAddress(String trialPassEmailAddress);

    String realmGet$tellAFriendDescription();

    void realmSet$tellAFriendDescription(String tellAFriendDescription);
}
