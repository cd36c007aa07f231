package io.realm;

/**
 * Stand-in for the Realm-generated proxy interface of RealmMembershipCard.
 */
public interface com_syterel_com_android_migym_realm_model_RealmMembershipCardRealmProxyInterface {

    int realmGet$id();

    void realmSet$id(int id);

    String realmGet$uniqueId();

    void realmSet$uniqueId(String uniqueId);

    String realmGet$gymId();

    void realmSet$gymId(String gymId);

    String realmGet$membershipCardNumber();

    void realmSet$membershipCardNumber(String membershipCardNumber);

    String realmGet$membershipCardName();

    void realmSet$membershipCardName(String membershipCardName);
}
