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

    /**
     * A null payload is ignored, and an empty parsed list writes nothing, so existing rows stay.
     */
    void saveAllArticlesData(String result) {
        if (result != null) {
            ArrayList<RealmObject> list = RealmArticlesController.getArticlesObjectListFromJson(result);
            if (!list.isEmpty()) {
                RealmUtil.executeInsertOrUpdate(list);
            }
        }
    }

    ArrayList<RealmArticles> getAllArticles(String gymId){
        RealmQuery<RealmArticles> query = Realm.i0().p0(RealmArticles.class);
        // The gym id matches case-insensitively.
        RealmResults<RealmArticles> resultsList = query.c("gymId", gymId, Case.INSENSITIVE).p();
        ArrayList<RealmArticles> articlesArrayList = new ArrayList<>(resultsList);
        return articlesArrayList;
    }

    RealmArticles getArticleData(int articleId){
        RealmQuery<RealmArticles> query = Realm.i0().p0(RealmArticles.class);
        query.j("id", articleId);
        RealmArticles articles = query.q();
        return articles;
    }

    /**
     * An empty id list adds no condition, so every stored article is returned.
     */
    ArrayList<RealmArticles> getArticles(List<Integer> ids){
        RealmQuery<RealmArticles> query = Realm.i0().p0(RealmArticles.class);
        boolean first = true;
        for(int id : ids){
            // Join the id conditions with "or"
            if(!first){
                // Every condition after the first is joined with "or", so a row matching any id is
                // returned.
                query.z();
            }
            else{
                first = false;
            }
            query.j("id", id);
        }
        RealmResults<RealmArticles> results = query.p();
        ArrayList<RealmArticles> articlesArrayList = new ArrayList<>(results);
        return articlesArrayList;
    }
}
