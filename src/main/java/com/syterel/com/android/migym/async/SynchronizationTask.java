package com.syterel.com.android.migym.async;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.service.LocationDataService;
import com.syterel.com.android.migym.service.dao.EventListDAO;

import java.util.ArrayList;

/**
 * Resyncs the stored data of the selected gym after a push moved the selection to another gym of
 * the same chain: the gym's features, home tiles and contact info are read again from the API one
 * after the other, each stored by its service, and then the pushed news page or the notifications
 * page opens. The events of the gym and of the My schedule gyms are read alongside. The My
 * schedule gyms are read from their file in the background.
 */
public class SynchronizationTask extends AsyncTask<Void, Void, ArrayList<String>> {

    private final String gymId;
    /**
     * The activity that routed the push; it is closed when the page opens.
     */
    @SuppressLint("StaticFieldLeak")
    private final Context context;

    public SynchronizationTask(String gymId, Context context) {
        this.gymId = gymId;
        this.context = context;
    }

    @Override
    protected ArrayList<String> doInBackground(Void... voids) {
        // Reads the My schedule file here, off the main thread. The set is copied into a list, and
        // it is empty when no My schedule is saved or the file cannot be read.
        return new ArrayList<>(Preferences.getMySchedulesGymResultIdSet(context));
    }

    @Override
    protected void onPostExecute(ArrayList<String> scheduleGymIds) {
        // The events request adds the selected gym itself when it is not a My schedule gym
        new EventListDAO(context, scheduleGymIds).getAllEventsfromAPI(scheduleGymIds);

        LocationDataService locationDataService = new LocationDataService(context);
        // The observer casts context to Activity, so the task must be built with an activity and
        // never with the application context. The page opens only once the location data answer
        // reaches the observer.
        locationDataService.addObserver((observable, data) ->
                PushNotificationUtil.redirectToNotificationsPageIfAny((Activity) context));
        locationDataService.getLocationDataFromAPI(gymId, false);
    }
}
