/*
 * Replaces the chain features stored for one gym with those parsed from a response, and reads them
 * back as a string map. Saving parses first, then deletes the gym's existing features in a
 * transaction of its own, then inserts the new ones through the shared helper. The delete and the
 * insert are therefore separate steps, not one atomic write.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.controller.RealmChainFeaturesController;
import com.syterel.com.android.migym.realm.model.RealmChainFeatures;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.RealmQuery;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;

class RealmChainFeaturesDao {

    RealmChainFeaturesDao() {
    }

    void saveChainFeatureData(String result, final String gymId) {
        // Parsing runs before any delete, so the response becomes objects while the old rows for
        // the gym are still present.
        ArrayList<RealmObject> list = RealmChainFeaturesController.getChainFeatureObjectListFromJson(result, gymId);
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(transactionRealm -> {
                RealmResults<RealmChainFeatures> realmResults = transactionRealm.where(RealmChainFeatures.class).equalTo("gymId", gymId).findAll();
                realmResults.deleteAllFromRealm();
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        // When the parse gives nothing, the delete for this gym is run once more, which leaves
        // that gym with no stored features.
        if (!list.isEmpty()) {
            RealmUtil.executeInsertOrUpdate(list);
        } else{
            final Realm realmSecond = Realm.getDefaultInstance();
            try {
                realmSecond.executeTransaction(transactionRealm -> {
                    RealmResults<RealmChainFeatures> realmResults = transactionRealm.where(RealmChainFeatures.class).equalTo("gymId", gymId).findAll();
                    realmResults.deleteAllFromRealm();
                });
            }finally {
                if (realmSecond != null) {
                    realmSecond.close();
                }
            }
        }
    }

    HashMap<String, String> getChainFeatures(String gymId) {
        RealmQuery<RealmChainFeatures> query = Realm.getDefaultInstance().where(RealmChainFeatures.class);
        // Here the gym id match counts case; the controller turns the matching rows into the
        // returned map.
        RealmResults<RealmChainFeatures> realmresults = query.equalTo("gymId", gymId).findAll();
        return RealmChainFeaturesController.getChainFeatureMapFromList(realmresults);
    }
}
