package com.syterel.com.android.migym.util.file;

import android.content.Context;

import com.syterel.com.android.migym.util.firebase.FirebaseController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Files of the app, kept in its private "data" directory: the saved auth token map (gym id to
 * token), the notification counters and the device language.
 */
public class FileUtil {

    private static final String DATA_DIRECTORY = "data";
    private static final String MAP_FILE_NAME = "authTokenMap";
    private static final String LANGUAGE_FILE_NAME = "language";

    /**
     * Reads the saved map; an empty map when nothing was saved yet or the file can't be read.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> getMap(Context context) {
        File file = getFile(context, MAP_FILE_NAME);
        // A missing file is the normal first-run case, so it is not reported as an exception.
        if (!file.exists()) {
            return new HashMap<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The cast is unchecked; the keys and values are not checked to be strings here.
            return (Map<String, String>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            FirebaseController.recordException(e);
            return new HashMap<>();
        }
    }

    /**
     * Replaces the saved map with the given one.
     */
    public static void saveHashmap(Context context, Map<String, String> map) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFile(context, MAP_FILE_NAME)))) {
            // Copied into a HashMap, so the stored object is always a HashMap whatever Map type
            // the caller passes, which is what getMap reads back.
            out.writeObject(new HashMap<>(map));
        } catch (IOException e) {
            FirebaseController.recordException(e);
        }
    }

    /**
     * Writes the value as the whole content of the named file.
     */
    public static void saveStringsToFile(String value, String fileName, Context context) {
        // PrintWriter sets an error flag instead of throwing when a write fails, so only a failure
        // to open the file reaches the catch.
        try (PrintWriter writer = new PrintWriter(getFile(context, fileName), "UTF-8")) {
            writer.print(value);
        } catch (IOException e) {
            FirebaseController.recordException(e);
        }
    }

    /**
     * Saves the device language code (for example "en") to the language file.
     */
    public static void setLanguageToFiles(Context context) {
        saveStringsToFile(Locale.getDefault().getLanguage(), LANGUAGE_FILE_NAME, context);
    }

    private static File getFile(Context context, String fileName) {
        // getDir creates the private "data" directory when it does not exist, so no write needs to
        // create it first.
        return new File(context.getDir(DATA_DIRECTORY, Context.MODE_PRIVATE), fileName);
    }
}
