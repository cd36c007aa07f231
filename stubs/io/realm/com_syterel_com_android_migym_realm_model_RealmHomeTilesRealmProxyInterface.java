package io.realm;

/**
 * Stand-in for the Realm-generated proxy interface of RealmHomeTiles.
 */
public interface com_syterel_com_android_migym_realm_model_RealmHomeTilesRealmProxyInterface {

    String realmGet$homeScreenId();

    void realmSet$homeScreenId(String homeScreenId);

    String realmGet$chainId();

    void realmSet$chainId(String chainId);

    String realmGet$homeScreenGymId();

    void realmSet$homeScreenGymId(String homeScreenGymId);

    String realmGet$homeScreenType();

    void realmSet$homeScreenType(String homeScreenType);

    int realmGet$homeScreenColumnsCount();

    void realmSet$homeScreenColumnsCount(int homeScreenColumnsCount);

    String realmGet$homeScreenMainBackgroundColor();

    void realmSet$homeScreenMainBackgroundColor(String homeScreenMainBackgroundColor);

    String realmGet$homeScreenMainBackgroundImage();

    void realmSet$homeScreenMainBackgroundImage(String homeScreenMainBackgroundImage);

    String realmGet$homeScreenMargin();

    void realmSet$homeScreenMargin(String homeScreenMargin);

    boolean realmGet$useDefaultTileIcon();

    void realmSet$useDefaultTileIcon(boolean useDefaultTileIcon);

    String realmGet$tileType();

    void realmSet$tileType(String tileType);

    String realmGet$tilePageIds();

    void realmSet$tilePageIds(String tilePageIds);

    int realmGet$tileHeight();

    void realmSet$tileHeight(int tileHeight);

    int realmGet$tileWidth();

    void realmSet$tileWidth(int tileWidth);

    int realmGet$tileOrder();

    void realmSet$tileOrder(int tileOrder);

    String realmGet$tileBackgroundColor();

    void realmSet$tileBackgroundColor(String tileBackgroundColor);

    String realmGet$tileBackgroundImageUrl();

    void realmSet$tileBackgroundImageUrl(String tileBackgroundImageUrl);

    int realmGet$tileColumnNumber();

    void realmSet$tileColumnNumber(int tileColumnNumber);

    int realmGet$tileRowNumber();

    void realmSet$tileRowNumber(int tileRowNumber);

    String realmGet$tileOnTapUrl();

    void realmSet$tileOnTapUrl(String tileOnTapUrl);

    String realmGet$tileBorderRadius();

    void realmSet$tileBorderRadius(String tileBorderRadius);

    boolean realmGet$tileBorderEnabled();

    void realmSet$tileBorderEnabled(boolean tileBorderEnabled);

    String realmGet$tileBorderWidth();

    void realmSet$tileBorderWidth(String tileBorderWidth);

    String realmGet$tileBorderColor();

    void realmSet$tileBorderColor(String tileBorderColor);

    String realmGet$tileAndroidPackageName();

    void realmSet$tileAndroidPackageName(String tileAndroidPackageName);

    String realmGet$tileIconTop();

    void realmSet$tileIconTop(String tileIconTop);

    String realmGet$tileIconLeft();

    void realmSet$tileIconLeft(String tileIconLeft);

    String realmGet$tileIconUrl();

    void realmSet$tileIconUrl(String tileIconUrl);

    String realmGet$tileIconHeight();

    void realmSet$tileIconHeight(String tileIconHeight);

    String realmGet$tileIconWidth();

    void realmSet$tileIconWidth(String tileIconWidth);

    String realmGet$tileIconHeightInTile();

    void realmSet$tileIconHeightInTile(String tileIconHeightInTile);

    String realmGet$tileTitleText();

    void realmSet$tileTitleText(String tileTitleText);

    String realmGet$tileTitlePadding();

    void realmSet$tileTitlePadding(String tileTitlePadding);

    String realmGet$tileTitleMargin();

    void realmSet$tileTitleMargin(String tileTitleMargin);

