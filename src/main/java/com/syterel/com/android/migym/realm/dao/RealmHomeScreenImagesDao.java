/*
 * Saves home screen images parsed from a response and reads one gym's images as objects, as a
 * count or as URLs. Each reader selects images whose gym id is the given one or "ALL_LOCATIONS",
 * both compared without case. The controller then keeps only the valid images, so the count
 * matches the size of the object list. Saving only inserts or updates, and clearing is a separate
 * call that deletes every stored image.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.controller.RealmHomeScreenImagesController;
import com.syterel.com.android.migym.realm.model.RealmHomeScreenImages;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.RealmQuery;
import io.realm.Case;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

class RealmHomeScreenImagesDao {

    void saveHomeScreenImagesData(String result) {
        ArrayList<RealmObject> homeScreenImages = RealmHomeScreenImagesController.getHomeScreenImageObjectsFromJson(result);
        // An empty parse result writes nothing, and saving never removes images that are already
        // stored.
        if (!homeScreenImages.isEmpty()){
            RealmUtil.executeInsertOrUpdate(homeScreenImages);
        }
    }

    List<RealmHomeScreenImages> getAllHomeScreenImageList(String gymId, String chainId) {
        RealmQuery<RealmHomeScreenImages> query = Realm.getDefaultInstance().where(RealmHomeScreenImages.class);
        // For gym "g1" this matches images stored under "G1", "g1", "ALL_LOCATIONS" or
        // "all_locations".
        RealmResults<RealmHomeScreenImages> resultsList = query.equalTo("gymId", gymId, Case.INSENSITIVE).or().equalTo("gymId", "ALL_LOCATIONS", Case.INSENSITIVE).findAll();
        ArrayList<RealmHomeScreenImages> list1 = new ArrayList<RealmHomeScreenImages>(resultsList);
        return RealmHomeScreenImagesController.getValidHomeScreenImages(list1);
    }

    long getAllHomeScreenImageListCount(String gymId, String chainId) {
        // The count comes from the filtered list rather than from the query, so invalid images are
        // left out; the try block closes the instance afterwards.
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmQuery<RealmHomeScreenImages> query = realm.where(RealmHomeScreenImages.class);
            RealmResults<RealmHomeScreenImages> results = query.equalTo("gymId", gymId, Case.INSENSITIVE).or().equalTo("gymId", "ALL_LOCATIONS", Case.INSENSITIVE).findAll();
            List<RealmHomeScreenImages> list = RealmHomeScreenImagesController.getValidHomeScreenImages(new ArrayList<>(results));
            return list.size();
        }
    }

    List<String> getAllHomeScreenImageUrls(String gymId, String chainId) {
        // The URLs are built inside the try block, while the managed images can still be read,
        // before the instance is closed.
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmQuery<RealmHomeScreenImages> query = realm.where(RealmHomeScreenImages.class);
            RealmResults<RealmHomeScreenImages> resultsList = query.equalTo("gymId", gymId, Case.INSENSITIVE).or().equalTo("gymId", "ALL_LOCATIONS", Case.INSENSITIVE).findAll();
            ArrayList<RealmHomeScreenImages> list1 = new ArrayList<RealmHomeScreenImages>(resultsList);
            return RealmHomeScreenImagesController.getValidHomeScreenImageUrls(list1);
        }
    }

    public void deleteHomeScreenImagesData() {
        final Realm realm = Realm.getDefaultInstance();
        try {
            // Images for every gym are deleted together in one transaction.
            realm.executeTransaction(transactionRealm -> {
                RealmQuery<RealmHomeScreenImages> query = transactionRealm.where(RealmHomeScreenImages.class);
                RealmResults<RealmHomeScreenImages> result = query.findAll();
                result.deleteAllFromRealm();
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }
}
