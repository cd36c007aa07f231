/*
 * Stores one department phone entry for a gym, with department name, number and extension, as a
 * Realm record. Public accessors route through each field's realmGet$/realmSet$ pair. They read
 * plain fields on an unmanaged instance, and the database once Realm manages the object.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_syterel_com_android_migym_realm_model_RealmPhoneRealmProxyInterface;

public class RealmPhone extends RealmObject implements com_syterel_com_android_migym_realm_model_RealmPhoneRealmProxyInterface {

    private String departmentName;
    private String extension;
    private String gymId;
    /**
     * id is a plain int column with no primary key. Several phone records can share an id, an
     * unset id reads 0, and Realm never merges records on it.
     */
    private int id;
    /**
     * Number and extension are separate strings; nothing here joins, formats or checks them.
     */
    private String phoneNumber;

    public RealmPhone() {
        // Realm proxy subclasses need their internal state initialised
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getDepartmentName() {
        return realmGet$departmentName();
    }

    public String getExtension() {
        return realmGet$extension();
    }

    public String getGymId() {
        return realmGet$gymId();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getPhoneNumber() {
        return realmGet$phoneNumber();
    }

    public void setDepartmentName(String departmentName) {
        realmSet$departmentName(departmentName);
    }

    public void setExtension(String extension) {
        realmSet$extension(extension);
    }

    public void setGymId(String gymId) {
        realmSet$gymId(gymId);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setPhoneNumber(String phoneNumber) {
        realmSet$phoneNumber(phoneNumber);
    }

    /**
     * The com_syterel_com_android_migym_realm_model_RealmPhoneRealmProxyInterface accessors are overridden by Realm proxies. Logic added here would not run for managed
     * objects.
     */
    @Override
    public String realmGet$departmentName() {
        return departmentName;
    }

    @Override
    public void realmSet$departmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    @Override
    public String realmGet$extension() {
        return extension;
    }

    @Override
    public void realmSet$extension(String extension) {
        this.extension = extension;
    }

    @Override
    public String realmGet$gymId() {
        return gymId;
    }

    @Override
    public void realmSet$gymId(String gymId) {
        this.gymId = gymId;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$phoneNumber() {
        return phoneNumber;
    }

    @Override
    public void realmSet$phoneNumber(String phoneNumber) {
        // This is a plain assignment, so the value is stored exactly as passed, including null.
        this.phoneNumber = phoneNumber;
    }

}
