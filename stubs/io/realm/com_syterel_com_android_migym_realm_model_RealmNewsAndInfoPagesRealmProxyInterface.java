package io.realm;

/**
 * Stand-in for the Realm-generated proxy interface of RealmNewsAndInfoPages.
 */
public interface com_syterel_com_android_migym_realm_model_RealmNewsAndInfoPagesRealmProxyInterface {

    String realmGet$name();

    void realmSet$name(String name);

    int realmGet$categoryId();

    void realmSet$categoryId(int categoryId);

    String realmGet$content();

    void realmSet$content(String content);

    String realmGet$endDate();

    void realmSet$endDate(String endDate);

    int realmGet$id();

    void realmSet$id(int id);

    boolean realmGet$isCategory();

    void realmSet$isCategory(boolean category);

    boolean realmGet$isPushOnPublish();

    void realmSet$isPushOnPublish(boolean pushOnPublish);

    String realmGet$startDate();

    void realmSet$startDate(String startDate);

    String realmGet$title();

    void realmSet$title(String title);

    String realmGet$gymId();

    void realmSet$gymId(String gymId);

    String realmGet$gymTimezone();

    void realmSet$gymTimezone(String gymTimezone);

    boolean realmGet$isOpened();

    void realmSet$isOpened(boolean opened);

    int realmGet$level();

    void realmSet$level(int level);
}
