/*
 * Stores one home screen image entry as a Realm object: the gym and chain ids, the image URL with
 * its width and height, a caption, and a validity window held as two strings. Public accessors
 * forward to realmGet$/realmSet$ so that a Realm proxy can serve them from the database, while an
 * unmanaged instance uses the fields directly.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.com_syterel_com_android_migym_realm_model_RealmHomeScreenImagesRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm model for one home screen image of a gym, or of every gym of the chain when its gym id is
 * "ALL_LOCATIONS".
 */
public class RealmHomeScreenImages extends RealmObject implements com_syterel_com_android_migym_realm_model_RealmHomeScreenImagesRealmProxyInterface {

    private int id;
    private String gymId;
    private String chainId;
    private String url;
    /**
     * width and height default to 0 when unset. Nothing here checks them against the image found
     * at url.
     */
    private int width;
    private int height;
    private String caption;
    /**
     * Date-time strings bounding when the image is shown; an empty value leaves that side
     * open.
     */
    private String validFrom;
    /**
     * Both bounds are plain Strings, so no date parsing or ordering check happens here. A
     * validFrom later than validTo is stored without error.
     */
    private String validTo;

    /**
     * Realm creates instances through this public no-argument constructor, which must stay
     * argument-free.
     */
    public RealmHomeScreenImages() {
        // Realm proxy subclasses need their internal state initialised
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    public String getGymId() {
        return realmGet$gymId();
    }

    public String getChainId() {
        return realmGet$chainId();
    }

    public String getUrl() {
        return realmGet$url();
    }

    public int getWidth() {
        return realmGet$width();
    }

    public int getHeight() {
        return realmGet$height();
    }

    /**
     * Returns the raw text. Any comparison with the current time is done by the caller.
     */
    public String getValidFrom() {
        return realmGet$validFrom();
    }

    public String getValidTo() {
        return realmGet$validTo();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setGymId(String gymId) {
        realmSet$gymId(gymId);
    }

    public void setChainId(String chainId) {
        realmSet$chainId(chainId);
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public void setWidth(int width) {
        realmSet$width(width);
    }

    public void setHeight(int height) {
        realmSet$height(height);
    }

    /**
     * caption has a setter but no public getter; read it back through realmGet$caption().
     */
    public void setCaption(String caption) {
        realmSet$caption(caption);
    }

    /**
     * On a managed entry, Realm throws unless a write transaction is open. On an unmanaged one the
     * field is just assigned.
     */
    public void setValidFrom(String validFrom) {
        realmSet$validFrom(validFrom);
    }

    public void setValidTo(String validTo) {
        realmSet$validTo(validTo);
    }

    /**
     * The com_syterel_com_android_migym_realm_model_RealmHomeScreenImagesRealmProxyInterface accessors are overridden by Realm proxies. Logic added here would not run for managed
     * objects.
     */
    @Override
    public int realmGet$id() {
        // Runs only for unmanaged entries and returns the field as stored.
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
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
    public String realmGet$chainId() {
        return chainId;
    }

    @Override
    public void realmSet$chainId(String chainId) {
        this.chainId = chainId;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public int realmGet$width() {
        return width;
    }

    @Override
    public void realmSet$width(int width) {
        this.width = width;
    }

    @Override
    public int realmGet$height() {
        return height;
    }

    @Override
    public void realmSet$height(int height) {
        this.height = height;
    }

    @Override
    public String realmGet$caption() {
        return caption;
    }

    @Override
    public void realmSet$caption(String caption) {
        this.caption = caption;
    }

    @Override
    public String realmGet$validFrom() {
        return validFrom;
    }

    @Override
    public void realmSet$validFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    @Override
    public String realmGet$validTo() {
        return validTo;
    }

    @Override
    public void realmSet$validTo(String validTo) {
        this.validTo = validTo;
    }

}
