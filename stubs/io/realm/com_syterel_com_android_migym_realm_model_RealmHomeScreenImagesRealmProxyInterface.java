package io.realm;

/**
 * Stand-in for the Realm-generated proxy interface of RealmHomeScreenImages.
 */
public interface com_syterel_com_android_migym_realm_model_RealmHomeScreenImagesRealmProxyInterface {

    int realmGet$id();

    void realmSet$id(int id);

    String realmGet$gymId();

    void realmSet$gymId(String gymId);

    String realmGet$chainId();

    void realmSet$chainId(String chainId);

    String realmGet$url();

    void realmSet$url(String url);

    int realmGet$width();

    void realmSet$width(int width);

    int realmGet$height();

    void realmSet$height(int height);

    String realmGet$caption();

    void realmSet$caption(String caption);

    String realmGet$validFrom();

    void realmSet$validFrom(String validFrom);

    String realmGet$validTo();

    void realmSet$validTo(String validTo);
}
