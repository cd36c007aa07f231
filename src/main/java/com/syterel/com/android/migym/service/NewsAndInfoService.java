package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmNewsAndInfoCategories;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * Reads the news and info of a gym from the API: its categories, then the pages of each category
 * that run today, one category after the other. Both are stored in the RealmNewsAndInfoCategories
 * table in place of the old rows; the observers are notified once the last answer is stored.
 * The articles a home tile names are read and stored on their own.
 */
public class NewsAndInfoService extends Observable {

    private final Context context;
    private final String gymId;

    /**
     * Ids of the categories whose pages are still to be read.
     */
    private final List<Integer> pendingCategoryIds = new ArrayList<>();

    public NewsAndInfoService(Context context, String gymId) {
        this.context = context;
        this.gymId = gymId;
    }

    /**
     * Run one at a time per instance: pendingCategoryIds is shared, so a second run would mix its
     * category ids into the first one's.
     */
    public void getNewsAndInfoFromAPI() {
        String categoriesApi = ApiConstants.MIGYM_API_BASE_URL
                + String.format(ApiConstants.API_NEWS_INFO_CATEGORIES, gymId);
        execute(categoriesApi, new CategoriesHandler());
    }

    /**
     * Reads the articles of the page ids (as "41,42") and stores them in the RealmArticles table.
     */
    public void getArticlesFromAPI(String pageIds) {
        String articlesApi = ApiConstants.MIGYM_API_BASE_URL + String.format(ApiConstants.API_GET_ARTICLES, "ids=" + pageIds);
        // The observers are notified for a failed request too, with no argument, and the stored
        // articles are kept.
        execute(articlesApi, (observable, data) -> {
            if (!data.toString().contains(APIErrorManager.API_RESPONSE_ERROR)) {
                RealmMasterDao.getInstance().saveAllArticlesData(data.toString());
            }
            setChanged();
            notifyObservers();
            clearChanged();
        });
    }

    private void getNextCategoryPages() {
        // An empty list ends the run. That happens after the last category, or at once when the
        // categories request failed or stored none, so the observers are notified once at the end
        // either way.
        if (pendingCategoryIds.isEmpty()) {
            setChanged();
            notifyObservers();
            clearChanged();
            return;
        }
        // The pages running today: the same day is the lower start and the upper end of the range
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
        // today uses Locale.US so the date keeps ASCII digits on any device locale. remove(0)
        // takes the ids in the order Realm gave them, and each answer's handler calls back here,
        // so the categories are read one at a time.
        String pagesApi = ApiConstants.MIGYM_API_BASE_URL + String.format(ApiConstants.API_NEWS_INFO_PAGES,
                gymId, pendingCategoryIds.remove(0), today, today);
        execute(pagesApi, new PagesHandler());
    }

    private void execute(String url, Observer handler) {
        try {
            MiGymNetworkService networkService = new MiGymNetworkService(url, context, false, false);
            networkService.addObserver(handler);
            // If building or sending a request throws, it is only logged and no handler runs, so
            // the run stops there and the observers are never notified.
            networkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d("newsAndInfoAPI Exception", "" + e);
        }
    }

    class CategoriesHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            // The table has no primary key, so the old rows (pages too) are cleared before the
            // new categories are saved; a failed request leaves them alone.
            if (!arg.toString().contains(APIErrorManager.API_RESPONSE_ERROR)) {
                RealmMasterDao.getInstance().clearAllNewsAndInfoCategoriesData();
                RealmMasterDao.getInstance().saveAllNewsAndInfoCategoriesData(arg.toString());
                for (RealmNewsAndInfoCategories category : RealmMasterDao.getInstance().getAllNewsAndInfoCategoriesData(gymId)) {
                    // The ids come back from Realm for this gym, not straight from the answer.
                    pendingCategoryIds.add(category.getId());
                }
            }
            getNextCategoryPages();
        }
    }

    class PagesHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            if (!arg.toString().contains(APIErrorManager.API_RESPONSE_ERROR)) {
                // Saved without clearing, because the categories handler cleared the table at the
                // start of the run. A failed page request is skipped and the next category is
                // read.
                RealmMasterDao.getInstance().saveAllNewsAndInfoCategoriesData(arg.toString());
            }
            getNextCategoryPages();
        }
    }
}
