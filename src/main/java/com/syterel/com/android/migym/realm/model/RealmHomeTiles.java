/*
 * Stores one home screen tile as a flat Realm object. Every row holds the settings of its home
 * screen (id, owning gym, type, column count, background, margin, default-icon flag) beside the
 * tile's own layout, border, icon, three text blocks and link targets. Each public accessor
 * forwards to a realmGet$/realmSet$ method, which Realm proxies override to read and write the
 * stored row, so the same code serves unmanaged tiles being built and managed tiles from queries.
 * Nothing here validates, parses or links values: sizes, colours and fonts stay as text for
 * callers to interpret.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.com_syterel_com_android_migym_realm_model_RealmHomeTilesRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm model for one tile of a home screen. Each row carries its home screen's fields ("homeScreen"
 * prefix) beside its own ("tile" prefix).
 */
public class RealmHomeTiles extends RealmObject implements com_syterel_com_android_migym_realm_model_RealmHomeTilesRealmProxyInterface {

    /**
     * Nothing here makes homeScreenId unique, so several tile rows can hold the same value. No
     * field of this class identifies the tile row itself.
     */
    private String homeScreenId;
    /**
     * chainId is a String, like the chainId fields of RealmGym and RealmHomeScreenImages.
     */
    private String chainId;
    /**
     * "Null" for the chain's default home screen, used when a gym has none of its own.
     */
    private String homeScreenGymId;
    /**
     * Free text: no enum or allowed-value check exists in this class.
     */
    private String homeScreenType;
    /**
     * Added by SchemaVersion_4. homeScreenBackgroundColor was dropped by SchemaVersion_1 in
     * favour of homeScreenMainBackgroundColor.
     */
    private int homeScreenColumnsCount;
    /**
     * The main background colour and the background image are separate fields that can both be
     * set. This class does not decide which one is shown.
     */
    private String homeScreenMainBackgroundColor;
    private String homeScreenMainBackgroundImage;
    /**
     * Margins and the other size-like values below are Strings, not numbers. Their units and
     * parsing are left to the reader, and no format is enforced.
     */
    private String homeScreenMargin;
    /**
     * Although this is a screen-level setting, each tile row holds its own copy. It defaults to
     * false on an unmanaged tile.
     */
    private boolean useDefaultTileIcon;
    /**
     * The tile type name; RealmHomeTilesController.getTileType maps it to AbstractTile.TileType.
     */
    private String tileType;
    /**
     * A single String. If it carries several page ids, they are packed into one value that whoever
     * reads it must split.
     */
    private String tilePageIds;
    /**
     * tileHeight and tileWidth are ints, unlike the text-valued icon sizes, and both default to 0
     * when unset.
     */
    private int tileHeight;
    private int tileWidth;
    /**
     * Defaults to 0. A tile that never had its order set ties with one explicitly given 0, and no
     * uniqueness across tiles is enforced.
     */
    private int tileOrder;
    /**
     * Colour values are kept as text exactly as received. No colour format is parsed or checked
     * here.
     */
    private String tileBackgroundColor;
    private String tileBackgroundImageUrl;
    /**
     * Column and row numbers default to 0 and are not checked against homeScreenColumnsCount or
     * against other tiles, so two tiles can claim the same cell.
     */
    private int tileColumnNumber;
    private int tileRowNumber;
    /**
     * tileOnTapUrl, tileSelfAccountUrl, tileDeeplinkUrl, tileSocialShareUrl and tileWeblinkUrl are
     * independent fields. This class does not choose which one a tap uses.
     */
    private String tileOnTapUrl;
    private String tileBorderRadius;
    /**
     * The border flag is kept apart from the border width, colour and radius strings. Those
     * strings stay stored even when the flag is false.
     */
    private boolean tileBorderEnabled;
    private String tileBorderWidth;
    private String tileBorderColor;
    /**
     * Stored as text only; nothing here checks that an app with this package name is installed.
     */
    private String tileAndroidPackageName;
    /**
     * Icon position values are Strings like the other sizes, so their unit is set by whoever
     * writes them.
     */
    private String tileIconTop;
    private String tileIconLeft;
    private String tileIconUrl;
    private String tileIconHeight;
    private String tileIconWidth;
    /**
     * A separate field from tileIconHeight; setting one does not change the other.
     */
    private String tileIconHeightInTile;
    /**
     * The title block is made up of text, padding, margin, font family, size, weight and colour,
     * background colour, alignment and an enabled flag, all held as separate fields.
     */
    private String tileTitleText;
    private String tileTitlePadding;
    private String tileTitleMargin;
    private String tileTitleFontFamily;
    private String tileTitleFontSize;
    private String tileTitleFontWeight;
    private String tileTitleFontColor;
    private String tileTitleBackgroundColor;
    private String tileTitleTextAlignment;
    /**
     * Defaults to false on an unmanaged tile. The title fields are kept whatever this flag says.
     */
    private boolean tileTitleEnabled;
    /**
     * The middle block mirrors the title block, but its alignment and flag are named
     * tileMiddleTextAlignment and tileMiddleTextEnabled.
     */
    private String tileMiddleMargin;
    private String tileMiddlePadding;
    private String tileMiddleText;
    private String tileMiddleFontFamily;
    private String tileMiddleFontSize;
    private String tileMiddleFontWeight;
    private String tileMiddleFontColor;
    private String tileMiddleBackgroundColor;
    private String tileMiddleTextAlignment;
    /**
     * Defaults to false on an unmanaged tile, like the title flag.
     */
    private boolean tileMiddleTextEnabled;
    /**
     * The footer block has no enabled flag in this class, and its alignment field is
     * tileFooterTextAlign rather than ...TextAlignment. Keep the exact names when mapping data
     * into it.
     */
    private String tileFooterMargin;
    private String tileFooterPadding;
    private String tileFooterText;
    private String tileFooterFontFamily;
    private String tileFooterFontSize;
    private String tileFooterFontWeight;
    private String tileFooterFontColor;
    private String tileFooterBackgroundColor;
    private String tileFooterTextAlign;
    /**
     * Defaults to false on an unmanaged tile.
     */
    private boolean tileShowInMenu;
    private String tileSelfAccountUrl;
    private String tileDeeplinkUrl;
    private String tileSocialShareUrl;
    /**
     * The share text and the share URL are stored separately, and neither requires the other.
     */
    private String tileSocialShareText;
    private String tileWeblinkUrl;

