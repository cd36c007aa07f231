package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.data.model.MembershipCard;
import com.syterel.com.android.migym.realm.dbhelper.RealmMembershipCardDBHelper;
import com.syterel.com.android.migym.realm.model.RealmMembershipCard;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds membership card objects, either from the legacy cards of older versions or from the
 * response for a card the user has added.
 */
public class RealmMembershipCardController {

    /**
     * All members are static, and the package-private constructor keeps code in other packages
     * from creating instances.
     */
    RealmMembershipCardController() {}

    /**
     * Function to convert the legacy membership cards into RealmMembershipCard objects
     *
     * @param membershipCards legacy membership cards
     * @return ArrayList<RealmObject> return the list of RealmMembershipCard objects, one per legacy card
     */
    public static ArrayList<RealmObject> getMembershipCardObjectList(List<MembershipCard> membershipCards) {
        ArrayList<RealmObject> membershipCardList = new ArrayList<>();
        // A null list throws NullPointerException here; an empty list gives an empty result.
        for (MembershipCard membershipCard : membershipCards) {
            membershipCardList.add(createMembershipCard(membershipCard.getId(), membershipCard.getGymId(),
                    membershipCard.getMembershipCardNumber(), membershipCard.getMembershipCardName()));
        }
        return membershipCardList;
    }

    /**
     * Function to build the RealmMembershipCard object of a card added for a gym
     *
     * @param gymId                gym the card belongs to
     * @param membershipCardNumber number on the card
     * @param response             JSON returned by the server for the card
     * @return ArrayList<RealmObject> return a list holding the one card, or an empty list for a response
     * that is not valid JSON
     */
    public static ArrayList<RealmObject> getMembershipCardObjectList(String gymId, String membershipCardNumber, String response) {
        ArrayList<RealmObject> membershipCardList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt gives 0 when the id is missing or not numeric, and optString gives an empty
            // name, so a sparse response still yields one card.
            membershipCardList.add(createMembershipCard(jsonObject.optInt(RealmMembershipCardDBHelper.COLUMN_NAME_ID), gymId,
                    membershipCardNumber, jsonObject.optString(RealmMembershipCardDBHelper.COLUMN_NAME_MEMBERSHIP_CARD_NAME)));
        } catch (JSONException e) {
            // A parse failure is only logged, so the caller gets an empty list rather than an
            // exception.
            e.printStackTrace();
        }
        return membershipCardList;
    }

    /**
     * The unique id joins the gym id and the card number, so saving the same card for the same gym
     * again replaces the stored one.
     */
    private static RealmMembershipCard createMembershipCard(int id, String gymId, String membershipCardNumber, String membershipCardName) {
        RealmMembershipCard objRealmMembershipCard = new RealmMembershipCard();
        objRealmMembershipCard.setId(id);
        // Gym "12" and card "3456" give "12_3456"; a null part becomes the text "null" through
        // string concatenation.
        objRealmMembershipCard.setUniqueId(gymId + "_" + membershipCardNumber);
        objRealmMembershipCard.setGymId(gymId);
        objRealmMembershipCard.setMembershipCardNumber(membershipCardNumber);
        objRealmMembershipCard.setMembershipCardName(membershipCardName);
        return objRealmMembershipCard;
    }
}
