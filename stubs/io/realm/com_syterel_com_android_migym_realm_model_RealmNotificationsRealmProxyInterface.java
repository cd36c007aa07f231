package io.realm;

/**
 * Stand-in for the Realm-generated proxy interface of RealmNotifications.
 */
public interface com_syterel_com_android_migym_realm_model_RealmNotificationsRealmProxyInterface {

    String realmGet$chainId();

    void realmSet$chainId(String chainId);

    String realmGet$gymId();

    void realmSet$gymId(String gymId);

    int realmGet$id();

    void realmSet$id(int id);

    String realmGet$message();

    void realmSet$message(String message);

    String realmGet$sendDate();

    void realmSet$sendDate(String sendDate);
}
