package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.controller.RealmNotificationsController;
import com.syterel.com.android.migym.realm.model.RealmNotifications;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.d_2;
import io.realm.h0;
import io.realm.n0;
import io.realm.z;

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
        return new ArrayList<>(z.i0().p0(RealmNotifications.class).c("chainId", accountUuid, d_2.INSENSITIVE).p().h("sendDate", n0.DESCENDING));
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
        return new ArrayList<>(z.i0().p0(RealmNotifications.class).c("gymId", gymId, d_2.INSENSITIVE).z().c("gymId", "Null", d_2.INSENSITIVE).p().h("sendDate", n0.DESCENDING));
    }

    /**
     * Method to save notifications in Realm DB
     *
     * @param jsonString json data returned from server
     */
    void saveAllNotifications(String jsonString) {
        // Null input is ignored and existing notifications are kept.
        if (jsonString != null) {
            ArrayList<h0> objectlist = RealmNotificationsController.getNotificationObjectList(jsonString);
            if (!objectlist.isEmpty()) {
                RealmUtil.executeInsertOrUpdate(objectlist);
            }
        }
    }
}
