/*
 * Holds one article for a gym in Realm, with id as the primary key, title, start and end dates,
 * content, category, a push-on-publish flag and the gym's timezone. The public getters and setters
 * never touch the fields directly. Each one delegates to the matching realmGet$ or realmSet$
 * method of the proxy interface, and here those methods read or write the plain field. A
 * Realm-managed proxy subclass overrides those accessors so that reads and writes reach the
 * database instead.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.annotations.PrimaryKey;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_syterel_com_android_migym_realm_model_RealmArticlesRealmProxyInterface;

public class RealmArticles extends RealmObject implements com_syterel_com_android_migym_realm_model_RealmArticlesRealmProxyInterface {


    private String gymId;

    /**
     * Primary key: Realm requires each stored article to have a distinct id.
     */
    @PrimaryKey
    private int id;

    private String title;

    /**
     * Dates are kept as plain strings, and nothing in this class parses or checks their format.
     */
    private String startDate;

    private String endDate;

    private String content;
    private int categoryId;
    /**
     * The field keeps the "is" prefix, as do the proxy accessors realmGet$isPushOnPublish and
     * realmSet$isPushOnPublish. The public pair is isPushOnPublish() and setPushOnPublish().
     */
    private boolean isPushOnPublish;
    private String gymTimezone;


    /**
     * When the object is a RealmObjectProxy, realm$injectObjectContext() is called on it during construction.
     */
    public RealmArticles() {
        // The check holds only for Realm's proxy subclass, so a plain new RealmArticles() skips
        // the call and stays unmanaged.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    public int getCategoryId() {
        // Getters go through realmGet$ rather than the field, so a proxy override is picked up.
        return realmGet$categoryId();
    }

    public String getContent() {
        return realmGet$content();
    }

    public String getEndDate() {
        return realmGet$endDate();
    }

    public String getGymId() {
        return realmGet$gymId();
    }

    public String getGymTimezone() {
        return realmGet$gymTimezone();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getStartDate() {
        return realmGet$startDate();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public boolean isPushOnPublish() {
        return realmGet$isPushOnPublish();
    }

    public void setCategoryId(int categoryId) {
        realmSet$categoryId(categoryId);
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public void setEndDate(String endDate) {
        realmSet$endDate(endDate);
    }

    public void setGymId(String gymId) {
        realmSet$gymId(gymId);
    }

    public void setGymTimezone(String gymTimezone) {
        realmSet$gymTimezone(gymTimezone);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setPushOnPublish(boolean pushOnPublish) {
        realmSet$isPushOnPublish(pushOnPublish);
    }

    public void setStartDate(String startDate) {
        realmSet$startDate(startDate);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    /**
     * These proxy-interface accessors are the only code here that reads or writes the fields
     * directly.
     */
    public int realmGet$categoryId() {
        return this.categoryId;
    }

    public String realmGet$content() {
        return this.content;
    }

    public String realmGet$endDate() {
        return this.endDate;
    }

    public String realmGet$gymId() {
        return this.gymId;
    }

    public String realmGet$gymTimezone() {
        return this.gymTimezone;
    }

    public int realmGet$id() {
        return this.id;
    }

    public boolean realmGet$isPushOnPublish() {
        return this.isPushOnPublish;
    }

    public String realmGet$startDate() {
        return this.startDate;
    }

    public String realmGet$title() {
        return this.title;
    }

    public void realmSet$categoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void realmSet$content(String content) {
        this.content = content;
    }

    public void realmSet$endDate(String endDate) {
        this.endDate = endDate;
    }

    public void realmSet$gymId(String gymId) {
        this.gymId = gymId;
    }

    public void realmSet$gymTimezone(String gymTimezone) {
        this.gymTimezone = gymTimezone;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    public void realmSet$isPushOnPublish(boolean isPushOnPublish) {
        this.isPushOnPublish = isPushOnPublish;
    }

    public void realmSet$startDate(String startDate) {
        this.startDate = startDate;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }
}
