/*
 * Requests the member profile for an auth token through a MemberProfileInfoDAO and forwards the
 * DAO's result to this service's observers. The inner handler, registered on the DAO in the
 * constructor, relays each result and then unregisters every observer of this service.
 */
package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.service.dao.MemberProfileInfoDAO;

import java.util.Observable;
import java.util.Observer;

public class MemberProfileInfoService extends Observable {

    private MemberProfileInfoDAO memberProfileInfoDAO;
    private MemberProfileInfoHandler memberProfileInfoHandler;

    public MemberProfileInfoService(Context context) {
        this.memberProfileInfoHandler = new MemberProfileInfoHandler();
        this.memberProfileInfoDAO = new MemberProfileInfoDAO(context);

        if (memberProfileInfoDAO.countObservers() > 0) {
            memberProfileInfoDAO.deleteObservers();
        }
        memberProfileInfoDAO.addObserver(memberProfileInfoHandler);
    }

    public void getMemberProfileDetails(String apiAuthToken) {
        memberProfileInfoDAO.getMemberProfileInfoFromAPI(apiAuthToken);
    }

    class MemberProfileInfoHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            setChanged();
            notifyObservers(arg);
            clearChanged();
            // Observers hear one result only and must be added again before the next
            // getMemberProfileDetails call to hear its result.
            deleteObservers();
        }
    }
}
