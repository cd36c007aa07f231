package io.realm;

/**
 * Stand-in for the Realm-generated proxy interface of RealmPhone.
 */
public interface com_syterel_com_android_migym_realm_model_RealmPhoneRealmProxyInterface {

    String realmGet$departmentName();

    void realmSet$departmentName(String departmentName);

    String realmGet$extension();

    void realmSet$extension(String extension);

    String realmGet$gymId();

    void realmSet$gymId(String gymId);

    int realmGet$id();

    void realmSet$id(int id);

    String realmGet$phoneNumber();

    void realmSet$phoneNumber(String phoneNumber);
}
