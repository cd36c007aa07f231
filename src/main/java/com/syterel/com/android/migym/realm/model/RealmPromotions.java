/*
 * Stores one promotion in Realm: an image URL, a target, display text, a share URL, an ordering
 * position, the gym and chain ids, and start and end dates. It also carries a share Bitmap in
 * memory. Every persisted field is reached through a realmGet$/realmSet$ pair. The public getters
 * and setters delegate to those, so managed proxies read and write the database and unmanaged
 * objects use the fields. The Bitmap is the one exception: its accessors touch the field directly
 * and Realm never stores it.
 */
package com.syterel.com.android.migym.realm.model;

import android.graphics.Bitmap;

import io.realm.annotations.Ignore;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_syterel_com_android_migym_realm_model_RealmPromotionsRealmProxyInterface;

/**
 * Realm model for one promotion (announcement) card: its image, target, text and share URL, shown
 * between its start and end dates.
 */
public class RealmPromotions extends RealmObject implements com_syterel_com_android_migym_realm_model_RealmPromotionsRealmProxyInterface {

    private int id;
    /**
     * Written through setPosition and read only through realmGet$position, since no public getter
     * is declared for it.
     */
    private int position;
    private String url;
    private String target;
    private String text;
    private String socialShareUrl;
    /**
     * gymId and chainId are stored independently. Nothing in this class requires either one to be
     * set.
     */
    private String gymId;
    private String chainId;
    /**
     * Epoch milliseconds; 0 means the date is not set.
     */
    private long startDate;
    /**
     * Paired with startDate. Nothing in this class checks that it falls after startDate.
     */
    private long endDate;
    /**
     * The image prepared for sharing. A Bitmap cannot be stored, so it lives only on this
     * object.
     */
    @Ignore
    private Bitmap promoShareImage;

    /**
     * Realm needs this no-argument constructor. Only its generated proxy subclasses get their
     * object context injected, so a promotion built with new keeps its values in the fields until
     * saved.
     */
    public RealmPromotions() {
        // Realm proxy subclasses need their internal state initialised
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    public String getUrl() {
        return realmGet$url();
    }

    public String getTarget() {
        return realmGet$target();
    }

    public String getText() {
        return realmGet$text();
    }

    public String getSocialShareUrl() {
        return realmGet$socialShareUrl();
    }

    public String getGymId() {
        return realmGet$gymId();
    }

    public String getChainId() {
        return realmGet$chainId();
    }

    public long getStartDate() {
        return realmGet$startDate();
    }

    public long getEndDate() {
        return realmGet$endDate();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setPosition(int position) {
        realmSet$position(position);
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public void setTarget(String target) {
        realmSet$target(target);
    }

    public void setText(String text) {
        realmSet$text(text);
    }

    public void setSocialShareUrl(String socialShareUrl) {
        realmSet$socialShareUrl(socialShareUrl);
    }

    public void setGymId(String gymId) {
        realmSet$gymId(gymId);
    }

    public void setChainId(String chainId) {
        realmSet$chainId(chainId);
    }

    public void setStartDate(long startDate) {
        realmSet$startDate(startDate);
    }

    public void setEndDate(long endDate) {
        realmSet$endDate(endDate);
    }

    /**
     * This accessor bypasses the realmGet$ pattern. A promotion read again from Realm is a new
     * object, so this returns null on it even if a Bitmap was set on an earlier copy.
     */
    public Bitmap getPromoShareImage() {
        return promoShareImage;
    }

    /**
     * Sets the image on this Java instance only. Saving the promotion does not write it, and no
     * transaction is needed to call this.
     */
    public void setPromoShareImage(Bitmap promoShareImage) {
        this.promoShareImage = promoShareImage;
    }

    /**
     * The com_syterel_com_android_migym_realm_model_RealmPromotionsRealmProxyInterface accessors are overridden by Realm proxies. Logic added here would not run for managed
     * objects.
     */
    @Override
    public int realmGet$id() {
        // Like every realmGet$/realmSet$ here, this uses the field only while the object is
        // unmanaged. After it is saved, the proxy's override serves the value from the database.
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public int realmGet$position() {
        return position;
    }

    @Override
    public void realmSet$position(int position) {
        this.position = position;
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
    public String realmGet$target() {
        return target;
    }

    @Override
    public void realmSet$target(String target) {
        this.target = target;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    @Override
    public String realmGet$socialShareUrl() {
        return socialShareUrl;
    }

    @Override
    public void realmSet$socialShareUrl(String socialShareUrl) {
        this.socialShareUrl = socialShareUrl;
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
    public long realmGet$startDate() {
        // A value of 0 is returned as is for an unset date. Callers compare against 0 themselves.
        return startDate;
    }

    @Override
    public void realmSet$startDate(long startDate) {
        this.startDate = startDate;
    }

    @Override
    public long realmGet$endDate() {
        return endDate;
    }

    @Override
    public void realmSet$endDate(long endDate) {
        this.endDate = endDate;
    }

}
