/*
 * Names the table and columns for home screen images. Each image is tied to a gym and a chain,
 * with a URL, size, caption, and a validity window.
 */
package com.syterel.com.android.migym.realm.dbhelper;

public class RealmHomeScreenImagesDBHelper {
    public static final String TABLE_NAME = "RealmHomeScreenImages";

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_GYM_ID = "gymId";
    public static final String COLUMN_NAME_CHAIN_ID = "chainId";
    public static final String COLUMN_NAME_URL = "url";
    public static final String COLUMN_NAME_WIDTH = "width";
    public static final String COLUMN_NAME_HEIGHT = "height";
    public static final String COLUMN_NAME_CAPTION = "caption";
    /**
     * The window is kept as two columns, validFrom and validTo, so any check that an image is
     * current must read both of them.
     */
    public static final String COLUMN_NAME_VALID_FROM = "validFrom";
    public static final String COLUMN_NAME_VALID_TO = "validTo";
}
