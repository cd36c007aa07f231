package com.syterel.com.android.migym.api.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Titles of the alerts shown for the API error codes. "mg_forbidden_request" is also the title of
 * any code not listed.
 */
public class APIErrorUtil {

    /**
     * Public and mutable. "404" and "mg_forbidden_request" share the default title.
     */
    public static final Map<String, String> apiErrorTitleMap = new HashMap<>();

    static {
        apiErrorTitleMap.put("404", APIErrorManager.DEFAULT_ERROR_TITLE);
        apiErrorTitleMap.put("mg_forbidden_request", APIErrorManager.DEFAULT_ERROR_TITLE);
        apiErrorTitleMap.put("mg_invalid_login", "Invalid Login");
        apiErrorTitleMap.put("mg_empty_credentials", "Login Required");
        apiErrorTitleMap.put("mg_invalid_auth_token", "Session Expired");
        apiErrorTitleMap.put("mg_empty_auth_token", "Login Required");
        apiErrorTitleMap.put("mg_not_found_user", "User Not Found");
        apiErrorTitleMap.put("mg_not_found_gym", "Location Not Found");
        apiErrorTitleMap.put("mg_not_found_chain", "Chain Not Found");
    }

    /**
     * A private constructor, as only the static map is used.
     */
    private APIErrorUtil() {

    }
}
