/*
 * Holds one saved membership card as plain fields: its numeric id, the gym it belongs to, and the
 * card's number and name, each with a getter and setter.
 */
package com.syterel.com.android.migym.data.model;

/**
 * Legacy (pre-Realm) membership card record, kept so cards saved by older versions can be moved
 * into RealmMembershipCard.
 */
public class MembershipCard {

    private int id;
    private String gymId;
    /**
     * The card number is kept as a String, so leading zeros and letters are stored unchanged.
     */
    private String membershipCardNumber;
    private String membershipCardName;

    public int getId() {
        return id;
    }

    public String getGymId() {
        return gymId;
    }

    public String getMembershipCardNumber() {
        return membershipCardNumber;
    }

    public String getMembershipCardName() {
        return membershipCardName;
    }

    /**
     * Setters store values as given, without null or format checks.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setGymId(String gymId) {
        this.gymId = gymId;
    }

    public void setMembershipCardNumber(String membershipCardNumber) {
        this.membershipCardNumber = membershipCardNumber;
    }

    public void setMembershipCardName(String membershipCardName) {
        this.membershipCardName = membershipCardName;
    }
}