    /**
     * Realm creates instances through this public no-argument constructor, which must stay
     * argument-free.
     */
    public RealmHomeTiles() {
        // Realm proxy subclasses need their internal state initialised
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters call realmGet$ instead of reading the field, so a managed tile returns the stored
     * value rather than the proxy's unused field. Realm only lets a managed tile be read on the
     * thread of the Realm it came from.
     */
    public String getHomeScreenId() {
        return realmGet$homeScreenId();
    }

    public String getChainId() {
        return realmGet$chainId();
    }

    /**
     * Returns the stored text unchanged. It is a String compared by content, and this class does
     * not look it up against any gym.
     */
    public String getHomeScreenGymId() {
        return realmGet$homeScreenGymId();
    }

    public String getHomeScreenType() {
        return realmGet$homeScreenType();
    }

    /**
     * Returns 0 when the value was never set on an unmanaged tile.
     */
    public int getHomeScreenColumnsCount() {
        return realmGet$homeScreenColumnsCount();
    }

    public String getHomeScreenMainBackgroundColor() {
        return realmGet$homeScreenMainBackgroundColor();
    }

    public String getHomeScreenMainBackgroundImage() {
        return realmGet$homeScreenMainBackgroundImage();
    }

    public String getHomeScreenMargin() {
        return realmGet$homeScreenMargin();
    }

    /**
     * The boolean getters use the is prefix, so this one reads useDefaultTileIcon.
     */
    public boolean isUseDefaultTileIcon() {
        return realmGet$useDefaultTileIcon();
    }

    public String getTileType() {
        return realmGet$tileType();
    }

    public String getTilePageIds() {
        return realmGet$tilePageIds();
    }

    public int getTileHeight() {
        return realmGet$tileHeight();
    }

    public int getTileWidth() {
        return realmGet$tileWidth();
    }

    /**
     * Returns the stored int as is. Any sorting by order is done by the caller.
     */
    public int getTileOrder() {
        return realmGet$tileOrder();
    }

    public String getTileBackgroundColor() {
        return realmGet$tileBackgroundColor();
    }

    public String getTileBackgroundImageUrl() {
        return realmGet$tileBackgroundImageUrl();
    }

    /**
     * Column and row come back as stored, with 0 when unset.
     */
    public int getTileColumnNumber() {
        return realmGet$tileColumnNumber();
    }

    public int getTileRowNumber() {
        return realmGet$tileRowNumber();
    }

    public String getTileOnTapUrl() {
        return realmGet$tileOnTapUrl();
    }

    public String getTileBorderRadius() {
        return realmGet$tileBorderRadius();
    }

    public boolean isTileBorderEnabled() {
        return realmGet$tileBorderEnabled();
    }

    public String getTileBorderWidth() {
        return realmGet$tileBorderWidth();
    }

    public String getTileBorderColor() {
        return realmGet$tileBorderColor();
    }

    public String getTileAndroidPackageName() {
        return realmGet$tileAndroidPackageName();
    }

    public String getTileIconTop() {
        return realmGet$tileIconTop();
    }

    public String getTileIconLeft() {
        return realmGet$tileIconLeft();
    }

    public String getTileIconUrl() {
        return realmGet$tileIconUrl();
    }

    public String getTileIconHeight() {
        return realmGet$tileIconHeight();
    }

    public String getTileIconWidth() {
        return realmGet$tileIconWidth();
    }

    public String getTileIconHeightInTile() {
        return realmGet$tileIconHeightInTile();
    }

    /**
     * Text getters return null when the field was never set on an unmanaged tile. Callers must
     * handle that before rendering.
     */
    public String getTileTitleText() {
        return realmGet$tileTitleText();
    }

    public String getTileTitlePadding() {
        return realmGet$tileTitlePadding();
    }

    public String getTileTitleMargin() {
        return realmGet$tileTitleMargin();
    }

    public String getTileTitleFontFamily() {
        return realmGet$tileTitleFontFamily();
    }

    public String getTileTitleFontSize() {
        return realmGet$tileTitleFontSize();
    }

    public String getTileTitleFontWeight() {
        return realmGet$tileTitleFontWeight();
    }

    public String getTileTitleFontColor() {
        return realmGet$tileTitleFontColor();
    }

    public String getTileTitleBackgroundColor() {
        return realmGet$tileTitleBackgroundColor();
    }

    public String getTileTitleTextAlignment() {
        return realmGet$tileTitleTextAlignment();
    }

    /**
     * Reports only the flag; the title text and style fields may still hold values when it is
     * false.
     */
    public boolean isTileTitleEnabled() {
        return realmGet$tileTitleEnabled();
    }

    public String getTileMiddleMargin() {
        return realmGet$tileMiddleMargin();
    }

    public String getTileMiddlePadding() {
        return realmGet$tileMiddlePadding();
    }

    public String getTileMiddleText() {
        return realmGet$tileMiddleText();
    }

    public String getTileMiddleFontFamily() {
        return realmGet$tileMiddleFontFamily();
    }

    public String getTileMiddleFontSize() {
        return realmGet$tileMiddleFontSize();
    }

    public String getTileMiddleFontWeight() {
        return realmGet$tileMiddleFontWeight();
    }

    public String getTileMiddleFontColor() {
        return realmGet$tileMiddleFontColor();
    }

    public String getTileMiddleBackgroundColor() {
        return realmGet$tileMiddleBackgroundColor();
    }

    public String getTileMiddleTextAlignment() {
        return realmGet$tileMiddleTextAlignment();
    }

    public boolean isTileMiddleTextEnabled() {
        return realmGet$tileMiddleTextEnabled();
    }

    public String getTileFooterMargin() {
        return realmGet$tileFooterMargin();
    }

    public String getTileFooterPadding() {
        return realmGet$tileFooterPadding();
    }

    public String getTileFooterText() {
        return realmGet$tileFooterText();
    }

    public String getTileFooterFontFamily() {
        return realmGet$tileFooterFontFamily();
    }

    public String getTileFooterFontSize() {
        return realmGet$tileFooterFontSize();
    }

    public String getTileFooterFontWeight() {
        return realmGet$tileFooterFontWeight();
    }

    public String getTileFooterFontColor() {
        return realmGet$tileFooterFontColor();
    }

    public String getTileFooterBackgroundColor() {
        return realmGet$tileFooterBackgroundColor();
    }

    /**
     * The footer alignment getter follows its field's shorter name, getTileFooterTextAlign.
     */
    public String getTileFooterTextAlign() {
        return realmGet$tileFooterTextAlign();
    }

    public boolean isTileShowInMenu() {
        return realmGet$tileShowInMenu();
    }

    public String getTileSelfAccountUrl() {
        return realmGet$tileSelfAccountUrl();
    }

    public String getTileDeeplinkUrl() {
        return realmGet$tileDeeplinkUrl();
    }

    public String getTileSocialShareUrl() {
        return realmGet$tileSocialShareUrl();
    }

    public String getTileSocialShareText() {
        return realmGet$tileSocialShareText();
    }

    public String getTileWeblinkUrl() {
        return realmGet$tileWeblinkUrl();
    }

    /**
     * On a managed tile Realm throws unless a write transaction is open. On an unmanaged tile the
     * field is just assigned.
     */
    public void setHomeScreenId(String homeScreenId) {
        realmSet$homeScreenId(homeScreenId);
    }

    public void setChainId(String chainId) {
        realmSet$chainId(chainId);
    }

    /**
     * Changes only this tile row. Other rows of the same home screen keep their own copy of the
     * screen-level fields until each is set too.
     */
    public void setHomeScreenGymId(String homeScreenGymId) {
        realmSet$homeScreenGymId(homeScreenGymId);
    }

    public void setHomeScreenType(String homeScreenType) {
        realmSet$homeScreenType(homeScreenType);
    }

    /**
     * Any int is accepted, including 0 or negative values. Nothing is checked against the tiles'
     * column numbers.
     */
    public void setHomeScreenColumnsCount(int homeScreenColumnsCount) {
        realmSet$homeScreenColumnsCount(homeScreenColumnsCount);
    }

    public void setHomeScreenMainBackgroundColor(String homeScreenMainBackgroundColor) {
        realmSet$homeScreenMainBackgroundColor(homeScreenMainBackgroundColor);
    }

    public void setHomeScreenMainBackgroundImage(String homeScreenMainBackgroundImage) {
        realmSet$homeScreenMainBackgroundImage(homeScreenMainBackgroundImage);
    }

    public void setHomeScreenMargin(String homeScreenMargin) {
        realmSet$homeScreenMargin(homeScreenMargin);
    }

    public void setUseDefaultTileIcon(boolean useDefaultTileIcon) {
        realmSet$useDefaultTileIcon(useDefaultTileIcon);
    }

    /**
     * Any string is accepted. An unknown type name is not rejected here.
     */
    public void setTileType(String tileType) {
        realmSet$tileType(tileType);
    }

    public void setTilePageIds(String tilePageIds) {
        realmSet$tilePageIds(tilePageIds);
    }

    public void setTileHeight(int tileHeight) {
        realmSet$tileHeight(tileHeight);
    }

    public void setTileWidth(int tileWidth) {
        realmSet$tileWidth(tileWidth);
    }

    /**
     * Only this tile's value changes; other tiles are not renumbered.
     */
    public void setTileOrder(int tileOrder) {
        realmSet$tileOrder(tileOrder);
    }

    public void setTileBackgroundColor(String tileBackgroundColor) {
        realmSet$tileBackgroundColor(tileBackgroundColor);
    }

    public void setTileBackgroundImageUrl(String tileBackgroundImageUrl) {
        realmSet$tileBackgroundImageUrl(tileBackgroundImageUrl);
    }

    /**
     * No bounds or overlap check is made for the column and row numbers.
     */
    public void setTileColumnNumber(int tileColumnNumber) {
        realmSet$tileColumnNumber(tileColumnNumber);
    }

    public void setTileRowNumber(int tileRowNumber) {
        realmSet$tileRowNumber(tileRowNumber);
    }

    public void setTileOnTapUrl(String tileOnTapUrl) {
        realmSet$tileOnTapUrl(tileOnTapUrl);
    }

    public void setTileBorderRadius(String tileBorderRadius) {
        realmSet$tileBorderRadius(tileBorderRadius);
    }

    /**
     * Toggling the flag leaves the border width, colour and radius untouched.
     */
    public void setTileBorderEnabled(boolean tileBorderEnabled) {
        realmSet$tileBorderEnabled(tileBorderEnabled);
    }

    public void setTileBorderWidth(String tileBorderWidth) {
        realmSet$tileBorderWidth(tileBorderWidth);
    }

    public void setTileBorderColor(String tileBorderColor) {
        realmSet$tileBorderColor(tileBorderColor);
    }

    public void setTileAndroidPackageName(String tileAndroidPackageName) {
        realmSet$tileAndroidPackageName(tileAndroidPackageName);
    }

    public void setTileIconTop(String tileIconTop) {
        realmSet$tileIconTop(tileIconTop);
    }

    public void setTileIconLeft(String tileIconLeft) {
        realmSet$tileIconLeft(tileIconLeft);
    }

    public void setTileIconUrl(String tileIconUrl) {
        realmSet$tileIconUrl(tileIconUrl);
    }

    public void setTileIconHeight(String tileIconHeight) {
        realmSet$tileIconHeight(tileIconHeight);
    }

    public void setTileIconWidth(String tileIconWidth) {
        realmSet$tileIconWidth(tileIconWidth);
    }

    public void setTileIconHeightInTile(String tileIconHeightInTile) {
        realmSet$tileIconHeightInTile(tileIconHeightInTile);
    }

    public void setTileTitleText(String tileTitleText) {
        realmSet$tileTitleText(tileTitleText);
    }

    public void setTileTitlePadding(String tileTitlePadding) {
        realmSet$tileTitlePadding(tileTitlePadding);
    }

    public void setTileTitleMargin(String tileTitleMargin) {
        realmSet$tileTitleMargin(tileTitleMargin);
    }

    public void setTileTitleFontFamily(String tileTitleFontFamily) {
        realmSet$tileTitleFontFamily(tileTitleFontFamily);
    }

    public void setTileTitleFontSize(String tileTitleFontSize) {
        realmSet$tileTitleFontSize(tileTitleFontSize);
    }

    public void setTileTitleFontWeight(String tileTitleFontWeight) {
        realmSet$tileTitleFontWeight(tileTitleFontWeight);
    }

    public void setTileTitleFontColor(String tileTitleFontColor) {
        realmSet$tileTitleFontColor(tileTitleFontColor);
    }

    public void setTileTitleBackgroundColor(String tileTitleBackgroundColor) {
        realmSet$tileTitleBackgroundColor(tileTitleBackgroundColor);
    }

    public void setTileTitleTextAlignment(String tileTitleTextAlignment) {
        realmSet$tileTitleTextAlignment(tileTitleTextAlignment);
    }

    /**
     * Toggling the flag leaves the title text and style fields untouched.
     */
    public void setTileTitleEnabled(boolean tileTitleEnabled) {
        realmSet$tileTitleEnabled(tileTitleEnabled);
    }

    public void setTileMiddleMargin(String tileMiddleMargin) {
        realmSet$tileMiddleMargin(tileMiddleMargin);
    }

    public void setTileMiddlePadding(String tileMiddlePadding) {
        realmSet$tileMiddlePadding(tileMiddlePadding);
    }

    public void setTileMiddleText(String tileMiddleText) {
        realmSet$tileMiddleText(tileMiddleText);
    }

    public void setTileMiddleFontFamily(String tileMiddleFontFamily) {
        realmSet$tileMiddleFontFamily(tileMiddleFontFamily);
    }

    public void setTileMiddleFontSize(String tileMiddleFontSize) {
        realmSet$tileMiddleFontSize(tileMiddleFontSize);
    }

    public void setTileMiddleFontWeight(String tileMiddleFontWeight) {
        realmSet$tileMiddleFontWeight(tileMiddleFontWeight);
    }

    public void setTileMiddleFontColor(String tileMiddleFontColor) {
        realmSet$tileMiddleFontColor(tileMiddleFontColor);
    }

    public void setTileMiddleBackgroundColor(String tileMiddleBackgroundColor) {
        realmSet$tileMiddleBackgroundColor(tileMiddleBackgroundColor);
    }

    public void setTileMiddleTextAlignment(String tileMiddleTextAlignment) {
        realmSet$tileMiddleTextAlignment(tileMiddleTextAlignment);
    }

    public void setTileMiddleTextEnabled(boolean tileMiddleTextEnabled) {
        realmSet$tileMiddleTextEnabled(tileMiddleTextEnabled);
    }

    public void setTileFooterMargin(String tileFooterMargin) {
        realmSet$tileFooterMargin(tileFooterMargin);
    }

    public void setTileFooterPadding(String tileFooterPadding) {
        realmSet$tileFooterPadding(tileFooterPadding);
    }

    public void setTileFooterText(String tileFooterText) {
        realmSet$tileFooterText(tileFooterText);
    }

    public void setTileFooterFontFamily(String tileFooterFontFamily) {
        realmSet$tileFooterFontFamily(tileFooterFontFamily);
    }

    public void setTileFooterFontSize(String tileFooterFontSize) {
        realmSet$tileFooterFontSize(tileFooterFontSize);
    }

    public void setTileFooterFontWeight(String tileFooterFontWeight) {
        realmSet$tileFooterFontWeight(tileFooterFontWeight);
    }

    public void setTileFooterFontColor(String tileFooterFontColor) {
        realmSet$tileFooterFontColor(tileFooterFontColor);
    }

    public void setTileFooterBackgroundColor(String tileFooterBackgroundColor) {
        realmSet$tileFooterBackgroundColor(tileFooterBackgroundColor);
    }

    /**
     * The footer alignment setter matches the field name tileFooterTextAlign.
     */
    public void setTileFooterTextAlign(String tileFooterTextAlign) {
        realmSet$tileFooterTextAlign(tileFooterTextAlign);
    }

    public void setTileShowInMenu(boolean tileShowInMenu) {
        realmSet$tileShowInMenu(tileShowInMenu);
    }

    public void setTileSelfAccountUrl(String tileSelfAccountUrl) {
        realmSet$tileSelfAccountUrl(tileSelfAccountUrl);
    }

    public void setTileDeeplinkUrl(String tileDeeplinkUrl) {
        realmSet$tileDeeplinkUrl(tileDeeplinkUrl);
    }

    public void setTileSocialShareUrl(String tileSocialShareUrl) {
        realmSet$tileSocialShareUrl(tileSocialShareUrl);
    }

    public void setTileSocialShareText(String tileSocialShareText) {
        realmSet$tileSocialShareText(tileSocialShareText);
    }

    public void setTileWeblinkUrl(String tileWeblinkUrl) {
        realmSet$tileWeblinkUrl(tileWeblinkUrl);
    }

    /**
     * The com_syterel_com_android_migym_realm_model_RealmHomeTilesRealmProxyInterface accessors are overridden by Realm proxies. Logic added here would not run for managed
     * objects.
     */
    @Override
    public String realmGet$homeScreenId() {
        // The realmGet$/realmSet$ bodies run only on unmanaged tiles. They return or assign the
        // plain Java field with no copy and no check.
        return homeScreenId;
    }

    @Override
    public void realmSet$homeScreenId(String homeScreenId) {
        this.homeScreenId = homeScreenId;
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
    public String realmGet$homeScreenGymId() {
        return homeScreenGymId;
    }

    @Override
    public void realmSet$homeScreenGymId(String homeScreenGymId) {
        this.homeScreenGymId = homeScreenGymId;
    }

    @Override
    public String realmGet$homeScreenType() {
        return homeScreenType;
    }

    @Override
    public void realmSet$homeScreenType(String homeScreenType) {
        this.homeScreenType = homeScreenType;
    }

    @Override
    public int realmGet$homeScreenColumnsCount() {
        // Returns the primitive field, which is 0 if never set.
        return homeScreenColumnsCount;
    }

    @Override
    public void realmSet$homeScreenColumnsCount(int homeScreenColumnsCount) {
        this.homeScreenColumnsCount = homeScreenColumnsCount;
    }

    @Override
    public String realmGet$homeScreenMainBackgroundColor() {
        return homeScreenMainBackgroundColor;
    }

    @Override
    public void realmSet$homeScreenMainBackgroundColor(String homeScreenMainBackgroundColor) {
        this.homeScreenMainBackgroundColor = homeScreenMainBackgroundColor;
    }

    @Override
    public String realmGet$homeScreenMainBackgroundImage() {
        return homeScreenMainBackgroundImage;
    }

    @Override
    public void realmSet$homeScreenMainBackgroundImage(String homeScreenMainBackgroundImage) {
        this.homeScreenMainBackgroundImage = homeScreenMainBackgroundImage;
    }

    @Override
    public String realmGet$homeScreenMargin() {
        return homeScreenMargin;
    }

    @Override
    public void realmSet$homeScreenMargin(String homeScreenMargin) {
        this.homeScreenMargin = homeScreenMargin;
    }

    @Override
    public boolean realmGet$useDefaultTileIcon() {
        return useDefaultTileIcon;
    }

    @Override
    public void realmSet$useDefaultTileIcon(boolean useDefaultTileIcon) {
        this.useDefaultTileIcon = useDefaultTileIcon;
    }

    @Override
    public String realmGet$tileType() {
        return tileType;
    }

    @Override
    public void realmSet$tileType(String tileType) {
        this.tileType = tileType;
    }

    @Override
    public String realmGet$tilePageIds() {
        return tilePageIds;
    }

    @Override
    public void realmSet$tilePageIds(String tilePageIds) {
        this.tilePageIds = tilePageIds;
    }

    @Override
    public int realmGet$tileHeight() {
        return tileHeight;
    }

    @Override
    public void realmSet$tileHeight(int tileHeight) {
        this.tileHeight = tileHeight;
    }

    @Override
    public int realmGet$tileWidth() {
        return tileWidth;
    }

    @Override
    public void realmSet$tileWidth(int tileWidth) {
        this.tileWidth = tileWidth;
    }

    @Override
    public int realmGet$tileOrder() {
        // Returns the stored order with no normalisation.
        return tileOrder;
    }

    @Override
    public void realmSet$tileOrder(int tileOrder) {
        this.tileOrder = tileOrder;
    }

    @Override
    public String realmGet$tileBackgroundColor() {
        return tileBackgroundColor;
    }

    @Override
    public void realmSet$tileBackgroundColor(String tileBackgroundColor) {
        this.tileBackgroundColor = tileBackgroundColor;
    }

    @Override
    public String realmGet$tileBackgroundImageUrl() {
        return tileBackgroundImageUrl;
    }

    @Override
    public void realmSet$tileBackgroundImageUrl(String tileBackgroundImageUrl) {
        this.tileBackgroundImageUrl = tileBackgroundImageUrl;
    }

    @Override
    public int realmGet$tileColumnNumber() {
        return tileColumnNumber;
    }

    @Override
    public void realmSet$tileColumnNumber(int tileColumnNumber) {
        this.tileColumnNumber = tileColumnNumber;
    }

    @Override
    public int realmGet$tileRowNumber() {
        return tileRowNumber;
    }

    @Override
    public void realmSet$tileRowNumber(int tileRowNumber) {
        this.tileRowNumber = tileRowNumber;
    }

    @Override
    public String realmGet$tileOnTapUrl() {
        return tileOnTapUrl;
    }

    @Override
    public void realmSet$tileOnTapUrl(String tileOnTapUrl) {
        this.tileOnTapUrl = tileOnTapUrl;
    }

    @Override
    public String realmGet$tileBorderRadius() {
        return tileBorderRadius;
    }

    @Override
    public void realmSet$tileBorderRadius(String tileBorderRadius) {
        this.tileBorderRadius = tileBorderRadius;
    }

    @Override
    public boolean realmGet$tileBorderEnabled() {
        return tileBorderEnabled;
    }

    @Override
    public void realmSet$tileBorderEnabled(boolean tileBorderEnabled) {
        this.tileBorderEnabled = tileBorderEnabled;
    }

    @Override
    public String realmGet$tileBorderWidth() {
        return tileBorderWidth;
    }

    @Override
    public void realmSet$tileBorderWidth(String tileBorderWidth) {
        this.tileBorderWidth = tileBorderWidth;
    }

    @Override
    public String realmGet$tileBorderColor() {
        return tileBorderColor;
    }

    @Override
    public void realmSet$tileBorderColor(String tileBorderColor) {
        this.tileBorderColor = tileBorderColor;
    }

    @Override
    public String realmGet$tileAndroidPackageName() {
        return tileAndroidPackageName;
    }

    @Override
    public void realmSet$tileAndroidPackageName(String tileAndroidPackageName) {
        this.tileAndroidPackageName = tileAndroidPackageName;
    }

    @Override
    public String realmGet$tileIconTop() {
        return tileIconTop;
    }

    @Override
    public void realmSet$tileIconTop(String tileIconTop) {
        this.tileIconTop = tileIconTop;
    }

    @Override
    public String realmGet$tileIconLeft() {
        return tileIconLeft;
    }

    @Override
    public void realmSet$tileIconLeft(String tileIconLeft) {
        this.tileIconLeft = tileIconLeft;
    }

    @Override
    public String realmGet$tileIconUrl() {
        return tileIconUrl;
    }

    @Override
    public void realmSet$tileIconUrl(String tileIconUrl) {
        this.tileIconUrl = tileIconUrl;
    }

    @Override
    public String realmGet$tileIconHeight() {
        return tileIconHeight;
    }

    @Override
    public void realmSet$tileIconHeight(String tileIconHeight) {
        this.tileIconHeight = tileIconHeight;
    }

    @Override
    public String realmGet$tileIconWidth() {
        return tileIconWidth;
    }

    @Override
    public void realmSet$tileIconWidth(String tileIconWidth) {
        this.tileIconWidth = tileIconWidth;
    }

    @Override
    public String realmGet$tileIconHeightInTile() {
        return tileIconHeightInTile;
    }

    @Override
    public void realmSet$tileIconHeightInTile(String tileIconHeightInTile) {
        this.tileIconHeightInTile = tileIconHeightInTile;
    }

    @Override
    public String realmGet$tileTitleText() {
        return tileTitleText;
    }

    @Override
    public void realmSet$tileTitleText(String tileTitleText) {
        this.tileTitleText = tileTitleText;
    }

    @Override
    public String realmGet$tileTitlePadding() {
        return tileTitlePadding;
    }

    @Override
    public void realmSet$tileTitlePadding(String tileTitlePadding) {
        this.tileTitlePadding = tileTitlePadding;
    }

    @Override
    public String realmGet$tileTitleMargin() {
        return tileTitleMargin;
    }

    @Override
    public void realmSet$tileTitleMargin(String tileTitleMargin) {
        this.tileTitleMargin = tileTitleMargin;
    }

    @Override
    public String realmGet$tileTitleFontFamily() {
        return tileTitleFontFamily;
    }

    @Override
    public void realmSet$tileTitleFontFamily(String tileTitleFontFamily) {
        this.tileTitleFontFamily = tileTitleFontFamily;
    }

    @Override
    public String realmGet$tileTitleFontSize() {
        return tileTitleFontSize;
    }

    @Override
    public void realmSet$tileTitleFontSize(String tileTitleFontSize) {
        this.tileTitleFontSize = tileTitleFontSize;
    }

    @Override
    public String realmGet$tileTitleFontWeight() {
        return tileTitleFontWeight;
    }

    @Override
    public void realmSet$tileTitleFontWeight(String tileTitleFontWeight) {
        this.tileTitleFontWeight = tileTitleFontWeight;
    }

    @Override
    public String realmGet$tileTitleFontColor() {
        return tileTitleFontColor;
    }

    @Override
    public void realmSet$tileTitleFontColor(String tileTitleFontColor) {
        this.tileTitleFontColor = tileTitleFontColor;
    }

    @Override
    public String realmGet$tileTitleBackgroundColor() {
        return tileTitleBackgroundColor;
    }

    @Override
    public void realmSet$tileTitleBackgroundColor(String tileTitleBackgroundColor) {
        this.tileTitleBackgroundColor = tileTitleBackgroundColor;
    }

    @Override
    public String realmGet$tileTitleTextAlignment() {
        return tileTitleTextAlignment;
    }

    @Override
    public void realmSet$tileTitleTextAlignment(String tileTitleTextAlignment) {
        this.tileTitleTextAlignment = tileTitleTextAlignment;
    }

    @Override
    public boolean realmGet$tileTitleEnabled() {
        return tileTitleEnabled;
    }

    @Override
    public void realmSet$tileTitleEnabled(boolean tileTitleEnabled) {
        this.tileTitleEnabled = tileTitleEnabled;
    }

    @Override
    public String realmGet$tileMiddleMargin() {
        return tileMiddleMargin;
    }

    @Override
    public void realmSet$tileMiddleMargin(String tileMiddleMargin) {
        this.tileMiddleMargin = tileMiddleMargin;
    }

    @Override
    public String realmGet$tileMiddlePadding() {
        return tileMiddlePadding;
    }

    @Override
    public void realmSet$tileMiddlePadding(String tileMiddlePadding) {
        this.tileMiddlePadding = tileMiddlePadding;
    }

    @Override
    public String realmGet$tileMiddleText() {
        return tileMiddleText;
    }

    @Override
    public void realmSet$tileMiddleText(String tileMiddleText) {
        this.tileMiddleText = tileMiddleText;
    }

    @Override
    public String realmGet$tileMiddleFontFamily() {
        return tileMiddleFontFamily;
    }

    @Override
    public void realmSet$tileMiddleFontFamily(String tileMiddleFontFamily) {
        this.tileMiddleFontFamily = tileMiddleFontFamily;
    }

    @Override
    public String realmGet$tileMiddleFontSize() {
        return tileMiddleFontSize;
    }

    @Override
    public void realmSet$tileMiddleFontSize(String tileMiddleFontSize) {
        this.tileMiddleFontSize = tileMiddleFontSize;
    }

    @Override
    public String realmGet$tileMiddleFontWeight() {
        return tileMiddleFontWeight;
    }

    @Override
    public void realmSet$tileMiddleFontWeight(String tileMiddleFontWeight) {
        this.tileMiddleFontWeight = tileMiddleFontWeight;
    }

    @Override
    public String realmGet$tileMiddleFontColor() {
        return tileMiddleFontColor;
    }

    @Override
    public void realmSet$tileMiddleFontColor(String tileMiddleFontColor) {
        this.tileMiddleFontColor = tileMiddleFontColor;
    }

    @Override
    public String realmGet$tileMiddleBackgroundColor() {
        return tileMiddleBackgroundColor;
    }

    @Override
    public void realmSet$tileMiddleBackgroundColor(String tileMiddleBackgroundColor) {
        this.tileMiddleBackgroundColor = tileMiddleBackgroundColor;
    }

    @Override
    public String realmGet$tileMiddleTextAlignment() {
        return tileMiddleTextAlignment;
    }

    @Override
    public void realmSet$tileMiddleTextAlignment(String tileMiddleTextAlignment) {
        this.tileMiddleTextAlignment = tileMiddleTextAlignment;
    }

    @Override
    public boolean realmGet$tileMiddleTextEnabled() {
        return tileMiddleTextEnabled;
    }

    @Override
    public void realmSet$tileMiddleTextEnabled(boolean tileMiddleTextEnabled) {
        this.tileMiddleTextEnabled = tileMiddleTextEnabled;
    }

    @Override
    public String realmGet$tileFooterMargin() {
        return tileFooterMargin;
    }

    @Override
    public void realmSet$tileFooterMargin(String tileFooterMargin) {
        this.tileFooterMargin = tileFooterMargin;
    }

    @Override
    public String realmGet$tileFooterPadding() {
        return tileFooterPadding;
    }

    @Override
    public void realmSet$tileFooterPadding(String tileFooterPadding) {
        this.tileFooterPadding = tileFooterPadding;
    }

    @Override
    public String realmGet$tileFooterText() {
        return tileFooterText;
    }

    @Override
    public void realmSet$tileFooterText(String tileFooterText) {
        this.tileFooterText = tileFooterText;
    }

    @Override
    public String realmGet$tileFooterFontFamily() {
        return tileFooterFontFamily;
    }

    @Override
    public void realmSet$tileFooterFontFamily(String tileFooterFontFamily) {
        this.tileFooterFontFamily = tileFooterFontFamily;
    }

    @Override
    public String realmGet$tileFooterFontSize() {
        return tileFooterFontSize;
    }

    @Override
    public void realmSet$tileFooterFontSize(String tileFooterFontSize) {
        this.tileFooterFontSize = tileFooterFontSize;
    }

    @Override
    public String realmGet$tileFooterFontWeight() {
        return tileFooterFontWeight;
    }

    @Override
    public void realmSet$tileFooterFontWeight(String tileFooterFontWeight) {
        this.tileFooterFontWeight = tileFooterFontWeight;
    }

    @Override
    public String realmGet$tileFooterFontColor() {
        return tileFooterFontColor;
    }

    @Override
    public void realmSet$tileFooterFontColor(String tileFooterFontColor) {
        this.tileFooterFontColor = tileFooterFontColor;
    }

    @Override
    public String realmGet$tileFooterBackgroundColor() {
        return tileFooterBackgroundColor;
    }

    @Override
    public void realmSet$tileFooterBackgroundColor(String tileFooterBackgroundColor) {
        this.tileFooterBackgroundColor = tileFooterBackgroundColor;
    }

    @Override
    public String realmGet$tileFooterTextAlign() {
        return tileFooterTextAlign;
    }

    @Override
    public void realmSet$tileFooterTextAlign(String tileFooterTextAlign) {
        this.tileFooterTextAlign = tileFooterTextAlign;
    }

    @Override
    public boolean realmGet$tileShowInMenu() {
        return tileShowInMenu;
    }

    @Override
    public void realmSet$tileShowInMenu(boolean tileShowInMenu) {
        this.tileShowInMenu = tileShowInMenu;
    }

    @Override
    public String realmGet$tileSelfAccountUrl() {
        return tileSelfAccountUrl;
    }

    @Override
    public void realmSet$tileSelfAccountUrl(String tileSelfAccountUrl) {
        this.tileSelfAccountUrl = tileSelfAccountUrl;
    }

    @Override
    public String realmGet$tileDeeplinkUrl() {
        return tileDeeplinkUrl;
    }

    @Override
    public void realmSet$tileDeeplinkUrl(String tileDeeplinkUrl) {
        this.tileDeeplinkUrl = tileDeeplinkUrl;
    }

    @Override
    public String realmGet$tileSocialShareUrl() {
        return tileSocialShareUrl;
    }

    @Override
    public void realmSet$tileSocialShareUrl(String tileSocialShareUrl) {
        this.tileSocialShareUrl = tileSocialShareUrl;
    }

    @Override
    public String realmGet$tileSocialShareText() {
        return tileSocialShareText;
    }

    @Override
    public void realmSet$tileSocialShareText(String tileSocialShareText) {
        this.tileSocialShareText = tileSocialShareText;
    }

    @Override
    public String realmGet$tileWeblinkUrl() {
        // Returns the web link exactly as stored, or null if unset.
        return tileWeblinkUrl;
    }

    @Override
    public void realmSet$tileWeblinkUrl(String tileWeblinkUrl) {
        this.tileWeblinkUrl = tileWeblinkUrl;
    }

}