    String realmGet$tileTitleFontFamily();

    void realmSet$tileTitleFontFamily(String tileTitleFontFamily);

    String realmGet$tileTitleFontSize();

    void realmSet$tileTitleFontSize(String tileTitleFontSize);

    String realmGet$tileTitleFontWeight();

    void realmSet$tileTitleFontWeight(String tileTitleFontWeight);

    String realmGet$tileTitleFontColor();

    void realmSet$tileTitleFontColor(String tileTitleFontColor);

    String realmGet$tileTitleBackgroundColor();

    void realmSet$tileTitleBackgroundColor(String tileTitleBackgroundColor);

    String realmGet$tileTitleTextAlignment();

    void realmSet$tileTitleTextAlignment(String tileTitleTextAlignment);

    boolean realmGet$tileTitleEnabled();

    void realmSet$tileTitleEnabled(boolean tileTitleEnabled);

    String realmGet$tileMiddleMargin();

    void realmSet$tileMiddleMargin(String tileMiddleMargin);

    String realmGet$tileMiddlePadding();

    void realmSet$tileMiddlePadding(String tileMiddlePadding);

    String realmGet$tileMiddleText();

    void realmSet$tileMiddleText(String tileMiddleText);

    String realmGet$tileMiddleFontFamily();

    void realmSet$tileMiddleFontFamily(String tileMiddleFontFamily);

    String realmGet$tileMiddleFontSize();

    void realmSet$tileMiddleFontSize(String tileMiddleFontSize);

    String realmGet$tileMiddleFontWeight();

    void realmSet$tileMiddleFontWeight(String tileMiddleFontWeight);

    String realmGet$tileMiddleFontColor();

    void realmSet$tileMiddleFontColor(String tileMiddleFontColor);

    String realmGet$tileMiddleBackgroundColor();

    void realmSet$tileMiddleBackgroundColor(String tileMiddleBackgroundColor);

    String realmGet$tileMiddleTextAlignment();

    void realmSet$tileMiddleTextAlignment(String tileMiddleTextAlignment);

    boolean realmGet$tileMiddleTextEnabled();

    void realmSet$tileMiddleTextEnabled(boolean tileMiddleTextEnabled);

    String realmGet$tileFooterMargin();

    void realmSet$tileFooterMargin(String tileFooterMargin);

    String realmGet$tileFooterPadding();

    void realmSet$tileFooterPadding(String tileFooterPadding);

    String realmGet$tileFooterText();

    void realmSet$tileFooterText(String tileFooterText);

    String realmGet$tileFooterFontFamily();

    void realmSet$tileFooterFontFamily(String tileFooterFontFamily);

    String realmGet$tileFooterFontSize();

    void realmSet$tileFooterFontSize(String tileFooterFontSize);

    String realmGet$tileFooterFontWeight();

    void realmSet$tileFooterFontWeight(String tileFooterFontWeight);

    String realmGet$tileFooterFontColor();

    void realmSet$tileFooterFontColor(String tileFooterFontColor);

    String realmGet$tileFooterBackgroundColor();

    void realmSet$tileFooterBackgroundColor(String tileFooterBackgroundColor);

    String realmGet$tileFooterTextAlign();

    void realmSet$tileFooterTextAlign(String tileFooterTextAlign);

    boolean realmGet$tileShowInMenu();

    void realmSet$tileShowInMenu(boolean tileShowInMenu);

    String realmGet$tileSelfAccountUrl();

    void realmSet$tileSelfAccountUrl(String tileSelfAccountUrl);

    String realmGet$tileDeeplinkUrl();

    void realmSet$tileDeeplinkUrl(String tileDeeplinkUrl);

    String realmGet$tileSocialShareUrl();

    void realmSet$tileSocialShareUrl(String tileSocialShareUrl);

    String realmGet$tileSocialShareText();

    void realmSet$tileSocialShareText(String tileSocialShareText);

    String realmGet$tileWeblinkUrl();

    void realmSet$tileWeblinkUrl(String tileWeblinkUrl);
}
