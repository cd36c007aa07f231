package com.syterel.com.android.migym.reservationflow.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One package of a reservation answer: a package of the member that can be used to join a wait
 * list, or one that can be bought at the gym for the class.
 */
public class PackageModel implements Serializable {
    public String id;
    public String name;
    public double price;

    /**
     * @param packages array of {"id", "name", "price"} objects; null gives null
     */
    public static List<PackageModel> getPackagesFromJson(JSONArray packages) {
        // Null and empty differ: null means the answer had no such array, and an empty list means
        // the array was empty.
        if (packages == null) {
            return null;
        }
        List<PackageModel> packageList = new ArrayList<>();
        for (int i = 0; i < packages.length(); i++) {
            JSONObject jsonObject = packages.optJSONObject(i);
            PackageModel packageModel = new PackageModel();
            packageModel.id = jsonObject.optString("id");
            packageModel.name = jsonObject.optString("name");
            // Example: {"id":"7","name":"Ten classes"} without a price gives price 0.0; a missing
            // id or name gives "".
            packageModel.price = jsonObject.optDouble("price", 0);
            packageList.add(packageModel);
        }
        return packageList;
    }
}
