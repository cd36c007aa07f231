/*
 * Sends a GET for one gym's event categories and forwards whatever the network service returns to
 * this object's own observers, unchanged and unparsed.
 */
package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * Reads the event categories and sub-categories of a gym from the API and hands the answer to the
 * observers.
 */
public class EventCategorySubcategoryAPIService extends Observable {

    private final Context context;

    public EventCategorySubcategoryAPIService(Context context) {
        this.context = context;
    }

    public void getEventCategories(String gymId) {
        String eventCategoriesApi = ApiConstants.MIGYM_API_BASE_URL
                + String.format(ApiConstants.API_GET_EVENT_CATEGORIES, gymId);

        try {
            MiGymNetworkService networkService = new MiGymNetworkService(eventCategoriesApi, context, false, false);
            if (networkService.countObservers() > 0) {
                networkService.deleteObservers();
            }
            networkService.addObserver(new EventCategoriesHandler());
            networkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d("eventCategoriesAPI Exception", "" + e);
        }
    }

    class EventCategoriesHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            // Observable.notifyObservers does nothing unless the changed flag is set first; error
            // answers are forwarded the same way as data.
            setChanged();
            notifyObservers(arg);
            clearChanged();
        }
    }
}
