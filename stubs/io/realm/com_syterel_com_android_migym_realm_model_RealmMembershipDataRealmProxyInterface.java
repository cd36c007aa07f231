package io.realm;

/**
 * Stand-in for the Realm-generated proxy interface of RealmMembershipData.
 */
public interface com_syterel_com_android_migym_realm_model_RealmMembershipDataRealmProxyInterface {

    boolean realmGet$active();

    String realmGet$address1();

    String realmGet$address2();

    String realmGet$birthday();

    String realmGet$city();

    String realmGet$clientId();

    String realmGet$dateOfBirth();

    String realmGet$driversLicense();

    String realmGet$emergencyContact();

    String realmGet$encryptedAuthToken();

    String realmGet$firstName();

    String realmGet$gender();

    int realmGet$homeClubId();

    String realmGet$lastName();

    String realmGet$memberNumber();

    String realmGet$memberStatus();

    String realmGet$memberType();

    String realmGet$membershipNumber();

    String realmGet$membershipNumberType();

    String realmGet$photoUrl();

    String realmGet$state();

    String realmGet$statusCode();

    String realmGet$zipCode();

    void realmSet$active(boolean active);

    void realmSet$address1(String address1);

    void realmSet$address2(String address2);

    void realmSet$birthday(String birthday);

    void realmSet$city(String city);

    void realmSet$clientId(String clientId);

    void realmSet$dateOfBirth(String dateOfBirth);

    void realmSet$driversLicense(String driversLicense);

    void realmSet$emergencyContact(String emergencyContact);

    void realmSet$encryptedAuthToken(String encryptedAuthToken);

    void realmSet$firstName(String firstName);

    void realmSet$gender(String gender);

    void realmSet$homeClubId(int homeClubId);

    void realmSet$lastName(String lastName);

    void realmSet$memberNumber(String memberNumber);

    void realmSet$memberStatus(String memberStatus);

    void realmSet$memberType(String memberType);

    void realmSet$membershipNumber(String membershipNumber);

    void realmSet$membershipNumberType(String membershipNumberType);

    void realmSet$photoUrl(String photoUrl);

    void realmSet$state(String state);

    void realmSet$statusCode(String statusCode);

    void realmSet$zipCode(String zipCode);
}
