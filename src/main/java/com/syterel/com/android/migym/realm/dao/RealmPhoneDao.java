package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.controller.RealmPhoneController;
import com.syterel.com.android.migym.realm.model.RealmPhone;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.Case;
import io.realm.RealmObject;
import io.realm.Realm;

import java.util.ArrayList;

/**
 * RealmPhoneDao.java- DAO class to get {@link RealmPhone} data from Realm DB.
 */
class RealmPhoneDao {

    /**
     * Method to save gym contact data in Realm DB.
     *
     * @param resultStr   json returned from server
     * @param currentGymId gym id used to filter Realm data
     */
    void saveCurrentGymContactInfo(String resultStr, String currentGymId) {
        // Parameters are declared as (resultStr, currentGymId) and forwarded to the controller in
        // that order.
        ArrayList<RealmObject> objectlist = RealmPhoneController.getGymContactObjectListFromJson(resultStr, currentGymId);
        if (!objectlist.isEmpty()) {
            Realm.getDefaultInstance().executeTransaction(realm -> realm.where(RealmPhone.class).equalTo("gymId", currentGymId, Case.INSENSITIVE).findAll().deleteAllFromRealm());
            RealmUtil.executeInsertOrUpdate(objectlist);
        }
    }

    /**
     * Method to get phone number of current gym
     *
     * @param currentGymId primary key to filter Realm data
     * @return list of {@link RealmPhone}
     */
    ArrayList<RealmPhone> getAllPhoneNumbers(String currentGymId) {
        // gymId is matched using the INSENSITIVE option.
        return new ArrayList<>(Realm.getDefaultInstance().where(RealmPhone.class).equalTo("gymId", currentGymId, Case.INSENSITIVE).findAll());
    }


}
