package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.controller.RealmNewsAndInfoCategoriesController;
import com.syterel.com.android.migym.realm.model.RealmNewsAndInfoCategories;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.Case;
import io.realm.RealmObject;
import io.realm.Realm;

import java.util.ArrayList;

/**
 * RealmNewsAndInfoCategoriesDao.java- DAO class to get {@link RealmNewsAndInfoCategories} data from Realm DB.
 */

class RealmNewsAndInfoCategoriesDao {

    /**
     * Method to get news info data from Realm DB
     *
     * @param newsInfoCategoryId primary key used to filter Realm data
     * @return {@link RealmNewsAndInfoCategories} object
     */
    RealmNewsAndInfoCategories getNewsAndInfoCategoriesData(int newsInfoCategoryId) {

        return Realm.getDefaultInstance().where(RealmNewsAndInfoCategories.class).equalTo("id", newsInfoCategoryId).findFirst();

    }

    /**
     * Method to get all news info data from Realm DB
     *
     * @param gymId gym id used to filter Realm data
     * @return List of {@link RealmNewsAndInfoCategories}
     */
    ArrayList<RealmNewsAndInfoCategories> getAllNewsAndInfoCategoriesData(String gymId) {
        // Uses the INSENSITIVE option when matching gymId.
        return new ArrayList<>(Realm.getDefaultInstance().where(RealmNewsAndInfoCategories.class).equalTo("gymId", gymId, Case.INSENSITIVE).findAll());
    }

    /**
     * Method to save news info data in Realm DB
     *
     * @param jsonString json data returned from server
     */
    void saveAllNewsAndInfoCategoriesData(String jsonString) {

        // A null JSON string leaves the stored categories unchanged.
        if (jsonString != null) {

            ArrayList<RealmObject> objectlist = RealmNewsAndInfoCategoriesController.getNewsAndInfoCategoriesObjectList(jsonString);
            if (!objectlist.isEmpty()) {
                RealmUtil.executeInsertOrUpdate(objectlist);
            }
        }
    }

    /**
     * Method to clear news info data in Realm DB
     *
     */
    void clearAllNewsAndInfoCategoriesData() {
        // Removes every RealmNewsAndInfoCategories row, regardless of gym.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(transactionRealm -> transactionRealm.delete(RealmNewsAndInfoCategories.class));
        }

    }


}
