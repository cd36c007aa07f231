/*
 * Stores articles parsed from a JSON response and reads them back from the default Realm. Saving
 * hands the parsed objects to the shared insert-or-update helper. The readers filter by gym id, by
 * a single article id or by a set of ids, and copy the live query results into plain lists.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.controller.RealmArticlesController;
import com.syterel.com.android.migym.realm.model.RealmArticles;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.RealmQuery;
import io.realm.Case;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

class RealmArticlesDao {

    RealmArticlesDao() {

    }

    void saveAllArticlesData(String result) {
        // A null response is skipped before parsing, and an empty parse result writes nothing, so
        // the stored articles stay as they were.
        if (result != null) {
            ArrayList<RealmObject> list = RealmArticlesController.getArticlesObjectListFromJson(result);
            if (!list.isEmpty()) {
                RealmUtil.executeInsertOrUpdate(list);
            }
        }
    }

    ArrayList<RealmArticles> getAllArticles(String gymId){
        RealmQuery<RealmArticles> query = Realm.getDefaultInstance().where(RealmArticles.class);
        // The gym id match ignores case, so "Gym1" and "gym1" select the same articles.
        RealmResults<RealmArticles> resultsList = query.equalTo("gymId", gymId, Case.INSENSITIVE).findAll();
        return new ArrayList<>(resultsList);
    }

    RealmArticles getArticleData(int articleId){
        RealmQuery<RealmArticles> query = Realm.getDefaultInstance().where(RealmArticles.class);
        query.equalTo("id", articleId);
        // Returns null when no article has this id.
        return query.findFirst();
    }

    ArrayList<RealmArticles> getArticles(List<Integer> ids){
        RealmQuery<RealmArticles> query = Realm.getDefaultInstance().where(RealmArticles.class);
        boolean first = true;
        // For ids [3, 7] the query becomes id == 3 or id == 7; an empty list adds no condition, so
        // findAll then returns every stored article.
        for(int id : ids){
            // Join the id conditions with "or"
            if(!first){
                query.or();
            }
            else{
                first = false;
            }
            query.equalTo("id", id);
        }
        RealmResults<RealmArticles> results = query.findAll();
        return new ArrayList<>(results);
    }
}
