package com.syterel.com.android.migym.reservationflow.model;

/**
 * Answer of the cancel class API; statusCode is SUCCESS when the booking was cancelled, otherwise
 * message says why not.
 */
public class CancelDetailsModel {
    public boolean isErrorResponse;
    public String statusCode;
    /**
     * CancelClassService puts the default error message here when the answer has none, even on
     * SUCCESS.
     */
    public String message;
}
