package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.controller.RealmMembershipDataController;
import com.syterel.com.android.migym.realm.model.RealmMembershipData;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.RealmObject;
import io.realm.Realm;

import java.util.ArrayList;

/**
 * RealmMembershipDataDao.java - DAO class to get membership data from Realm DB.
 */

class RealmMembershipDataDao {

    /**
     * Method to get Membership data from Realm DB
     *
     * @param token encrypted token primary key
     * @return {@link RealmMembershipData} object
     */
    RealmMembershipData getMembershipData(String token) {
        // Matched on encryptedAuthToken.
        return Realm.getDefaultInstance().where(RealmMembershipData.class).equalTo("encryptedAuthToken", token).findFirst();
    }


    /**
     * Method to save membership data in Realm DB
     *
     * @param jsonString        json data returned from server
     * @param encryptedAuthToken encrypted token primary key
     */
    void saveAllMembershipData(String jsonString, String encryptedAuthToken) {

        // A null response is ignored; data already stored is left untouched.
        if (jsonString != null) {
            ArrayList<RealmObject> objectlist = RealmMembershipDataController.getMembershipDataObjectListFromJson(jsonString, encryptedAuthToken);
            // An empty parse result writes nothing.
            if (!objectlist.isEmpty()) {
                RealmUtil.executeInsertOrUpdate(objectlist);
            }

        }
    }
}
