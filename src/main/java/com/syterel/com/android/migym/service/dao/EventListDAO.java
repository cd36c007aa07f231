package com.syterel.com.android.migym.service.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class EventListDAO extends Observable {

    private MiGymNetworkService mindbodyNetworkService;
    private EventListDAOHandler eventListDAOHandler;
    private Context context;
    /** The gyms' usernames and passwords, sent in the request body: a URL's query is kept in logs. */
    private String eventsApiCredentials;

    public EventListDAO(Context context, ArrayList<String> currentFavoritedGymIds) {
        this.context = context;
        this.eventListDAOHandler = new EventListDAOHandler(currentFavoritedGymIds);
    }

    /**
     * Appends one gym's query parameters to the URL built so far; the first gym gets no leading
     * "&". Credentials are chosen in order: auth token, then EZFacility username and password
     * (with gym_id; the pair goes to eventsApiCredentials), then gym_id alone.
     */
    private String generateEventsApiUrl(String eventsApi, String gymId) {
        String apiAuthToken = Preferences.getAuthToken(context, gymId);
        String ezFacilityUserName = Preferences.getEZFacilityUserName(context, gymId);
        String ezFacilityUserPassword = Preferences.getEZFacilityUserPassword(context, gymId);

        // Encoded before isDataAvailable checks them, so the null and "Null" checks apply to the
        // encoded values.
        ezFacilityUserName = UTFEncoding.encode(ezFacilityUserName);
        ezFacilityUserPassword = UTFEncoding.encode(ezFacilityUserPassword);
        String baseEventsApi = ApiConstants.MIGYM_API_BASE_URL + ApiConstants.API_LIST_ALL_EVENTS;

        if (isDataAvailable(apiAuthToken)) {
            // Equality with the bare base URL means no parameter has been appended yet.
            if (eventsApi.equals(baseEventsApi))
                eventsApi += "auth_token=" + apiAuthToken;
            else
                eventsApi += "&" + "auth_token=" + apiAuthToken;
        } else if (isDataAvailable(ezFacilityUserName) && isDataAvailable(ezFacilityUserPassword)) {
            if (eventsApi.equals(baseEventsApi))
                eventsApi += "gym_id=" + gymId;
            else
                eventsApi += "&" + "gym_id=" + gymId;
            eventsApiCredentials += (eventsApiCredentials.isEmpty() ? "" : "&") + "username=" + ezFacilityUserName + "&" + "password=" + ezFacilityUserPassword;
        } else {
            if (eventsApi.equals(baseEventsApi))
                eventsApi += "gym_id=" + gymId;
            else
                eventsApi += "&" + "gym_id=" + gymId;
        }
        return eventsApi;
    }

    /**
     * Treats null, empty and the literal text "null" in any case as missing.
     */
    private boolean isDataAvailable(String value) {
        return value != null && !value.isEmpty() && !value.equalsIgnoreCase("Null");
    }

    /**
     * Builds a single GET request whose query has parameters for every favourite gym, then for the
     * selected gym if it is not already a favourite. An empty favourites list therefore gives a
     * query for the selected gym only. Stored usernames and passwords make it a POST that carries
     * them in its body.
     */
    public void getAllEventsfromAPI(ArrayList<String> currentFavoritedGymIds) {
        try {
            String eventsApi = ApiConstants.MIGYM_API_BASE_URL + ApiConstants.API_LIST_ALL_EVENTS;
            eventsApiCredentials = "";
            // Each pass feeds the growing URL back in, so with gyms 1 and 2 and no credentials the
            // result is events?gym_id=1&gym_id=2.
            for (int i = 0; i < currentFavoritedGymIds.size(); i++) {
                String currentGymID = currentFavoritedGymIds.get(i);
                eventsApi = generateEventsApiUrl(eventsApi, currentGymID);
            }
            String selectedGymId = Preferences.getSelectedGymIDFromPreference(context);
            if (!currentFavoritedGymIds.contains(selectedGymId)) {
                eventsApi = generateEventsApiUrl(eventsApi, selectedGymId);
            }

            // Kept in a field, replacing any earlier service, so only the latest request is
            // referenced.
            mindbodyNetworkService = new MiGymNetworkService(eventsApi, context, true, false);
            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(eventListDAOHandler);
            if (eventsApiCredentials.isEmpty())
                mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
            else
                mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.POST, eventsApiCredentials);

        } catch (Exception e) {
            LogUtil.d(" Exception", "" + e);
        }
    }

    class EventListDAOHandler implements Observer {
        private final ArrayList<String> currentFavoritedGymIds;

        public EventListDAOHandler(ArrayList<String> currentFavoritedGymIds) {
            this.currentFavoritedGymIds = currentFavoritedGymIds;
        }

        @Override
        public void update(Observable o, Object arg) {
            try {
                // Parsing first means a response that is not valid JSON is only logged; nothing is
                // saved and observers are not notified.
                JSONObject jsonObject = new JSONObject(arg.toString());
                RealmMasterDao.getInstance().saveAllEventsData(jsonObject.toString(), context, currentFavoritedGymIds);
                setChanged();
                notifyObservers(arg);
                clearChanged();
                // Observers are cleared after a successful delivery, so they only ever receive one
                // event list.
                deleteObservers();
            } catch (JSONException e) {
                LogUtil.d("Booking Details Error", e.toString());
            }
        }
    }
}
