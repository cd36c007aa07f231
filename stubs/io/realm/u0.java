package io.realm;

/**
 * Stand-in for the Realm-generated proxy interface of RealmChainFeatures (minified name u0).
 */
public interface u0 {

    String realmGet$featureName();

    String realmGet$featureValue();

    String realmGet$gymId();

    void realmSet$featureName(String featureName);

    void realmSet$featureValue(String featureValue);

    void realmSet$gymId(String gymId);
}
