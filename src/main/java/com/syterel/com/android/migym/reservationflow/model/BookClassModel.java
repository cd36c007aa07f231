package com.syterel.com.android.migym.reservationflow.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the book class API. statusCode is SUCCESS, PAYMENT_REQUIRED or PACKAGE_REQUIRED;
 * with PACKAGE_REQUIRED, purchaseItems holds the packages that can be bought for the class.
 */
public class BookClassModel implements Serializable {
    public String statusCode;
    /**
     * BookClassService never leaves this null once it has read an answer: an answer without
     * purchaseItems gives an empty list.
     */
    public List<PackageModel> purchaseItems;
    public boolean isErrorResponse;
    public String errorTitle;
    public String errorMessage;
}
