package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.controller.RealmNotificationsController;
import com.syterel.com.android.migym.realm.model.RealmNotifications;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.Case;
import io.realm.RealmObject;
import io.realm.Sort;
import io.realm.Realm;

import java.util.ArrayList;

/**
 * RealmNotificationsDao.java- DAO class to get {@link RealmNotifications} data from Realm DB.
 */
class RealmNotificationsDao {

    /**
     * Method to get all aggregate app notifications (data displays only if user is logged in)
     *
     * @param accountUuid account id to filter Realm data
     * @return {@link ArrayList} of {@link RealmNotifications}
     */
    ArrayList<RealmNotifications> getAllAggregateAppNotifications(String accountUuid) {

        // Although the parameter is an account uuid, it is compared against the chainId field;
        // results are sorted by sendDate in descending order.
        return new ArrayList<>(Realm.getDefaultInstance().where(RealmNotifications.class).equalTo("chainId", accountUuid, Case.INSENSITIVE).findAll().sort("sendDate", Sort.DESCENDING));
    }

    /**
     * Method to get all notifications
     *
     * @param gymId gym id used to filter Realm data
     * @return list of {@link RealmNotifications}
     */
    ArrayList<RealmNotifications> getAllNotifications(String gymId) {
        // The second gymId condition compares against the literal string "Null", not a null value;
        // results are sorted by sendDate in descending order.
        return new ArrayList<>(Realm.getDefaultInstance().where(RealmNotifications.class).equalTo("gymId", gymId, Case.INSENSITIVE).or().equalTo("gymId", "Null", Case.INSENSITIVE).findAll().sort("sendDate", Sort.DESCENDING));
    }

    /**
     * Method to save notifications in Realm DB
     *
     * @param jsonString json data returned from server
     */
    void saveAllNotifications(String jsonString) {
        // Null input is ignored and existing notifications are kept.
        if (jsonString != null) {
            ArrayList<RealmObject> objectlist = RealmNotificationsController.getNotificationObjectList(jsonString);
            if (!objectlist.isEmpty()) {
                RealmUtil.executeInsertOrUpdate(objectlist);
            }
        }
    }
}
