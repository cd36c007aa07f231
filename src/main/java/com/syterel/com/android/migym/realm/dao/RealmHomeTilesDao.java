/*
 * Replaces the stored home screen tiles with those parsed from a response and reads one gym's
 * tiles back as a list of string maps. Saving deletes all tiles and then inserts the new ones as
 * two separate steps, and only when the parse gives at least one tile.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.controller.RealmHomeTilesController;
import com.syterel.com.android.migym.realm.model.RealmHomeTiles;
import com.syterel.com.android.migym.realm.util.RealmUtil;
import com.syterel.com.android.migym.view.tiles.AbstractTile;

import io.realm.RealmQuery;
import io.realm.Case;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class RealmHomeTilesDao {

    void saveHomeTilesData(String result) {
        ArrayList<RealmObject> realmHomeTilesList = RealmHomeTilesController.getHomeTilesObjectListFromJson(result);
        // An empty parse result keeps the old tiles rather than leaving none.
        if (!realmHomeTilesList.isEmpty()){
            final Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(transactionRealm -> transactionRealm.delete(RealmHomeTiles.class));
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
            RealmUtil.executeInsertOrUpdate(realmHomeTilesList);
        }
    }

    List<Map<String, String>> getAllHomeTileList(String gymId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmQuery<RealmHomeTiles> query = realm.where(RealmHomeTiles.class);
            // The gym id is matched on homeScreenGymId without regard to case.
            RealmResults<RealmHomeTiles> resultsList = query.equalTo("homeScreenGymId", gymId, Case.INSENSITIVE).findAll();
            ArrayList<RealmHomeTiles> list = new ArrayList<>(resultsList);
            // Fall back to the tiles stored under the "Null" gym id
            if(list.isEmpty()){
                RealmQuery<RealmHomeTiles> query1 = realm.where(RealmHomeTiles.class);
                // The fallback is the literal string "Null" matched without case, so ids stored as
                // "null" or "NULL" also match.
                RealmResults<RealmHomeTiles> resultsList1 = query1.equalTo("homeScreenGymId", "Null", Case.INSENSITIVE).findAll();
                list = new ArrayList<>(resultsList1);
            }
            // The maps are built inside the try block, while the managed tiles can still be read,
            // before the instance is closed.
            return RealmHomeTilesController.getHomeTilesMap(list);
        }
    }

    AbstractTile.TileType getTileType(String type) {
        // The controller maps the type string to a tile type; no query is run.
        return RealmHomeTilesController.getTileType(type);
    }
}
