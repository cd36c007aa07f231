/*
 * Fetches a member's profile by putting an auth token into the profile URL and sending a GET
 * request. Each call creates a new handler that holds that token. When the response arrives, the
 * handler saves it through RealmMasterDao with the token encrypted by AESEncryption. It then
 * notifies this DAO's observers with the raw response and removes them all.
 */
package com.syterel.com.android.migym.service.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.securePreference.AESEncryption;

import java.util.Observable;
import java.util.Observer;

public class MemberProfileInfoDAO extends Observable {

    private Context context;
    private MiGymNetworkService mindbodyNetworkService;
    private MemberProfileInfoDAOHandler memberProfileInfoDAOHandler;

    public MemberProfileInfoDAO(Context mContext) {
        this.context = mContext;
    }

    public void getMemberProfileInfoFromAPI(String apiAuthToken) {
        // A new handler per call ties each response to the token of the request that produced it.
        memberProfileInfoDAOHandler = new MemberProfileInfoDAOHandler(apiAuthToken);

        try {
            String apiServerUrl = ApiConstants.MIGYM_API_BASE_URL + ApiConstants.API_GET_MEMBER_PROFILE;
            // The token is placed into the URL through the format string, so it travels in the
            // request path or query.
            apiServerUrl = String.format(apiServerUrl, apiAuthToken);

            mindbodyNetworkService = new MiGymNetworkService(apiServerUrl, context, true, false, false);
            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(memberProfileInfoDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);

        } catch (Exception e) {
            // Any failure while building or sending the request is only logged, and no observer is
            // notified.
            LogUtil.d(context, "MemberProfileInfoDAO getMemberProfileInfoDAO Exception: " + e);
        }
    }

    class MemberProfileInfoDAOHandler implements Observer {
        private final String apiAuthToken;

        public MemberProfileInfoDAOHandler(String apiAuthToken) {
            this.apiAuthToken = apiAuthToken;
        }

        @Override
        public void update(Observable o, Object arg) {
            // The response is stored unparsed; only the token is encrypted before it is passed
            // along with the data.
            RealmMasterDao.getInstance().saveAllMembershipData(
                    arg.toString(), AESEncryption.encrypt(context, apiAuthToken));

            setChanged();
            notifyObservers(arg);
            clearChanged();
            // After one response every observer is removed, including the service's handler, so a
            // later response reaches an observer only if one is added again.
            deleteObservers();
        }
    }
}
