/*
 * Holds one free trial pass request as plain fields: the gym it was asked for, the requester's
 * name, email and phone, the date of the request and the gym's location, each read and written
 * through its own getter and setter.
 */
package com.syterel.com.android.migym.data.model;

/**
 * Legacy (pre-Realm) free trial pass record, kept so passes saved by older versions can be moved
 * into RealmFreeTrialPass.
 */
public class FreeTrialPass {

    /**
     * The id is a String here, while MembershipCard uses an int id.
     */
    private String id;
    private String gymId;
    private String nameOfUser;
    private String emailOfUser;
    private String phoneNumberOfUser;
    /**
     * The request date is kept as text; this class neither parses nor checks it.
     */
    private String freePassRequestedDate;
    private String locationOfGym;

    public String getId() {
        return id;
    }

    public String getGymId() {
        return gymId;
    }

    public String getNameOfUser() {
        return nameOfUser;
    }

    public String getEmailOfUser() {
        return emailOfUser;
    }

    public String getPhoneNumberOfUser() {
        return phoneNumberOfUser;
    }

    public String getFreePassRequestedDate() {
        return freePassRequestedDate;
    }

    public String getLocationOfGym() {
        return locationOfGym;
    }

    /**
     * Each setter stores its value as given, with no null, empty or format check.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setGymId(String gymId) {
        this.gymId = gymId;
    }

    public void setNameOfUser(String nameOfUser) {
        this.nameOfUser = nameOfUser;
    }

    public void setEmailOfUser(String emailOfUser) {
        this.emailOfUser = emailOfUser;
    }

    public void setPhoneNumberOfUser(String phoneNumberOfUser) {
        this.phoneNumberOfUser = phoneNumberOfUser;
    }

    public void setFreePassRequestedDate(String freePassRequestedDate) {
        this.freePassRequestedDate = freePassRequestedDate;
    }

    public void setLocationOfGym(String locationOfGym) {
        this.locationOfGym = locationOfGym;
    }
}
