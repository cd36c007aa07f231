/*
 * Holds one free trial pass request as a Realm row: the pass id, the gym, the user's name, email
 * and phone, when it was requested and where the gym is. Each public getter and setter goes
 * through a realmGet$ or realmSet$ accessor, so an unmanaged instance uses its own fields while a
 * managed proxy reaches the database. With no @PrimaryKey, Realm does not match rows by id, so
 * storing the same request twice adds a second row.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_syterel_com_android_migym_realm_model_RealmFreeTrialPassRealmProxyInterface;

/**
 * Realm model for a free trial pass the user requested at a gym.
 */
public class RealmFreeTrialPass extends RealmObject implements com_syterel_com_android_migym_realm_model_RealmFreeTrialPassRealmProxyInterface {

    /**
     * The id of the trial pass product requested.
     */
    private String id;
    /**
     * Links the request to a gym by id only; nothing here checks that the gym exists.
     */
    private String gymId;
    private String nameOfUser;
    private String emailOfUser;
    private String phoneNumberOfUser;
    /**
     * Kept as a string, so sorting by this column orders by text, not by time.
     */
    private String freePassRequestedDate;
    private String locationOfGym;

    /**
     * A plain new RealmFreeTrialPass() stays unmanaged, holding its values in the fields until it
     * is copied into a Realm.
     */
    public RealmFreeTrialPass() {
        // Realm proxy subclasses need their internal state initialised
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public String getGymId() {
        return realmGet$gymId();
    }

    public String getNameOfUser() {
        return realmGet$nameOfUser();
    }

    public String getEmailOfUser() {
        return realmGet$emailOfUser();
    }

    public String getPhoneNumberOfUser() {
        return realmGet$phoneNumberOfUser();
    }

    public String getFreePassRequestedDate() {
        return realmGet$freePassRequestedDate();
    }

    public String getLocationOfGym() {
        return realmGet$locationOfGym();
    }

    /**
     * On a managed object this write, like every setter here, must run inside a Realm write
     * transaction.
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    public void setGymId(String gymId) {
        realmSet$gymId(gymId);
    }

    public void setNameOfUser(String nameOfUser) {
        realmSet$nameOfUser(nameOfUser);
    }

    public void setEmailOfUser(String emailOfUser) {
        realmSet$emailOfUser(emailOfUser);
    }

    public void setPhoneNumberOfUser(String phoneNumberOfUser) {
        realmSet$phoneNumberOfUser(phoneNumberOfUser);
    }

    public void setFreePassRequestedDate(String freePassRequestedDate) {
        realmSet$freePassRequestedDate(freePassRequestedDate);
    }

    public void setLocationOfGym(String locationOfGym) {
        realmSet$locationOfGym(locationOfGym);
    }

    /**
     * The com_syterel_com_android_migym_realm_model_RealmFreeTrialPassRealmProxyInterface accessors are overridden by Realm proxies. Logic added here would not run for managed
     * objects.
     */
    @Override
    public String realmGet$id() {
        // Null on an unmanaged instance until setId() runs.
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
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
    public String realmGet$nameOfUser() {
        return nameOfUser;
    }

    @Override
    public void realmSet$nameOfUser(String nameOfUser) {
        this.nameOfUser = nameOfUser;
    }

    @Override
    public String realmGet$emailOfUser() {
        return emailOfUser;
    }

    @Override
    public void realmSet$emailOfUser(String emailOfUser) {
        this.emailOfUser = emailOfUser;
    }

    @Override
    public String realmGet$phoneNumberOfUser() {
        return phoneNumberOfUser;
    }

    @Override
    public void realmSet$phoneNumberOfUser(String phoneNumberOfUser) {
        this.phoneNumberOfUser = phoneNumberOfUser;
    }

    @Override
    public String realmGet$freePassRequestedDate() {
        return freePassRequestedDate;
    }

    @Override
    public void realmSet$freePassRequestedDate(String freePassRequestedDate) {
        this.freePassRequestedDate = freePassRequestedDate;
    }

    @Override
    public String realmGet$locationOfGym() {
        return locationOfGym;
    }

    @Override
    public void realmSet$locationOfGym(String locationOfGym) {
        this.locationOfGym = locationOfGym;
    }

}
