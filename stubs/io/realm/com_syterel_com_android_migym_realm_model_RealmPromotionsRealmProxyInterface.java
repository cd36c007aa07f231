package io.realm;

/**
 * Stand-in for the Realm-generated proxy interface of RealmPromotions.
 */
public interface com_syterel_com_android_migym_realm_model_RealmPromotionsRealmProxyInterface {

    int realmGet$id();

    void realmSet$id(int id);

    int realmGet$position();

    void realmSet$position(int position);

    String realmGet$url();

    void realmSet$url(String url);

    String realmGet$target();

    void realmSet$target(String target);

    String realmGet$text();

    void realmSet$text(String text);

    String realmGet$socialShareUrl();

    void realmSet$socialShareUrl(String socialShareUrl);

    String realmGet$gymId();

    void realmSet$gymId(String gymId);

    String realmGet$chainId();

    void realmSet$chainId(String chainId);

    long realmGet$startDate();

    void realmSet$startDate(long startDate);

    long realmGet$endDate();

    void realmSet$endDate(long endDate);
}
