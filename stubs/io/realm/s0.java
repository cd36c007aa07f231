package io.realm;

/**
 * Stand-in for the Realm-generated proxy interface of RealmBookIt (minified name s0).
 */
public interface s0 {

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
