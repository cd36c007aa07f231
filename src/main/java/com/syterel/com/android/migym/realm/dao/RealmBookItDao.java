package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.controller.RealmBookItController;
import com.syterel.com.android.migym.realm.model.RealmBookIt;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.RealmQuery;
import io.realm.d_2;
import io.realm.h0;
import io.realm.k0;
import io.realm.z;

import java.util.ArrayList;

class RealmBookItDao {

    /**
     * A null payload is ignored, and an empty parsed list writes nothing, so stored rows stay.
     */
    void saveAllBookItData(String result, String chainId) {
        if (result != null) {
            ArrayList<h0> list = RealmBookItController.getBookitObjectListFromJson(result, chainId);
            if (!list.isEmpty()) {
                RealmUtil.executeInsertOrUpdate(list);
            }
        }
    }

    ArrayList<RealmBookIt> getBookItData(String gymId){
        ArrayList<RealmBookIt> bookItArrayList;
        RealmQuery<RealmBookIt> query = z.i0().p0(RealmBookIt.class);
        // The gym id matches case-insensitively.
        k0<RealmBookIt> realmResults = query.c("gymId", gymId, d_2.INSENSITIVE).p();
        bookItArrayList = new ArrayList<>();
        bookItArrayList.addAll(realmResults);
        return bookItArrayList;
    }
}
