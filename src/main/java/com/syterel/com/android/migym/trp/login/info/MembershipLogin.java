package com.syterel.com.android.migym.trp.login.info;

import java.io.Serializable;

/**
 * Member sign-in: the details the member entered (the request) and, once the server has answered,
 * its status (the response). The same object goes to the account details screen in an Intent.
 */
public class MembershipLogin implements Serializable {

    /**
     * Serializable so the object can travel as an Intent extra; every field is a String.
     */
    public String email;
    public String fName;
    public String lName;
    /**
     * Sent as the member_number parameter.
     */
    public String memeberShipNumber;
    public String mobileNumber;
    public String street;
    public String postalCode;

    /**
     * "SUCCESS", "INVALID_LOGIN", "USER_NOT_FOUND", "MULTIPLE_USERS_FOUND", or the failure status
     * of the request.
     */
    public String statusCode;
    /**
     * Server message; on a request that reached no server, the connection timeout text.
     */
    public String statusMessage;
}
