package io.realm;

/**
 * Stand-in for the Realm-generated proxy interface of RealmArticles.
 */
public interface com_syterel_com_android_migym_realm_model_RealmArticlesRealmProxyInterface {

    int realmGet$categoryId();

    String realmGet$content();

    String realmGet$endDate();

    String realmGet$gymId();

    String realmGet$gymTimezone();

    int realmGet$id();

    boolean realmGet$isPushOnPublish();

    String realmGet$startDate();

    String realmGet$title();

    void realmSet$categoryId(int categoryId);

    void realmSet$content(String content);

    void realmSet$endDate(String endDate);

    void realmSet$gymId(String gymId);

    void realmSet$gymTimezone(String gymTimezone);

    void realmSet$id(int id);

    void realmSet$isPushOnPublish(boolean isPushOnPublish);

    void realmSet$startDate(String startDate);

    void realmSet$title(String title);
}
