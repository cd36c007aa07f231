package io.realm;

/**
 * Stand-in for the Realm-generated proxy interface of RealmFreeTrialPass.
 */
public interface com_syterel_com_android_migym_realm_model_RealmFreeTrialPassRealmProxyInterface {

    String realmGet$id();

    void realmSet$id(String id);

    String realmGet$gymId();

    void realmSet$gymId(String gymId);

    String realmGet$nameOfUser();

    void realmSet$nameOfUser(String nameOfUser);

    String realmGet$emailOfUser();

    void realmSet$emailOfUser(String emailOfUser);

    String realmGet$phoneNumberOfUser();

    void realmSet$phoneNumberOfUser(String phoneNumberOfUser);

    String realmGet$freePassRequestedDate();

    void realmSet$freePassRequestedDate(String freePassRequestedDate);

    String realmGet$locationOfGym();

    void realmSet$locationOfGym(String locationOfGym);
}
