/*
 * Stores one notification message as a Realm record keyed by an int id, with chain and gym ids,
 * the message text and its send date held as strings. Public accessors delegate to each field's
 * realmGet$/realmSet$ pair, so they serve both unmanaged objects and Realm's managed proxy.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.annotations.PrimaryKey;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_syterel_com_android_migym_realm_model_RealmNotificationsRealmProxyInterface;

public class RealmNotifications extends RealmObject implements com_syterel_com_android_migym_realm_model_RealmNotificationsRealmProxyInterface {

    private String chainId;
    private String gymId;
    /**
     * This is a Realm primary key of primitive int type, so an id that is never set is 0. For
     * example, two unmanaged notifications created without setId both carry key 0. Copying the
     * second with copyToRealmOrUpdate then replaces the first, while copyToRealm fails on it.
     */
    @PrimaryKey
    private int id;
    private String message;
    /**
     * The send date is a plain string; no parsing or ordering is done on it here.
     */
    private String sendDate;

    public RealmNotifications() {
        // Realm proxy subclasses need their internal state initialised
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getChainId() {
        return realmGet$chainId();
    }

    public String getGymId() {
        return realmGet$gymId();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getMessage() {
        return realmGet$message();
    }

    public String getSendDate() {
        return realmGet$sendDate();
    }

    public void setChainId(String chainId) {
        realmSet$chainId(chainId);
    }

    public void setGymId(String gymId) {
        realmSet$gymId(gymId);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setMessage(String message) {
        realmSet$message(message);
    }

    public void setSendDate(String sendDate) {
        realmSet$sendDate(sendDate);
    }

    /**
     * The com_syterel_com_android_migym_realm_model_RealmNotificationsRealmProxyInterface accessors are overridden by Realm proxies, so managed objects bypass these field
     * reads and writes.
     */
    @Override
    public String realmGet$chainId() {
        return chainId;
    }

    @Override
    public void realmSet$chainId(String chainId) {
        this.chainId = chainId;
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
    public String realmGet$message() {
        return message;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public String realmGet$sendDate() {
        return sendDate;
    }

    @Override
    public void realmSet$sendDate(String sendDate) {
        this.sendDate = sendDate;
    }

}
