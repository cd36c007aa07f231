/*
 * Handles API errors that report the current chain or gym as not found, telling the two cases
 * apart by error_code. It then shows an alert and, once the user confirms, tidies up local data
 * and moves the user on. Chain removal truncates the schedule file; location removal edits the
 * stored schedule filters; either case may also drop entries from the "///"-joined club list and
 * update push topics. Aggregate apps go to My Clubs or chain search, while single-chain apps
 * restart or close. The static isChainOrGymActive flag is false from the moment the alert flow
 * starts until OK is tapped.
 */
package com.syterel.com.android.migym.api.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.view.views.MyClubsActivity;
import com.syterel.com.android.migym.view.views.SearchScreenActivity;
import com.syterel.com.android.migym.view.views.SplashScreenActivity;
import com.syterel.com.migym.memberme.R;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InactiveChainOrGymUtil {

    private static boolean isChainOrGymActive = true;
    private static final String MG_NOT_FOUND_CHAIN = "mg_not_found_chain";
    private static final String MG_NOT_FOUND_GYM = "mg_not_found_gym";
    private static final String PLACEHOLDER_CHAIN_NAME = "${chain_name}";
    private static final String PLACEHOLDER_LOCATION_NAME = "${location_name}";
    private static final String JSON_KEY_CHAIN_NAME = "chain_name";
    private static final String JSON_KEY_CHAINNAME = "chainName";
    private static final String JSON_KEY_CHAIN_ID = "chain_id";
    private static final String JSON_KEY_CHAINID = "chainId";
    private static final String JSON_KEY_RESULT_ID = "result_id";
    private static final String JSON_KEY_RESULTID = "resultId";

    /**
     * The "error" object is first passed through APIErrorManager, and the resulting JSON's
     * error_code is compared ignoring case. For example a processed code of "MG_NOT_FOUND_GYM"
     * gives true. A missing "error" key, an empty code or a parse failure gives false.
     */
    public static boolean IsGymOrChainInactive(String errorResponse) {
        String error_code = "";
        boolean isInactive = false;

        try {
            JSONObject errorObject = new JSONObject(errorResponse);
            if (errorObject.has("error")) {
                JSONObject apiErrorResponse = new JSONObject(APIErrorManager.processAPIErrorResponse(errorObject.getJSONObject("error")));
                if (apiErrorResponse.has("error_code")) {
                    error_code = apiErrorResponse.getString("error_code");
                }

                if (!error_code.isEmpty()) {
                    isInactive = error_code.equalsIgnoreCase(MG_NOT_FOUND_GYM) || error_code.equalsIgnoreCase(MG_NOT_FOUND_CHAIN) ? true : false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return isInactive;
    }

    public static boolean isChainOrGymActive() {
        return isChainOrGymActive;
    }

    public static void processInactiveGymChainMode(Context context, String errorResponse) {
        String error_code = "";
        String error_message = "";
        String chainName = "";
        String gymName = "";
        // An unreadable response is treated as an inactive chain
        boolean isChainInActive = true;
        // The flag goes false before the dialog is shown and only goes back to true in the OK
        // handler.
        isChainOrGymActive = false;
        RealmGym gym;
        try {
            JSONObject errorObject = new JSONObject(errorResponse);
            if (errorObject.has("error")) {
                JSONObject apiErrorResponse = new JSONObject(APIErrorManager.processAPIErrorResponse(errorObject.getJSONObject("error")));
                if (apiErrorResponse.has("error_code")) {
                    error_code = apiErrorResponse.getString("error_code");
                }

                if (!error_code.isEmpty()) {
                    // Only mg_not_found_gym selects the location message; any other non-empty
                    // code, not just mg_not_found_chain, is handled as an inactive chain.
                    isChainInActive = error_code.equalsIgnoreCase(MG_NOT_FOUND_GYM) ? false : true;
                } else {
                    isChainInActive = true;
                }
            } else {
                isChainInActive = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isChainInActive) {
            chainName = context.getResources().getString(R.string.app_name);
            if (Preferences.isAggregateApp(context)) {
                // Aggregate apps name the current chain, with underscores shown as spaces:
                // "Main_Street" becomes "Main Street".
                chainName = Preferences.getCurrentChainName(context).replace("_", " ");
            }
            error_message = context.getResources().getString(com.syterel.com.migym.memberme.R.string.alert_message_inactive_chain).replace(PLACEHOLDER_CHAIN_NAME, chainName);
        } else {
            gym = RealmMasterDao.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(context));
            // With no selected gym found, the placeholder is replaced by an empty name.
            if (gym != null) {
                gymName = gym.getName();
            }
            error_message = context.getResources().getString(com.syterel.com.migym.memberme.R.string.alert_message_inactive_location).replace(PLACEHOLDER_LOCATION_NAME, gymName);
        }

        // The anonymous listener can only capture effectively final locals, and isChainInActive is
        // reassigned above, so its final value is copied here.
        final boolean finalIsChainInActive = isChainInActive;
        AlertDialogController.AlertDialogListener listener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int id) {
                isChainOrGymActive = true;
                // Schedule data is cleared before any navigation, since the navigation calls
                // finish the current activities.
                if (finalIsChainInActive) {
                    InactiveChainOrGymUtil.removeCurrentChainFromMySchedule(context);
                    if (Preferences.isAggregateApp(context)) {
                        InactiveChainOrGymUtil.removeCurrentChainFromMyClubs(context);
                        InactiveChainOrGymUtil.redirectToMyClubsOrChainSearchPage(context);
                    } else {
                        ((Activity) context).finishAndRemoveTask();
                    }
                } else {

                    InactiveChainOrGymUtil.removeCurrentLocationFromMySchedule(context);
                    if (Preferences.isAggregateApp(context)) {
                        InactiveChainOrGymUtil.removeCurrentLocationFromMyClubs(context);
                        InactiveChainOrGymUtil.redirectToMyClubsOrChainSearchPage(context);
                    } else {
                        InactiveChainOrGymUtil.redirectToLocationsPageOrCloseTheApp(context);
                    }

                }
            }

            @Override
            public void onNegativeClick(int id) {
            }

            @Override
            public void onNeutralClick(int id) {
            }
        };

        new AlertDialogController(context, listener).showAlertDialog(context.getResources().getString(com.syterel.com.migym.memberme.R.string.whoops), error_message, context.getResources().getString(com.syterel.com.migym.memberme.R.string.ok));
    }

    /**
     * Restarts from the splash screen with no gym selected when the chain still has more than one
     * gym. With one gym or none, the task is closed.
     */
    private static void redirectToLocationsPageOrCloseTheApp(Context context) {

        List<RealmGym> realmGymList = RealmMasterDao.getInstance().getAllGyms(Preferences.getCurrentChainIDFromPreference(context));
        if (realmGymList != null && realmGymList.size() > 1) {
            Preferences.setLastSelectedGymIDToPreference(context, null);
            Intent i = new Intent(context, SplashScreenActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
            ((Activity) context).finishAffinity();
        } else {
            ((Activity) context).finishAndRemoveTask();
        }

    }

    private static void redirectToMyClubsOrChainSearchPage(Context context) {
        String joinedClubs = Preferences.getMyClubsFromPreference(context);
        // An empty stored string splits to [""], which the check below treats as no clubs and so
        // sends the user to search. Trailing empty parts are dropped by split, so "A///" gives
        // ["A"].
        String clubs[] = joinedClubs.split("///");

        Intent i;
        if (clubs.length < 1 || clubs[0].isEmpty()) {
            i = new Intent(context, SearchScreenActivity.class);
        } else {
            i = new Intent(context, MyClubsActivity.class);
        }

        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
        ((Activity) context).finishAffinity();
    }

    /**
     * The schedule file lives in the app's private "data" directory. Aggregate apps add the gym
     * name to its name, so a gym "North" uses "myScheduleMapNorth". The file is emptied rather
     * than deleted, and only when it already exists.
     */
    public static void removeCurrentChainFromMySchedule(Context context) {
        RealmGym realmGym = RealmMasterDao.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(context));
        File directory = context.getDir("data", Context.MODE_PRIVATE);
        String fileName = "myScheduleMap";
        File file;
        if (Preferences.isAggregateApp(context)) {
            String gymName = realmGym != null ? realmGym.getName() : "";
            file = new File(directory, fileName + gymName);
        } else {
            file = new File(directory, fileName);
        }

        try {
            if (file.exists()) {
                // PrintWriter(File) throws FileNotFoundException, a subclass of IOException, which
                // the catch below handles.
                PrintWriter writer = new PrintWriter(file);
                writer.print("");
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the club list without clubs of the current chain. Each club's chain id, result id
     * and chain name are read from snake_case keys, with camelCase keys as a fallback when a value
     * is empty. Removed clubs are unsubscribed from their [chainName, resultId] topics, and kept
     * clubs are subscribed and re-joined with "///". Example: clubs in chains 5 and 7 with current
     * chain 5 store just the chain-7 club plus "///". An empty stored list makes the first parse
     * throw, so nothing is saved.
     */
    public static void removeCurrentChainFromMyClubs(Context context) {

        String currentChainId = Preferences.getCurrentChainIDFromPreference(context);
        String joinedClubs = Preferences.getMyClubsFromPreference(context);
        String clubs[] = joinedClubs.split("///");

        JSONObject club = null;
        String userClubsList = "";
        try {
            for (String clubJsonObject : clubs) {
                club = new JSONObject(clubJsonObject);

                String chainId = "";
                if (club.has(JSON_KEY_CHAIN_ID)) {
                    chainId = club.getString(JSON_KEY_CHAIN_ID);
                }

                if (chainId.isEmpty()) {
                    if (club.has(JSON_KEY_CHAINID)) {
                        chainId = club.getString(JSON_KEY_CHAINID);
                    }
                }

                String resultId = "";
                if (club.has(JSON_KEY_RESULT_ID)) {
                    resultId = club.getString(JSON_KEY_RESULT_ID);
                }

                if (resultId.isEmpty()) {
                    if (club.has(JSON_KEY_RESULTID)) {
                        resultId = club.getString(JSON_KEY_RESULTID);
                    }
                }

                String chainName = "";
                if (club.has(JSON_KEY_CHAIN_NAME)) {
                    chainName = club.getString(JSON_KEY_CHAIN_NAME);
                }

                if (chainName.isEmpty()) {
                    if (club.has(JSON_KEY_CHAINNAME)) {
                        chainName = club.getString(JSON_KEY_CHAINNAME);
                    }
                }

                if (chainId.equals(currentChainId)) {
                    InactiveChainOrGymUtil.subscribeOrUnsubscribeAWSTopic(context, new String[]{chainName, resultId}, false);
                } else {
                    InactiveChainOrGymUtil.subscribeOrUnsubscribeAWSTopic(context, new String[]{chainName, resultId}, true);
                    userClubsList += club.toString() + "///";
                }
                Preferences.saveMyClubsToPreference(context, userClubsList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like removeCurrentChainFromMyClubs but matches each club's result id against the
     * selected gym id, so only that location is dropped; chain ids are not read.
     */
    public static void removeCurrentLocationFromMyClubs(Context context) {

        String currentLocationId = Preferences.getSelectedGymIDFromPreference(context);
        String joinedClubs = Preferences.getMyClubsFromPreference(context);
        String clubs[] = joinedClubs.split("///");

        JSONObject club = null;
        String userClubsList = "";
        try {
            for (String clubJsonObject : clubs) {
                club = new JSONObject(clubJsonObject);

                String resultId = "";
                if (club.has(JSON_KEY_RESULT_ID)) {
                    resultId = club.getString(JSON_KEY_RESULT_ID);
                }

                if (resultId.isEmpty()) {
                    if (club.has(JSON_KEY_RESULTID)) {
                        resultId = club.getString(JSON_KEY_RESULTID);
                    }
                }

                String chainName = "";
                if (club.has(JSON_KEY_CHAIN_NAME)) {
                    chainName = club.getString(JSON_KEY_CHAIN_NAME);
                }

                if (chainName.isEmpty()) {
                    if (club.has(JSON_KEY_CHAINNAME)) {
                        chainName = club.getString(JSON_KEY_CHAINNAME);
                    }
                }

                if (resultId.equals(currentLocationId)) {
                    InactiveChainOrGymUtil.subscribeOrUnsubscribeAWSTopic(context, new String[]{chainName, resultId}, false);
                } else {
                    InactiveChainOrGymUtil.subscribeOrUnsubscribeAWSTopic(context, new String[]{chainName, resultId}, true);
                    userClubsList += club.toString() + "///";
                }
                Preferences.saveMyClubsToPreference(context, userClubsList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the selected gym id is taken out of location_ids (its first occurrence). The event and
     * instructor lists are read and written back unchanged, with instructors passed before class
     * types.
     */
    public static void removeCurrentLocationFromMySchedule(Context context) {
        if (Preferences.doesMyScheduleSettingsExist(context)) {
            Map<String, String[]> filterList = Preferences.getMyScheduleObjects(context);
            if (null != filterList) {
                ArrayList<String> mySelectedGymIds = new ArrayList<>(Arrays.asList(filterList.get("location_ids")));
                ArrayList<String> mySelectedClassTypes = filterList.containsKey("events") ? new ArrayList<>(Arrays.asList(filterList.get("events"))) : new ArrayList<String>();
                ArrayList<String> mySelectedInstructors = filterList.containsKey("instructors") ? new ArrayList<>(Arrays.asList(filterList.get("instructors"))) : new ArrayList<String>();
                mySelectedGymIds.remove(Preferences.getSelectedGymIDFromPreference(context));

                Preferences.setMyScheduleObjects(context, mySelectedGymIds, mySelectedInstructors, mySelectedClassTypes, false);
            }
        }
    }

    /**
     * Passes the topic pair straight to PushNotificationUtil; true subscribes and false
     * unsubscribes.
     */
    private static void subscribeOrUnsubscribeAWSTopic(Context context, String[] topics, boolean shouldSubscribe) {
        PushNotificationUtil.subscribeOrUnsubscribeAWSTopic(context, topics, shouldSubscribe);
    }


}
