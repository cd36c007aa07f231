package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.data.model.MembershipCard;
import com.syterel.com.android.migym.realm.controller.RealmMembershipCardController;
import com.syterel.com.android.migym.realm.model.RealmMembershipCard;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.RealmObject;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * RealmMembershipCardDao.java- DAO class to get Membership card data from Realm DB.
 */

class RealmMembershipCardDao {

    /**
     * Method to get all Membership cards for particular gym.
     *
     * @param gymId gym id
     * @return list of membership cards
     */
    List<RealmMembershipCard> getAllMembershipCards(String gymId) {
        // Wrapped in a new ArrayList so the caller receives a plain Java list.
        return new ArrayList<>(Realm.getDefaultInstance().where(RealmMembershipCard.class).equalTo("gymId", gymId).findAll());
    }


    /**
     * Method to delete membership card from Realm DB.
     *
     * @param gymId                primary key
     * @param membershipCardNumber primary key
     */

    void deleteMembershipCard(String gymId, String membershipCardNumber) {
        // A card is selected only when both the card number and the gym id match.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(transactionRealm -> transactionRealm.where(RealmMembershipCard.class).equalTo("membershipCardNumber", membershipCardNumber).and().equalTo("gymId", gymId).findAll().deleteAllFromRealm());
        }

    }

    /**
     * Method to save membership card data in Realm DB.
     *
     * @param gymId                primary key
     * @param membershipCardNumber primary key
     * @param response             server response
     */
    void saveMemberCardData(String gymId, String membershipCardNumber, String response) {
        ArrayList<RealmObject> objectList = RealmMembershipCardController.getMembershipCardObjectList(gymId, membershipCardNumber, response);
        // Skips the write when the controller produced nothing, for example for an unusable
        // response.
        if (!objectList.isEmpty()) {
            RealmUtil.executeInsertOrUpdate(objectList);
        }

    }

    /**
     * Method get number of membership card available.
     *
     * @param gymId primary key
     * @return membership card count
     */

    long getMembershipCardCount(String gymId) {
        // Counts with the same gymId filter as getAllMembershipCards.
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(RealmMembershipCard.class).equalTo("gymId", gymId).count();
        }
    }

    /**
     * Method to save legacy membership cards data.
     *
     * @param allMembershipCards list of membership cards
     */

    void saveAllLegacyMemberShipCardData(List<MembershipCard> allMembershipCards) {
        // An empty legacy list yields no objects, so nothing is written.
        ArrayList<RealmObject> objectList = RealmMembershipCardController.getMembershipCardObjectList(allMembershipCards);
        if (!objectList.isEmpty()) {
            RealmUtil.executeInsertOrUpdate(objectList);
        }
    }


}
