/*
 * Saves free trial passes from two sources and reads a gym's passes back. One source is a list of
 * legacy pass models; the other is a submitted pass response with its chain, gym and product
 * details. Both save paths convert through the controller and write with the shared
 * insert-or-update helper only when the conversion gives at least one object.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.data.model.FreeTrialPass;
import com.syterel.com.android.migym.realm.controller.RealmFreeTrialPassController;
import com.syterel.com.android.migym.realm.model.RealmFreeTrialPass;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.RealmQuery;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

class RealmFreeTrialPassDao {

    void saveAllLegacyFreeTrialPassData(List<FreeTrialPass> freeTrialPassList) {
        ArrayList<RealmObject> freeTrialPasses = RealmFreeTrialPassController.getFreeTrialPassObjectList(freeTrialPassList);
        // An empty conversion result writes nothing, so the stored passes are left as they were.
        if (!freeTrialPasses.isEmpty()) {
            RealmUtil.executeInsertOrUpdate(freeTrialPasses);
        }
    }

    void saveAllFreeTrialPassData(String submitFreeTrialPass, String chainId, String gymId, String productPrice, String productName, String productId) {
        ArrayList<RealmObject> freeTrialPasses = RealmFreeTrialPassController.getFreeTrialPassObjectList(submitFreeTrialPass, chainId, gymId, productPrice, productName, productId);
        if (!freeTrialPasses.isEmpty()) {
            RealmUtil.executeInsertOrUpdate(freeTrialPasses);
        }
    }

    List<RealmFreeTrialPass> getFreeTrialPasses(String gymId) {
        RealmQuery<RealmFreeTrialPass> query = Realm.getDefaultInstance().where(RealmFreeTrialPass.class);
        // The gym id match counts case, and the live results are copied into a list.
        RealmResults<RealmFreeTrialPass> result = query.equalTo("gymId", gymId).findAll();
        return new ArrayList<>(result);
    }
}
