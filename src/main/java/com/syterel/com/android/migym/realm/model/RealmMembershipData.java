/*
 * Keeps one member's profile as a Realm record keyed by encryptedAuthToken, holding personal,
 * address, membership and status details as strings plus the active flag and home club id. Every
 * public getter and setter forwards to the matching realmGet$ or realmSet$ method rather than to
 * the field. The same call therefore reads or writes plain fields on an unmanaged instance, and
 * the stored row once Realm hands back its proxy. Values are stored exactly as given: no date
 * parsing, trimming or format check happens anywhere in this class.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.annotations.PrimaryKey;
import io.realm.RealmObject;
import io.realm.com_syterel_com_android_migym_realm_model_RealmMembershipDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Each persisted field has one realmGet$/realmSet$ pair from the generated proxy interface and one
 * public accessor routed through it. A public accessor that read or wrote the field directly would
 * see defaults such as null on a managed object, since the proxy keeps values in the database
 * rather than in these fields.
 */
public class RealmMembershipData extends RealmObject implements com_syterel_com_android_migym_realm_model_RealmMembershipDataRealmProxyInterface{

    private String clientId;
    private String firstName;
    private String lastName;
    private String emergencyContact;
    private String membershipNumber;
    private String memberNumber;
    private String membershipNumberType;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String zipCode;
    /**
     * dateOfBirth and birthday are separate columns, and nothing here derives one from the other,
     * so a caller that sets only one leaves the other null.
     */
    private String dateOfBirth;
    private String birthday;
    /**
     * This field is primitive, so a record never given a value reads false instead of null, and
     * the column cannot hold an unknown state.
     */
    private boolean active;
    private String gender;
    private String statusCode;
    private String memberStatus;
    private String driversLicense;
    /**
     * This is the Realm primary key, so the store holds at most one record per token. copyToRealm
     * fails when a record with the same token already exists, while copyToRealmOrUpdate overwrites
     * that record's columns with this object's values.
     */
    @PrimaryKey
    private String encryptedAuthToken;
    private String memberType;
    /**
     * This field is a primitive int, so a record whose club id was never set reads 0, which
     * callers cannot tell apart from an actual id of 0.
     */
    private int homeClubId;
    private String photoUrl;

