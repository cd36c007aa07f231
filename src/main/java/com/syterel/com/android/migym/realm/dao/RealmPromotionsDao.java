package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.realm.controller.RealmPromotionsController;
import com.syterel.com.android.migym.realm.model.RealmPromotions;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.Case;
import io.realm.RealmObject;
import io.realm.Realm;

import java.util.ArrayList;

/**
 * RealmPromotionsDao.java- DAO class to get {@link RealmPromotions} data from Realm DB.
 */

class RealmPromotionsDao {

    /**
     * Method to get all promotions data from Realm DB
     *
     * @param gymId gym id used to filter Realm data
     * @return list of all promotions
     */
    ArrayList<RealmPromotions> getAllPromotionsData(String gymId) {
        // Applies a condition on url before filterValidPromotions runs.
        ArrayList<RealmPromotions> allPromotions = new ArrayList<>(Realm.getDefaultInstance().where(RealmPromotions.class).equalTo("gymId", gymId, Case.INSENSITIVE).distinct("url").findAll());
        return RealmPromotionsController.filterValidPromotions(allPromotions);

    }


    /**
     * Method to save promotions data in Realm DB
     *
     * @param jsonString json data returned from server
     */
    void saveAllPromotionsData(String jsonString) {
        // Existing promotions are cleared first, even when jsonString is null, so a null response
        // leaves no promotions stored.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(transactionRealm -> transactionRealm.where(RealmPromotions.class).findAll().deleteAllFromRealm());
        }
        // This runs only after the clearing step has finished.
        if (jsonString != null) {
            ArrayList<RealmObject> objectlist = RealmPromotionsController.getPromotionsObjectListFromJson(jsonString);
            if (!objectlist.isEmpty()) {
                RealmUtil.executeInsertOrUpdate(objectlist);
            }
        }
    }

    /**
     * Method to get promotion urls
     *
     * @param gymId primary key used to filter Realm data
     * @return List of urls
     */
    ArrayList<String> getAllPromotionsUrl(String gymId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            ArrayList<RealmPromotions> allPromotions = new ArrayList<>(realm.where(RealmPromotions.class).equalTo("gymId", gymId, Case.INSENSITIVE).distinct("url").findAll());
            // Applies the same filtering as getAllPromotionsData, so both methods agree on which
            // promotions count as valid.
            ArrayList<RealmPromotions> filteredPromotionList= RealmPromotionsController.filterValidPromotions(allPromotions);

            ArrayList<String> promotionsUrlList = new ArrayList<>();
            for(int i= GymConstants.ZERO;i<filteredPromotionList.size();i++){
                promotionsUrlList.add(filteredPromotionList.get(i).getUrl());
            }
            return promotionsUrlList;
        }
    }


    /**
     * Method to delete promotions
     */
    void deleteAllFavoriteEvents() {
        // Despite the method name, only RealmPromotions rows are affected.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(transactionRealm -> transactionRealm.where(RealmPromotions.class).findAll().deleteAllFromRealm());
        }
    }
}
