/*
 * Saves book-it entries parsed from a JSON response together with a chain id, and reads back the
 * entries that belong to one gym.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.controller.RealmBookItController;
import com.syterel.com.android.migym.realm.model.RealmBookIt;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.RealmQuery;
import io.realm.Case;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;

class RealmBookItDao {

    void saveAllBookItData(String result, String chainId) {
        if (result != null) {
            // The chain id goes to the parser as well; a null response or an empty parse result
            // leaves the stored entries untouched.
            ArrayList<RealmObject> list = RealmBookItController.getBookitObjectListFromJson(result, chainId);
            if (!list.isEmpty()) {
                RealmUtil.executeInsertOrUpdate(list);
            }
        }
    }

    ArrayList<RealmBookIt> getBookItData(String gymId){
        ArrayList<RealmBookIt> bookItArrayList;
        RealmQuery<RealmBookIt> query = Realm.getDefaultInstance().where(RealmBookIt.class);
        // The gym id match ignores case, and the results are then copied into a new list.
        RealmResults<RealmBookIt> realmResults = query.equalTo("gymId", gymId, Case.INSENSITIVE).findAll();
        bookItArrayList = new ArrayList<>();
        bookItArrayList.addAll(realmResults);
        return bookItArrayList;
    }
}
