package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.controller.RealmHomeTilesController;
import com.syterel.com.android.migym.realm.model.RealmHomeTiles;
import com.syterel.com.android.migym.realm.util.RealmUtil;
import com.syterel.com.android.migym.view.tiles.AbstractTile;

import io.realm.RealmQuery;
import io.realm.d_2;
import io.realm.h0;
import io.realm.k0;
import io.realm.z;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class RealmHomeTilesDao {

    /**
     * All tiles are cleared only when the payload yields tiles, so an empty payload keeps the
     * current ones.
     */
    void saveHomeTilesData(String result) {
        ArrayList<h0> realmHomeTilesList = RealmHomeTilesController.getHomeTilesObjectListFromJson(result);
        if (!realmHomeTilesList.isEmpty()){
            final z realm = z.i0();
            try {
                // The clear commits before the insert, so a failing insert leaves no tiles.
                realm.f0(transactionRealm -> transactionRealm.e0(RealmHomeTiles.class));
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
            RealmUtil.executeInsertOrUpdate(realmHomeTilesList);
        }
    }

    List<Map<String, String>> getAllHomeTileList(String gymId) {
        try (z realm = z.i0()) {
            RealmQuery<RealmHomeTiles> query = realm.p0(RealmHomeTiles.class);
            // The gym id matches case-insensitively.
            k0<RealmHomeTiles> resultsList = query.c("homeScreenGymId", gymId, d_2.INSENSITIVE).p();
            ArrayList<RealmHomeTiles> list = new ArrayList<>(resultsList);
            // Fall back to the tiles stored under the "Null" gym id
            if(list.isEmpty()){
                RealmQuery<RealmHomeTiles> query1 = realm.p0(RealmHomeTiles.class);
                k0<RealmHomeTiles> resultsList1 = query1.c("homeScreenGymId", "Null", d_2.INSENSITIVE).p();
                list = new ArrayList<>(resultsList1);
            }
            return RealmHomeTilesController.getHomeTilesMap(list);
        }
    }

    AbstractTile.TileType getTileType(String type) {
        return RealmHomeTilesController.getTileType(type);
    }
}
