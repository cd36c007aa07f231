package io.realm;

/**
 * Stand-in for the Realm-generated proxy interface of RealmChainFeatures.
 */
public interface com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface {

    String realmGet$featureName();

    String realmGet$featureValue();

    String realmGet$gymId();

    void realmSet$featureName(String featureName);

    void realmSet$featureValue(String featureValue);

    void realmSet$gymId(String gymId);
}
