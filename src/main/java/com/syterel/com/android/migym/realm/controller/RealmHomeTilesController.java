/*
 * Turns a home screens response into one RealmHomeTiles row per tile, copying each screen's own
 * fields onto every tile row of that screen, then turns stored rows back into text maps sorted by
 * tile order for the home screen, and resolves tile type names to AbstractTile.TileType. Parsing
 * walks screens in response order and tiles within each screen, so rows come out grouped by
 * screen. Every member is static and no state is shared between calls, so the three public methods
 * can be called in any order; only getHomeTilesMap depends on the tile order that parsing stored.
 */
package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.realm.dbhelper.RealmHomeTilesDBHelper;
import com.syterel.com.android.migym.realm.model.RealmHomeTiles;
import com.syterel.com.android.migym.view.tiles.AbstractTile;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the home screens of a chain into one row per tile, hands the tiles to the home screen as
 * maps, and maps a tile type name to its AbstractTile.TileType.
 */
public class RealmHomeTilesController {
    /**
     * Key of the top-level array of screens; a response without it parses to an empty list rather
     * than failing.
     */
    private static final String JSON_ARRAY_HOME_SCREENS = "homeScreens";

    /**
     * Every member is static and nothing in the class creates or uses an instance.
     */
    RealmHomeTilesController() {}

