/*
 * Stores one saved gym membership card in Realm: its card number, an optional display name, the
 * gym it belongs to, and a uniqueId key. Every public getter and setter goes through the matching
 * realmGet$/realmSet$ method. On an object that Realm manages, the generated proxy answers those
 * calls from the database. On an object built with new, they read and write the plain fields below
 * until the object is saved. Records are matched on uniqueId when they are inserted or updated.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.annotations.PrimaryKey;
import io.realm.com_syterel_com_android_migym_realm_model_RealmMembershipCardRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm model for a membership card (barcode) the user saved for a gym.
 */
public class RealmMembershipCard extends RealmObject implements com_syterel_com_android_migym_realm_model_RealmMembershipCardRealmProxyInterface {

    private int id;
    /**
     * The gym id and card number joined, so one card number is stored once per gym.
     */
    @PrimaryKey
    private String uniqueId;
    private String gymId;
    private String membershipCardNumber;
    private String membershipCardName;

    /**
     * Realm needs this public no-argument constructor to create instances. The instanceof check is
     * true only for Realm's generated subclasses, so an object made with new stays unmanaged and
     * holds its values in the fields.
     */
    public RealmMembershipCard() {
        // Realm proxy subclasses need their internal state initialised
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    public String getUniqueId() {
        return realmGet$uniqueId();
    }

    public String getGymId() {
        return realmGet$gymId();
    }

    public String getMembershipCardNumber() {
        return realmGet$membershipCardNumber();
    }

    public String getMembershipCardName() {
        return realmGet$membershipCardName();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    /**
     * Set this before the object is saved. Realm does not allow the primary key of an object it
     * already manages to be changed.
     */
    public void setUniqueId(String uniqueId) {
        realmSet$uniqueId(uniqueId);
    }

    public void setGymId(String gymId) {
        realmSet$gymId(gymId);
    }

    public void setMembershipCardNumber(String membershipCardNumber) {
        realmSet$membershipCardNumber(membershipCardNumber);
    }

    public void setMembershipCardName(String membershipCardName) {
        realmSet$membershipCardName(membershipCardName);
    }

    /**
     * The com_syterel_com_android_migym_realm_model_RealmMembershipCardRealmProxyInterface accessors are overridden by Realm proxies. Logic added here would not run for managed
     * objects.
     */
    @Override
    public int realmGet$id() {
        // The backing fields are read here only for unmanaged objects. Once the object is managed,
        // the proxy's override is used instead and these fields are not updated.
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$uniqueId() {
        return uniqueId;
    }

    @Override
    public void realmSet$uniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public String realmGet$gymId() {
        return gymId;
    }

    @Override
    public void realmSet$gymId(String gymId) {
        this.gymId = gymId;
    }

    @Override
    public String realmGet$membershipCardNumber() {
        return membershipCardNumber;
    }

    @Override
    public void realmSet$membershipCardNumber(String membershipCardNumber) {
        this.membershipCardNumber = membershipCardNumber;
    }

    @Override
    public String realmGet$membershipCardName() {
        return membershipCardName;
    }

    @Override
    public void realmSet$membershipCardName(String membershipCardName) {
        this.membershipCardName = membershipCardName;
    }

}
