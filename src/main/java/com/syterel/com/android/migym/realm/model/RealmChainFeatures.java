/*
 * Stores one named feature value for a gym as three Strings: gym id, feature name and feature
 * value. There is no primary key, so nothing here stops duplicate feature names for the same gym.
 * Getters and setters pass through the realmGet$ and realmSet$ proxy-interface methods, which
 * touch the fields directly.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface;

public class RealmChainFeatures extends RealmObject implements com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface {

    private String gymId;
    private String featureName;
    private String featureValue;


    /**
     * When the object is a RealmObjectProxy, realm$injectObjectContext() is called on it during construction.
     */
    public RealmChainFeatures() {
        // Only Realm's proxy subclass takes this branch, and a plain instance needs no context.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getFeatureName() {
        return realmGet$featureName();
    }

    /**
     * The value comes back as the stored String, with no conversion to another type done here.
     */
    public String getFeatureValue() {
        return realmGet$featureValue();
    }

    public String getGymId() {
        return realmGet$gymId();
    }

    public void setFeatureName(String featureName) {
        realmSet$featureName(featureName);
    }

    public void setFeatureValue(String featureValue) {
        realmSet$featureValue(featureValue);
    }

    public void setGymId(String gymId) {
        realmSet$gymId(gymId);
    }

    public String realmGet$featureName() {
        return this.featureName;
    }

    public String realmGet$featureValue() {
        return this.featureValue;
    }

    public String realmGet$gymId() {
        return this.gymId;
    }

    public void realmSet$featureName(String featureName) {
        this.featureName = featureName;
    }

    public void realmSet$featureValue(String featureValue) {
        this.featureValue = featureValue;
    }

    public void realmSet$gymId(String gymId) {
        this.gymId = gymId;
    }
}
