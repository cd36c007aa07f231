package com.syterel.com.android.migym.util.miscellaneous;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;
import android.util.Xml;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Applies the app settings bundled in assets/AppSettings.plist at start-up.
 * <p>
 * The file is a property list with one dict of the app's settings (strings, integers, true and
 * false). Each setting is saved in the default shared preferences as text under "setting_" + its
 * name, where GymConfig and Preferences read it. A single-chain app names its chain there
 * ("chain_id", "current_chain_name"); an aggregate app ("aggregate_app" true) leaves the chain to
 * the gym the user picks.
 */
public class StartUpManager {

    private static final String SETTINGS_FILE_NAME = "AppSettings.plist";

    private final AssetManager assetManager;

    public StartUpManager(Context context) {
        this.assetManager = context.getAssets();
    }

    public void selectAppSettingsFromPlist(Context context) {
        Map<String, String> settings = readSettings();

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        for (Map.Entry<String, String> setting : settings.entrySet()) {
            // Every value is stored as text, numbers and true/false included.
            editor.putString("setting_" + setting.getKey(), setting.getValue());
        }
        editor.apply();

        // apply() updates the in-memory preferences at once, so reads made here already see the
        // settings written above.
        if (!Preferences.isAggregateApp(context)) {
            GymConfig gymConfig = GymConfig.getInstance();
            // A key missing from the file gives null here.
            gymConfig.chain_ID(settings.get("chain_id"));
            gymConfig.currentChainName(settings.get("current_chain_name"));
        }
    }

    /**
     * Reads the key/value pairs of the settings file's dict; true and false are read as "true"
     * and "false".
     */
    private Map<String, String> readSettings() {
        Map<String, String> settings = new HashMap<>();
        // A missing or malformed file is only logged. The pairs read before the failure are still
        // applied, and there may be none.
        try (InputStream in = assetManager.open(SETTINGS_FILE_NAME)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // This holds the last key seen, and the next value tag is stored under it. A value
            // that comes before any key is stored under null, and so saved as "setting_null".
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                switch (parser.getName()) {
                    case "key":
                        // nextText() moves the parser to the closing tag, so the loop goes on
                        // after this element.
                        key = parser.nextText();
                        break;
                    case "string":
                    case "integer":
                    case "real":
                        settings.put(key, parser.nextText());
                        break;
                    case "true":
                    case "false":
                        // true and false are empty tags, so the tag name itself is the value.
                        settings.put(key, parser.getName());
                        break;
                    // Container tags such as plist, dict and array carry no value and are passed
                    // over.
                    default:
                        break;
                }
            }
        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
        }
        return settings;
    }
}
