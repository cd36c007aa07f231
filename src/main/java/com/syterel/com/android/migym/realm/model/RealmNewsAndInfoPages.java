/*
 * Describes one news-and-info page for a gym as a Realm record, with the same thirteen fields as
 * the category record but no Parcelable support. Each public accessor delegates to a realmGet$ or
 * realmSet$ method. That method reads or writes the field on an unmanaged instance, and Realm's
 * proxy overrides it once the object is managed. With no primary key, records are told apart only
 * by query, and nothing stops two pages from sharing an id.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_syterel_com_android_migym_realm_model_RealmNewsAndInfoPagesRealmProxyInterface;

public class RealmNewsAndInfoPages extends RealmObject implements com_syterel_com_android_migym_realm_model_RealmNewsAndInfoPagesRealmProxyInterface {

    private String name;
    private int categoryId;
    private String content;
    /**
     * Start and end dates are plain strings. No parsing, ordering check or time zone conversion
     * happens here, even though gymTimezone is stored on the same record.
     */
    private String endDate;
    private int id;
    /**
     * The flag fields keep their is prefix as Realm column names, while the setters drop it
     * (setCategory, setPushOnPublish, setOpened). Queries must use isCategory, isPushOnPublish and
     * isOpened.
     */
    private boolean isCategory;
    private boolean isPushOnPublish;
    private String startDate;
    private String title;
    /**
     * This field is a primitive int, so a page whose level was never set reads 0.
     */
    private int level;
    private String gymId;
    private String gymTimezone;
    /**
     * This field is primitive, so a new page reads false until setOpened(true) is called.
     */
    private boolean isOpened;

    public RealmNewsAndInfoPages() {
        // Realm proxy subclasses need their internal state initialised
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * This getter reads through realmGet$name so that a managed proxy answers from the database.
     * Every getter here follows the same route, and reading the field directly would give null for
     * a managed object.
     */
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

    /**
     * id is a plain value, not a key, so giving two pages the same id stores two records rather
     * than replacing one.
     */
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

    public String getGymId() {
        return realmGet$gymId();
    }

    public void setGymId(String gymId) {
        realmSet$gymId(gymId);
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
     * The com_syterel_com_android_migym_realm_model_RealmNewsAndInfoPagesRealmProxyInterface accessors below are overridden by Realm proxies. Code placed here only affects
     * unmanaged instances.
     */
    @Override
    public String realmGet$name() {
        // This field read runs only for unmanaged instances; a managed proxy's override never
        // reaches it.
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

    @Override
    public boolean realmGet$isOpened() {
        return isOpened;
    }

    @Override
    public void realmSet$isOpened(boolean opened) {
        // This is a simple assignment with no checks, as with every realmSet$ method here.
        this.isOpened = opened;
    }

    @Override
    public int realmGet$level() {
        return level;
    }

    @Override
    public void realmSet$level(int level) {
        this.level = level;
    }

}
