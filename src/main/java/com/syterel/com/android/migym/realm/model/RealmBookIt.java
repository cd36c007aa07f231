/*
 * Stores four String values for a gym under an int primary key id: buttonWeb, buttonPhone,
 * buttonEmail and buttonName. The public getters and setters call the realmGet$ and realmSet$
 * methods of the proxy interface, which read and write the fields here. A Realm proxy subclass
 * replaces those methods to work on the database.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.annotations.PrimaryKey;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_syterel_com_android_migym_realm_model_RealmBookItRealmProxyInterface;

public class RealmBookIt extends RealmObject implements com_syterel_com_android_migym_realm_model_RealmBookItRealmProxyInterface {
    /**
     * gymId has no key or uniqueness annotation, so several rows can share one gym.
     */
    private String gymId;
    /**
     * Primary key: each stored row needs a distinct id, and an id that was never set is 0.
     */
    @PrimaryKey
    private int id;

    private String buttonWeb;

    private String buttonPhone;

    private String buttonEmail;

    private String buttonName;

    /**
     * When the object is a RealmObjectProxy, realm$injectObjectContext() is called on it during construction.
     */
    public RealmBookIt() {
        // As in the other models, the call runs only for the proxy subclass, and a plain instance
        // keeps its values in these fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getButtonEmail() {
        return realmGet$buttonEmail();
    }

    public String getButtonName() {
        return realmGet$buttonName();
    }

    public String getButtonPhone() {
        return realmGet$buttonPhone();
    }

    public String getButtonWeb() {
        return realmGet$buttonWeb();
    }

    public String getGymId() {
        return realmGet$gymId();
    }

    public int getId() {
        return realmGet$id();
    }

    public void setButtonEmail(String buttonEmail) {
        realmSet$buttonEmail(buttonEmail);
    }

    public void setButtonName(String buttonName) {
        realmSet$buttonName(buttonName);
    }

    public void setButtonPhone(String buttonPhone) {
        realmSet$buttonPhone(buttonPhone);
    }

    public void setButtonWeb(String buttonWeb) {
        realmSet$buttonWeb(buttonWeb);
    }

    public void setGymId(String gymId) {
        realmSet$gymId(gymId);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    /**
     * The realmGet$ and realmSet$ methods read and write the fields without checks, and null
     * strings are stored as given.
     */
    public String realmGet$buttonEmail() {
        return this.buttonEmail;
    }

    public String realmGet$buttonName() {
        return this.buttonName;
    }

    public String realmGet$buttonPhone() {
        return this.buttonPhone;
    }

    public String realmGet$buttonWeb() {
        return this.buttonWeb;
    }

    public String realmGet$gymId() {
        return this.gymId;
    }

    public int realmGet$id() {
        return this.id;
    }

    public void realmSet$buttonEmail(String buttonEmail) {
        this.buttonEmail = buttonEmail;
    }

    public void realmSet$buttonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void realmSet$buttonPhone(String buttonPhone) {
        this.buttonPhone = buttonPhone;
    }

    public void realmSet$buttonWeb(String buttonWeb) {
        this.buttonWeb = buttonWeb;
    }

    public void realmSet$gymId(String gymId) {
        this.gymId = gymId;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }
}
