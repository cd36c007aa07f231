package io.realm;

/**
 * Stand-in for the Realm-generated proxy interface of RealmBookIt.
 */
public interface com_syterel_com_android_migym_realm_model_RealmBookItRealmProxyInterface {

    String realmGet$buttonEmail();

    String realmGet$buttonName();

    String realmGet$buttonPhone();

    String realmGet$buttonWeb();

    String realmGet$gymId();

    int realmGet$id();

    void realmSet$buttonEmail(String buttonEmail);

    void realmSet$buttonName(String buttonName);

    void realmSet$buttonPhone(String buttonPhone);

    void realmSet$buttonWeb(String buttonWeb);

    void realmSet$gymId(String gymId);

    void realmSet$id(int id);
}