    /**
     * Function to parse the JSON string and return the list of HomeTiles Object List. Each home
     * screen carries its tiles in a homeTiles array; every tile row also gets its screen's fields.
     *
     * @param jsonString JSON string returned by the API
     * @return ArrayList<RealmObject> return the list of RealmHomeTiles objects
     */
    public static ArrayList<RealmObject> getHomeTilesObjectListFromJson(String jsonString) {
        // Rows are added screen by screen, and within a screen tile by tile, so this list keeps
        // response order; sorting by tile order happens only in getHomeTilesMap.
        ArrayList<RealmObject> homeTilesList = new ArrayList<>();
        try {
            // Text that is not a JSON object throws JSONException here, which the catch below
            // turns into an empty result.
            JSONObject jsonObjectHomeScreens = new JSONObject(jsonString);
            if (jsonObjectHomeScreens.has(JSON_ARRAY_HOME_SCREENS)) {
                // getJSONArray throws when the value under the key is not an array, so that case
                // also ends in an empty list.
                JSONArray jsonArrayHomeScreens = jsonObjectHomeScreens.getJSONArray(JSON_ARRAY_HOME_SCREENS);
                for (int i = 0; i < jsonArrayHomeScreens.length(); i++) {
                    // getJSONObject throws when a screen entry is not an object; rows from the
                    // screens before it stay in the list, because the catch sits outside both
                    // loops.
                    JSONObject jsonHomeScreen = jsonArrayHomeScreens.getJSONObject(i);
                    // A screen without tiles adds no rows.
                    JSONArray jsonArrayTiles = jsonHomeScreen.optJSONArray(RealmHomeTilesDBHelper.COLUMN_NAME_HOME_TILES);
                    // optJSONArray gives null both when the key is missing and when its value is
                    // not an array; the null test in the loop condition skips such a screen
                    // instead of throwing.
                    for (int j = 0; jsonArrayTiles != null && j < jsonArrayTiles.length(); j++) {
                        // A tile entry that is not an object throws here and stops parsing,
                        // keeping every row already added, including earlier tiles of this same
                        // screen.
                        JSONObject jsonTile = jsonArrayTiles.getJSONObject(j);
                        // One row per tile; a screen with three tiles yields three rows that carry
                        // the same home screen id and screen fields.
                        RealmHomeTiles objRealmHomeTiles = new RealmHomeTiles();
                        // A null gym id reads as "null", which the DAO matches as the chain's
                        // default screen ("Null").
                        objRealmHomeTiles.setHomeScreenId(jsonHomeScreen.optString(RealmHomeTilesDBHelper.COLUMN_NAME_HOME_SCREEN_ID));
                        // This and the next seven fields are read from the screen object, not the
                        // tile, and are therefore repeated on each of the screen's rows.
                        objRealmHomeTiles.setChainId(jsonHomeScreen.optString(RealmHomeTilesDBHelper.COLUMN_NAME_CHAIN_ID));
                        objRealmHomeTiles.setHomeScreenGymId(jsonHomeScreen.optString(RealmHomeTilesDBHelper.COLUMN_NAME_HOME_SCREEN_GYM_ID));
                        objRealmHomeTiles.setHomeScreenType(jsonHomeScreen.optString(RealmHomeTilesDBHelper.COLUMN_NAME_HOME_SCREEN_TYPE));
                        // optInt gives 0 when the key is missing or its value cannot be read as a
                        // number.
                        objRealmHomeTiles.setHomeScreenColumnsCount(jsonHomeScreen.optInt(RealmHomeTilesDBHelper.COLUMN_NAME_HOME_SCREEN_COLUMNS_COUNT));
                        objRealmHomeTiles.setHomeScreenMainBackgroundColor(jsonHomeScreen.optString(RealmHomeTilesDBHelper.COLUMN_NAME_HOME_SCREEN_MAIN_BACKGROUND_COLOR));
                        objRealmHomeTiles.setHomeScreenMainBackgroundImage(jsonHomeScreen.optString(RealmHomeTilesDBHelper.COLUMN_NAME_HOME_SCREEN_MAIN_BACKGROUND_IMAGE));
                        objRealmHomeTiles.setHomeScreenMargin(jsonHomeScreen.optString(RealmHomeTilesDBHelper.COLUMN_NAME_HOME_SCREEN_MARGIN));
                        // optBoolean gives false when the key is missing, so only an explicit true
                        // turns the default icon on.
                        objRealmHomeTiles.setUseDefaultTileIcon(jsonHomeScreen.optBoolean(RealmHomeTilesDBHelper.COLUMN_NAME_USE_DEFAULT_TILE_ICON));
                        // A missing type becomes the empty string, which getTileType later maps to
                        // UNKNOWN because no enum name is empty.
                        objRealmHomeTiles.setTileType(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TYPE));
                        // The page ids are kept as one string exactly as sent; no splitting
                        // happens here.
                        objRealmHomeTiles.setTilePageIds(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_PAGE_IDS));
                        objRealmHomeTiles.setTileHeight(jsonTile.optInt(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_HEIGHT));
                        objRealmHomeTiles.setTileWidth(jsonTile.optInt(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_WIDTH));
                        // Drives the sort in getHomeTilesMap; a missing order reads as 0 and so
                        // ties with any tile whose order really is 0.
                        objRealmHomeTiles.setTileOrder(jsonTile.optInt(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_ORDER));
                        objRealmHomeTiles.setTileBackgroundColor(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_BACKGROUND_COLOR));
                        objRealmHomeTiles.setTileBackgroundImageUrl(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_BACKGROUND_IMAGE_URL));
                        // Grid position within the screen; a missing column or row number reads as
                        // 0.
                        objRealmHomeTiles.setTileColumnNumber(jsonTile.optInt(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_COLUMN_NUMBER));
                        objRealmHomeTiles.setTileRowNumber(jsonTile.optInt(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_ROW_NUMBER));
                        objRealmHomeTiles.setTileOnTapUrl(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_ON_TAP_URL));
                        // Border and layout sizes stay strings, so whatever unit or format the
                        // server sends is passed on unchanged; a numeric value becomes its text,
                        // e.g. 4 becomes "4".
                        objRealmHomeTiles.setTileBorderRadius(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_BORDER_RADIUS));
                        // Absent means false, so the border is enabled only when the response says
                        // so.
                        objRealmHomeTiles.setTileBorderEnabled(jsonTile.optBoolean(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_BORDER_ENABLED));
                        objRealmHomeTiles.setTileBorderWidth(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_BORDER_WIDTH));
                        objRealmHomeTiles.setTileBorderColor(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_BORDER_COLOR));
                        objRealmHomeTiles.setTileAndroidPackageName(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_ANDROID_PACKAGE_NAME));
                        objRealmHomeTiles.setTileIconTop(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_ICON_TOP));
                        objRealmHomeTiles.setTileIconLeft(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_ICON_LEFT));
                        objRealmHomeTiles.setTileIconUrl(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_ICON_URL));
                        // Icon sizes, like the other dimensions, are stored as text and not
                        // checked for being numbers.
                        objRealmHomeTiles.setTileIconHeight(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_ICON_HEIGHT));
                        objRealmHomeTiles.setTileIconWidth(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_ICON_WIDTH));
                        objRealmHomeTiles.setTileIconHeightInTile(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_ICON_HEIGHT_IN_TILE));
                        objRealmHomeTiles.setTileTitleText(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TITLE_TEXT));
                        objRealmHomeTiles.setTileTitlePadding(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TITLE_PADDING));
                        objRealmHomeTiles.setTileTitleMargin(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TITLE_MARGIN));
                        objRealmHomeTiles.setTileTitleFontFamily(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TITLE_FONT_FAMILY));
                        objRealmHomeTiles.setTileTitleFontSize(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TITLE_FONT_SIZE));
                        objRealmHomeTiles.setTileTitleFontWeight(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TITLE_FONT_WEIGHT));
                        objRealmHomeTiles.setTileTitleFontColor(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TITLE_FONT_COLOR));
                        objRealmHomeTiles.setTileTitleBackgroundColor(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TITLE_BACKGROUND_COLOR));
                        objRealmHomeTiles.setTileTitleTextAlignment(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TITLE_TEXT_ALIGNMENT));
                        // Missing reads as false, as with every optBoolean flag in this loop.
                        objRealmHomeTiles.setTileTitleEnabled(jsonTile.optBoolean(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TITLE_ENABLED));
                        objRealmHomeTiles.setTileMiddleMargin(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_MIDDLE_MARGIN));
                        objRealmHomeTiles.setTileMiddlePadding(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_MIDDLE_PADDING));
                        objRealmHomeTiles.setTileMiddleText(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_MIDDLE_TEXT));
                        objRealmHomeTiles.setTileMiddleFontFamily(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_MIDDLE_FONT_FAMILY));
                        objRealmHomeTiles.setTileMiddleFontSize(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_MIDDLE_FONT_SIZE));
                        objRealmHomeTiles.setTileMiddleFontWeight(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_MIDDLE_FONT_WEIGHT));
                        objRealmHomeTiles.setTileMiddleFontColor(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_MIDDLE_FONT_COLOR));
                        objRealmHomeTiles.setTileMiddleBackgroundColor(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_MIDDLE_BACKGROUND_COLOR));
                        objRealmHomeTiles.setTileMiddleTextAlignment(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_MIDDLE_TEXT_ALIGNMENT));
                        // Same false default when the key is absent.
                        objRealmHomeTiles.setTileMiddleTextEnabled(jsonTile.optBoolean(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_MIDDLE_TEXT_ENABLED));
                        objRealmHomeTiles.setTileFooterMargin(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_FOOTER_MARGIN));
                        objRealmHomeTiles.setTileFooterPadding(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_FOOTER_PADDING));
                        objRealmHomeTiles.setTileFooterText(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_FOOTER_TEXT));
                        objRealmHomeTiles.setTileFooterFontFamily(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_FOOTER_FONT_FAMILY));
                        objRealmHomeTiles.setTileFooterFontSize(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_FOOTER_FONT_SIZE));
                        objRealmHomeTiles.setTileFooterFontWeight(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_FOOTER_FONT_WEIGHT));
                        objRealmHomeTiles.setTileFooterFontColor(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_FOOTER_FONT_COLOR));
                        objRealmHomeTiles.setTileFooterBackgroundColor(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_FOOTER_BACKGROUND_COLOR));
                        objRealmHomeTiles.setTileFooterTextAlign(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_FOOTER_TEXT_ALIGN));
                        // The menu flag is false unless the tile sets it.
                        objRealmHomeTiles.setTileShowInMenu(jsonTile.optBoolean(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_SHOW_IN_MENU));
                        objRealmHomeTiles.setTileSelfAccountUrl(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_SELF_ACCOUNT_URL));
                        objRealmHomeTiles.setTileDeeplinkUrl(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_DEEP_LINK_URL));
                        objRealmHomeTiles.setTileSocialShareUrl(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_SOCIAL_SHARE_URL));
                        objRealmHomeTiles.setTileSocialShareText(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_SOCIAL_SHARE_TEXT));
                        objRealmHomeTiles.setTileWeblinkUrl(jsonTile.optString(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_WEB_LINK_URL));
                        // The opt getters above never throw, so once getJSONObject has succeeded
                        // the row is always complete before it is added.
                        homeTilesList.add(objRealmHomeTiles);
                    }
                }
            }
        } catch (JSONException e) {
            // The exception is only printed and not rethrown; the caller receives the rows built
            // before the failure, which is the empty list when the text itself was not valid JSON.
            e.printStackTrace();
        }
        // Never null; an empty list stands for a missing array, invalid JSON or a response without
        // tiles.
        return homeTilesList;
    }

    /**
     * Returns one map per tile, keyed by the RealmHomeTiles column names with every value as text,
     * in tile order.
     */
    public static List<Map<String, String>> getHomeTilesMap(ArrayList<RealmHomeTiles> homeTiles) {
        // The input is copied so that sorting does not reorder the caller's list.
        ArrayList<RealmHomeTiles> sortedTiles = new ArrayList<>(homeTiles);
        // List.sort is stable, so tiles with equal order keep their input order; e.g. orders 2, 0
        // and a missing order (0) come out as the 0 tile, then the missing one, then the 2 tile.
        sortedTiles.sort(Comparator.comparingInt(RealmHomeTiles::getTileOrder));
        List<Map<String, String>> tileMaps = new ArrayList<>();
        for (RealmHomeTiles tile : sortedTiles) {
            // A fresh HashMap per tile, so the maps share no entries; HashMap keeps no key order,
            // so readers must look values up by column name.
            Map<String, String> tileMap = new HashMap<>();
            // Keys are the same column name constants used when parsing, so a map key names the
            // field it was parsed from.
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_HOME_SCREEN_ID, tile.getHomeScreenId());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_CHAIN_ID, tile.getChainId());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_HOME_SCREEN_GYM_ID, tile.getHomeScreenGymId());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_HOME_SCREEN_TYPE, tile.getHomeScreenType());
            // Ints are written as decimal text, e.g. a column count of 3 becomes "3"; readers must
            // parse them back.
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_HOME_SCREEN_COLUMNS_COUNT, String.valueOf(tile.getHomeScreenColumnsCount()));
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_HOME_SCREEN_MAIN_BACKGROUND_COLOR, tile.getHomeScreenMainBackgroundColor());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_HOME_SCREEN_MAIN_BACKGROUND_IMAGE, tile.getHomeScreenMainBackgroundImage());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_HOME_SCREEN_MARGIN, tile.getHomeScreenMargin());
            // Booleans become the text "true" or "false".
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_USE_DEFAULT_TILE_ICON, String.valueOf(tile.isUseDefaultTileIcon()));
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TYPE, tile.getTileType());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_PAGE_IDS, tile.getTilePageIds());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_HEIGHT, String.valueOf(tile.getTileHeight()));
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_WIDTH, String.valueOf(tile.getTileWidth()));
            // The order is written back as text as well, though the list is already sorted by it.
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_ORDER, String.valueOf(tile.getTileOrder()));
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_BACKGROUND_COLOR, tile.getTileBackgroundColor());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_BACKGROUND_IMAGE_URL, tile.getTileBackgroundImageUrl());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_COLUMN_NUMBER, String.valueOf(tile.getTileColumnNumber()));
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_ROW_NUMBER, String.valueOf(tile.getTileRowNumber()));
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_ON_TAP_URL, tile.getTileOnTapUrl());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_BORDER_RADIUS, tile.getTileBorderRadius());
            // Written as "true" or "false" like every other boolean flag in the map.
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_BORDER_ENABLED, String.valueOf(tile.isTileBorderEnabled()));
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_BORDER_WIDTH, tile.getTileBorderWidth());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_BORDER_COLOR, tile.getTileBorderColor());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_ANDROID_PACKAGE_NAME, tile.getTileAndroidPackageName());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_ICON_TOP, tile.getTileIconTop());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_ICON_LEFT, tile.getTileIconLeft());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_ICON_URL, tile.getTileIconUrl());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_ICON_HEIGHT, tile.getTileIconHeight());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_ICON_WIDTH, tile.getTileIconWidth());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_ICON_HEIGHT_IN_TILE, tile.getTileIconHeightInTile());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TITLE_TEXT, tile.getTileTitleText());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TITLE_PADDING, tile.getTileTitlePadding());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TITLE_MARGIN, tile.getTileTitleMargin());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TITLE_FONT_FAMILY, tile.getTileTitleFontFamily());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TITLE_FONT_SIZE, tile.getTileTitleFontSize());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TITLE_FONT_WEIGHT, tile.getTileTitleFontWeight());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TITLE_FONT_COLOR, tile.getTileTitleFontColor());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TITLE_BACKGROUND_COLOR, tile.getTileTitleBackgroundColor());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TITLE_TEXT_ALIGNMENT, tile.getTileTitleTextAlignment());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_TITLE_ENABLED, String.valueOf(tile.isTileTitleEnabled()));
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_MIDDLE_MARGIN, tile.getTileMiddleMargin());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_MIDDLE_PADDING, tile.getTileMiddlePadding());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_MIDDLE_TEXT, tile.getTileMiddleText());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_MIDDLE_FONT_FAMILY, tile.getTileMiddleFontFamily());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_MIDDLE_FONT_SIZE, tile.getTileMiddleFontSize());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_MIDDLE_FONT_WEIGHT, tile.getTileMiddleFontWeight());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_MIDDLE_FONT_COLOR, tile.getTileMiddleFontColor());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_MIDDLE_BACKGROUND_COLOR, tile.getTileMiddleBackgroundColor());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_MIDDLE_TEXT_ALIGNMENT, tile.getTileMiddleTextAlignment());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_MIDDLE_TEXT_ENABLED, String.valueOf(tile.isTileMiddleTextEnabled()));
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_FOOTER_MARGIN, tile.getTileFooterMargin());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_FOOTER_PADDING, tile.getTileFooterPadding());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_FOOTER_TEXT, tile.getTileFooterText());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_FOOTER_FONT_FAMILY, tile.getTileFooterFontFamily());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_FOOTER_FONT_SIZE, tile.getTileFooterFontSize());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_FOOTER_FONT_WEIGHT, tile.getTileFooterFontWeight());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_FOOTER_FONT_COLOR, tile.getTileFooterFontColor());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_FOOTER_BACKGROUND_COLOR, tile.getTileFooterBackgroundColor());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_FOOTER_TEXT_ALIGN, tile.getTileFooterTextAlign());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_SHOW_IN_MENU, String.valueOf(tile.isTileShowInMenu()));
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_SELF_ACCOUNT_URL, tile.getTileSelfAccountUrl());
            // The deep link getter and the map key use different spellings of the field name but
            // refer to the same value.
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_DEEP_LINK_URL, tile.getTileDeeplinkUrl());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_SOCIAL_SHARE_URL, tile.getTileSocialShareUrl());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_SOCIAL_SHARE_TEXT, tile.getTileSocialShareText());
            tileMap.put(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_WEB_LINK_URL, tile.getTileWeblinkUrl());
            // Maps are appended in sorted order, so list position matches tile order.
            tileMaps.add(tileMap);
        }
        // Empty when the input list is empty.
        return tileMaps;
    }

    /**
     * Maps a tile type name, in any case, to its TileType; null or an unknown name gives UNKNOWN.
     */
    public static AbstractTile.TileType getTileType(String type) {
        // A null name skips the search and falls through to UNKNOWN.
        if (type != null) {
            for (AbstractTile.TileType tileType : AbstractTile.TileType.values()) {
                // The name is trimmed and uppercased with Locale.US before comparing, so " abc "
                // is compared as "ABC" and the device's language cannot change how letters are
                // uppercased.
                if (tileType.name().equals(type.trim().toUpperCase(Locale.US))) {
                    // Enum names are unique, so at most one constant can match and the first match
                    // is the answer.
                    return tileType;
                }
            }
        }
        // Reached for null, the empty string and any name that no constant matches.
        return AbstractTile.TileType.UNKNOWN;
    }
}
