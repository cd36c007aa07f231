/*
 * Stores gyms parsed from responses and answers lookups by chain, gym id and stored distance. A
 * full chain save replaces every stored gym, while the general and current-gym saves only insert
 * or update. Several readers return live Realm results sorted on the "distance" field rather than
 * copies. setGymDistance hands a gym list, a latitude, a longitude and a unit to the controller.
 */
package com.syterel.com.android.migym.realm.dao;

import android.content.Context;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.controller.RealmGymController;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.RealmQuery;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class RealmGymDao {
    RealmGymDao() {
    }

    List<RealmGym> getAllChainGyms() {
        RealmQuery<RealmGym> query = Realm.getDefaultInstance().where(RealmGym.class);
        // Returns the live sorted results for gyms of every chain, not a copy.
        return query.findAll().sort("distance");
    }

    void saveAllChainGymsData(final String result, final String chainId) {
        List<RealmGym> chainGyms = RealmGymController.getChainGymObjectListFromJson(result, chainId);
        // An empty parse result keeps the stored gyms; otherwise every gym, of any chain, is
        // deleted before the new ones are written.
        if (!chainGyms.isEmpty()) {
            try (Realm realm = Realm.getDefaultInstance()) {
                // The clear runs as one transaction before the separate insert.
                realm.executeTransaction(transactionRealm -> transactionRealm.delete(RealmGym.class));
            }
            // The gyms are copied into a RealmObject list because that is the type the insert
            // helper takes.
            ArrayList<RealmObject> gymObjectList = new ArrayList<RealmObject>(chainGyms);
            RealmUtil.executeInsertOrUpdate(gymObjectList);
        }
    }

    void saveAllGymData(String result) {
        ArrayList<RealmObject> list = RealmGymController.getGymObjectListFromJson(result);
        if (!list.isEmpty()) {
            RealmUtil.executeInsertOrUpdate(list);
        }
    }

    List<RealmGym> getAllGyms(String chainId) {
        RealmQuery<RealmGym> query = Realm.getDefaultInstance().where(RealmGym.class);
        // Returns live results limited to the chain and sorted by distance.
        return query.equalTo("chainId", chainId).findAll().sort("distance");
    }

    List<String> getAllLocationGymIds(String chainId) {
        RealmQuery<RealmGym> query = Realm.getDefaultInstance().where(RealmGym.class);
        // No sort is applied, so the ids come back in the query's own order.
        RealmResults<RealmGym> realmResults = query.equalTo("chainId", chainId).findAll();
        List<String> gymIds = new ArrayList<>();
        for (RealmGym gym : realmResults) {
            gymIds.add(gym.getId());
        }
        return gymIds;
    }

    public RealmGym getSelectedGym(String gymId) {
        RealmQuery<RealmGym> query = Realm.getDefaultInstance().where(RealmGym.class);
        // Returns null when no gym has this id.
        return query.equalTo("id", gymId).findFirst();
    }

    List<RealmGym> setGymDistance(List<RealmGym> realmGymList, Double latitude, Double longitude, String unit) {
        return RealmGymController.setGymDistnace(realmGymList, latitude, longitude, unit);
    }

    String getSelectedGymName(String id) {
        return RealmGymController.getSelectedGymName(id);
    }

    long getAllGymsCount(String chainId) {
        RealmQuery<RealmGym> query = Realm.getDefaultInstance().where(RealmGym.class);
        return query.equalTo("chainId", chainId).count();
    }

    List<RealmGym> getSortGymListByDistance(List<RealmGym> realmGymList) {
        Realm realm = Realm.getDefaultInstance();
        List<RealmGym> realmResults;
        if (realmGymList != null && !realmGymList.isEmpty()) {
            // The chain id of the first gym decides the query, so the result holds every stored
            // gym of that chain sorted by distance, not only the gyms passed in.
            String chainId = realmGymList.get(0).getChainId();
            realmResults = realm.where(RealmGym.class).equalTo("chainId", chainId).findAll().sort("distance");
        } else {
            // An empty list gives an unmanaged copy that is empty as well.
            realmResults = realm.copyFromRealm(realmGymList);
        }
        return realmResults;
    }

    void saveCurrentGymData(RealmGym realmGym) {
        ArrayList<RealmObject> list = new ArrayList<>();
        // A null gym leaves the list empty, so nothing is written.
        if (realmGym != null) {
            list.add(realmGym);
        }
        if (!list.isEmpty()) {
            RealmUtil.executeInsertOrUpdate(list);
        }
    }

    List<RealmGym> getFilteredGymsForResultIds(List<String> resultIds, Context context) {
        // The gyms of the chain whose id is stored in preferences are loaded first, and the
        // controller keeps those that match the result ids.
        return RealmGymController.getFilteredGymsForResultIds(getAllGyms(Preferences.getCurrentChainIDFromPreference(context)), resultIds);
    }
}
