/*
 * Holds one news-and-info entry for a gym as a Realm record, and also declares itself Parcelable.
 * The record has a title, content, start and end date strings, a level, several flags, and the
 * gym's id and time zone. Public getters and setters go through each field's realmGet$/realmSet$
 * pair, so one call path serves both unmanaged instances and Realm-managed proxies. No field
 * carries a primary key, so Realm accepts any number of records with the same id, and entries are
 * found only through queries.
 */
package com.syterel.com.android.migym.realm.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_syterel_com_android_migym_realm_model_RealmNewsAndInfoCategoriesRealmProxyInterface;

public class RealmNewsAndInfoCategories extends RealmObject implements Parcelable, com_syterel_com_android_migym_realm_model_RealmNewsAndInfoCategoriesRealmProxyInterface {

    private String name;
    private int categoryId;
    private String content;
    /**
     * endDate and startDate are free strings; this class neither parses them nor checks that start
     * comes before end. gymTimezone is kept beside them as a separate string.
     */
    private String endDate;
    /**
     * id is a plain column, not a key, so duplicate ids can coexist, and an id never set reads 0.
     */
    private int id;
    /**
     * isCategory, isPushOnPublish and isOpened keep the is prefix as their Realm column names,
     * while their setters drop it (setCategory, setPushOnPublish, setOpened). Queries must use the
     * field names.
     */
    private boolean isCategory;
    private boolean isPushOnPublish;
    private String startDate;
    private String title;
    /**
     * This field is a primitive int, so an entry whose level was never set reads 0.
     */
    private int level;
    private boolean isOpened;
    private String gymId;
    private String gymTimezone;

    public RealmNewsAndInfoCategories() {
        // Realm proxy subclasses need their internal state initialised
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getName() {
        return realmGet$name();
    }

    public int getCategoryId() {
        return realmGet$categoryId();
    }

    public String getContent() {
        return realmGet$content();
    }

    public String getEndDate() {
        return realmGet$endDate();
    }

    public int getId() {
        return realmGet$id();
    }

    public boolean isCategory() {
        return realmGet$isCategory();
    }

    public boolean isPushOnPublish() {
        return realmGet$isPushOnPublish();
    }

    public String getStartDate() {
        return realmGet$startDate();
    }

    public String getTitle() {
        return realmGet$title();
    }

    /**
     * This writes the isCategory column. On a managed object, this setter and the others here must
     * run inside a Realm write transaction; on an unmanaged one they only change the field.
     */
    public void setCategory(boolean category) {
        realmSet$isCategory(category);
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

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setName(String name) {
        realmSet$name(name);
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

    public void setGymId(String gymId) {
        realmSet$gymId(gymId);
    }

    public String getGymId() {
        return realmGet$gymId();
    }

    public boolean isOpened() {
        return realmGet$isOpened();
    }

    public void setOpened(boolean opened) {
        realmSet$isOpened(opened);
    }

    public String getGymTimezone() {
        return realmGet$gymTimezone();
    }

    public void setGymTimezone(String gymTimezone) {
        realmSet$gymTimezone(gymTimezone);
    }

    public int getLevel() {
        return realmGet$level();
    }

    public void setLevel(int level) {
        realmSet$level(level);
    }

    /**
     * Returning 0 tells the Parcelable framework that the flattened form holds no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }


    /**
     * These realmGet$/realmSet$ methods implement com_syterel_com_android_migym_realm_model_RealmNewsAndInfoCategoriesRealmProxyInterface. Realm overrides them in proxies, so extra
     * logic here would not run for managed objects.
     */
    @Override
    public String realmGet$name() {
        // Only unmanaged instances reach this field read; a managed proxy answers from the
        // database instead.
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public int realmGet$categoryId() {
        return categoryId;
    }

    @Override
    public void realmSet$categoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public String realmGet$endDate() {
        return endDate;
    }

    @Override
    public void realmSet$endDate(String endDate) {
        this.endDate = endDate;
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
    public boolean realmGet$isCategory() {
        return isCategory;
    }

    @Override
    public void realmSet$isCategory(boolean category) {
        // The parameter is named category, but the value lands in isCategory, which is the name
        // Realm uses for the column.
        this.isCategory = category;
    }

    @Override
    public boolean realmGet$isPushOnPublish() {
        return isPushOnPublish;
    }

    @Override
    public void realmSet$isPushOnPublish(boolean pushOnPublish) {
        this.isPushOnPublish = pushOnPublish;
    }

    @Override
    public String realmGet$startDate() {
        return startDate;
    }

    @Override
    public void realmSet$startDate(String startDate) {
        this.startDate = startDate;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public int realmGet$level() {
        return level;
    }

    @Override
    public void realmSet$level(int level) {
        this.level = level;
    }

    @Override
    public boolean realmGet$isOpened() {
        return isOpened;
    }

    @Override
    public void realmSet$isOpened(boolean opened) {
        this.isOpened = opened;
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
    public String realmGet$gymTimezone() {
        return gymTimezone;
    }

    @Override
    public void realmSet$gymTimezone(String gymTimezone) {
        this.gymTimezone = gymTimezone;
    }

}