    /**
     * Realm builds its proxy through this constructor too, so the context has to be injected here,
     * before any realmGet$ or realmSet$ call can reach the proxy.
     */
    public RealmMembershipData() {
        // Realm proxy subclasses need their internal state initialised
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getAddress1() {
        return realmGet$address1();
    }

    public String getAddress2() {
        return realmGet$address2();
    }

    public String getBirthday() {
        return realmGet$birthday();
    }

    public String getCity() {
        return realmGet$city();
    }

    public String getClientId() {
        return realmGet$clientId();
    }

    public String getDateOfBirth() {
        return realmGet$dateOfBirth();
    }

    public String getDriversLicense() {
        return realmGet$driversLicense();
    }

    public String getEmergencyContact() {
        return realmGet$emergencyContact();
    }

    public String getEncryptedAuthToken() {
        return realmGet$encryptedAuthToken();
    }

    public String getFirstName() {
        return realmGet$firstName();
    }

    public String getGender() {
        return realmGet$gender();
    }

    public int getHomeClubId() {
        return realmGet$homeClubId();
    }

    public String getLastName() {
        return realmGet$lastName();
    }

    public String getMemberNumber() {
        return realmGet$memberNumber();
    }

    public String getMemberStatus() {
        return realmGet$memberStatus();
    }

    public String getMemberType() {
        return realmGet$memberType();
    }

    public String getMembershipNumber() {
        return realmGet$membershipNumber();
    }

    public String getMembershipNumberType() {
        return realmGet$membershipNumberType();
    }

    public String getPhotoUrl() {
        return realmGet$photoUrl();
    }

    public String getState() {
        return realmGet$state();
    }

    public String getStatusCode() {
        return realmGet$statusCode();
    }

    public String getZipCode() {
        return realmGet$zipCode();
    }

    /**
     * Only the getter uses the is prefix; the Realm column is named after the field, active, and
     * that is the name a query must use.
     */
    public boolean isActive() {
        return realmGet$active();
    }

    /**
     * On a managed object, this setter and each one below it write through the proxy into the
     * database, so they must run inside a Realm write transaction. On an unmanaged object they
     * only set the field, and nothing is stored until the object is copied into Realm.
     */
    public void setActive(boolean active) {
        realmSet$active(active);
    }

    public void setAddress1(String address1) {
        realmSet$address1(address1);
    }

    public void setAddress2(String address2) {
        realmSet$address2(address2);
    }

    public void setBirthday(String birthday) {
        realmSet$birthday(birthday);
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public void setClientId(String clientId) {
        realmSet$clientId(clientId);
    }

    public void setDateOfBirth(String dateOfBirth) {
        realmSet$dateOfBirth(dateOfBirth);
    }

    public void setDriversLicense(String driversLicense) {
        realmSet$driversLicense(driversLicense);
    }

    public void setEmergencyContact(String emergencyContact) {
        realmSet$emergencyContact(emergencyContact);
    }

    /**
     * This sets the primary key. On an unmanaged instance it must be set before the object is
     * copied into Realm, because the copy uses it to decide which stored record is created or
     * replaced.
     */
    public void setEncryptedAuthToken(String encryptedAuthToken) {
        realmSet$encryptedAuthToken(encryptedAuthToken);
    }

    public void setFirstName(String firstName) {
        realmSet$firstName(firstName);
    }

    public void setGender(String gender) {
        realmSet$gender(gender);
    }

    public void setHomeClubId(int homeClubId) {
        realmSet$homeClubId(homeClubId);
    }

    public void setLastName(String lastName) {
        realmSet$lastName(lastName);
    }

    public void setMemberNumber(String memberNumber) {
        realmSet$memberNumber(memberNumber);
    }

    public void setMemberStatus(String memberStatus) {
        realmSet$memberStatus(memberStatus);
    }

    public void setMemberType(String memberType) {
        realmSet$memberType(memberType);
    }

    public void setMembershipNumber(String membershipNumber) {
        realmSet$membershipNumber(membershipNumber);
    }

    public void setMembershipNumberType(String membershipNumberType) {
        realmSet$membershipNumberType(membershipNumberType);
    }

    public void setPhotoUrl(String photoUrl) {
        realmSet$photoUrl(photoUrl);
    }

    public void setState(String state) {
        realmSet$state(state);
    }

    public void setStatusCode(String statusCode) {
        realmSet$statusCode(statusCode);
    }

    public void setZipCode(String zipCode) {
        realmSet$zipCode(zipCode);
    }

    /**
     * The realmGet$/realmSet$ methods are the com_syterel_com_android_migym_realm_model_RealmMembershipDataRealmProxyInterface contract that Realm overrides in proxies. On an
     * unmanaged instance they only touch the fields, so any logic added here would be skipped for
     * managed objects.
     */
    @Override
    public boolean realmGet$active() {
        // For an unmanaged instance the field is the only storage; on a managed object the proxy's
        // override runs instead, and this line is never reached.
        return active;
    }

    @Override
    public String realmGet$address1() {
        return address1;
    }

    @Override
    public String realmGet$address2() {
        return address2;
    }

    @Override
    public String realmGet$birthday() {
        return birthday;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$clientId() {
        return clientId;
    }

    @Override
    public String realmGet$dateOfBirth() {
        return dateOfBirth;
    }

    @Override
    public String realmGet$driversLicense() {
        return driversLicense;
    }

    @Override
    public String realmGet$emergencyContact() {
        return emergencyContact;
    }

    @Override
    public String realmGet$encryptedAuthToken() {
        return encryptedAuthToken;
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public String realmGet$gender() {
        return gender;
    }

    @Override
    public int realmGet$homeClubId() {
        return homeClubId;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public String realmGet$memberNumber() {
        return memberNumber;
    }

    @Override
    public String realmGet$memberStatus() {
        return memberStatus;
    }

    @Override
    public String realmGet$memberType() {
        return memberType;
    }

    @Override
    public String realmGet$membershipNumber() {
        return membershipNumber;
    }

    @Override
    public String realmGet$membershipNumberType() {
        return membershipNumberType;
    }

    @Override
    public String realmGet$photoUrl() {
        return photoUrl;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public String realmGet$statusCode() {
        return statusCode;
    }

    @Override
    public String realmGet$zipCode() {
        return zipCode;
    }

    /**
     * This is a plain assignment with no validation, as in every realmSet$ method here, so callers
     * have to enforce any range or format rule.
     */
    @Override
    public void realmSet$active(boolean active) {
        this.active = active;
    }

    @Override
    public void realmSet$address1(String address1) {
        this.address1 = address1;
    }

    @Override
    public void realmSet$address2(String address2) {
        this.address2 = address2;
    }

    @Override
    public void realmSet$birthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$clientId(String clientId) {
        this.clientId = clientId;
    }

    @Override
    public void realmSet$dateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    @Override
    public void realmSet$driversLicense(String driversLicense) {
        this.driversLicense = driversLicense;
    }

    @Override
    public void realmSet$emergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    @Override
    public void realmSet$encryptedAuthToken(String encryptedAuthToken) {
        this.encryptedAuthToken = encryptedAuthToken;
    }

    @Override
    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$homeClubId(int homeClubId) {
        this.homeClubId = homeClubId;
    }

    @Override
    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public void realmSet$memberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    @Override
    public void realmSet$memberStatus(String memberStatus) {
        this.memberStatus = memberStatus;
    }

    @Override
    public void realmSet$memberType(String memberType) {
        this.memberType = memberType;
    }

    @Override
    public void realmSet$membershipNumber(String membershipNumber) {
        this.membershipNumber = membershipNumber;
    }

    @Override
    public void realmSet$membershipNumberType(String membershipNumberType) {
        this.membershipNumberType = membershipNumberType;
    }

    @Override
    public void realmSet$photoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

    @Override
    public void realmSet$statusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public void realmSet$zipCode(String zipCode) {
        this.zipCode = zipCode;
    }

}
