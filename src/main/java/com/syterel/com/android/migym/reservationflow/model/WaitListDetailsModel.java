package com.syterel.com.android.migym.reservationflow.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the wait list APIs (packages, add, remove). The status fields keep the names of the
 * API's keys. The packages answer lists the member's packages that can be used to join the wait
 * list (waitlistPackageModels) and the ones that can be bought for it (waitlistItems); both lists
 * stay null when the answer has none.
 */
public class WaitListDetailsModel implements Serializable {
    public String status_code;
    public String status_message;
    /**
     * PackageModel is Serializable as well, and getPackagesFromJson builds ArrayLists, so the
     * model serializes with its lists.
     */
    public List<PackageModel> waitlistPackageModels;
    public List<PackageModel> waitlistItems;
    public boolean isErrorResponse;
}
