/*
 * Checks that opening a Realm file stored at an older schema version migrates it to the current
 * version and keeps its data. The helper writes the file as JSON with a schema version and one
 * home tile table, then runs the app's Realm initialisation on it. It reads the rewritten file
 * back and checks the version first. Each test starts from a different stored version and asserts
 * which changes were applied and which were skipped.
 */
package com.syterel.com.android.migym.realm.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A DB stored at an older schema version is upgraded to the current one when the app opens it,
 * keeping its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class MiGymRealmMigrationTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The test writes the stored DB to this file, and the app's initialisation reads and rewrites
     * the same file, so the two must agree on the name and the directory.
     */
    private final File dbFile = new File(context.getFilesDir(), "migym.realm");

    /** Writes a DB of the given version holding one home tile row, then opens it as the app does. */
    private JSONObject openStoredDb(long version) throws Exception {
        // Each table has a map of field names to type names, a primary key (none here) and its
        // rows. The one tile row stores the text "Null" as its gym id and has a value for the
        // background colour column that the first step drops.
        String tiles = "{\"fields\":{\"homeScreenGymId\":\"String\",\"tileType\":\"String\",\"homeScreenBackgroundColor\":\"String\"},"
                + "\"primaryKey\":null,\"rows\":[{\"homeScreenGymId\":\"Null\",\"tileType\":\"SCHEDULES\",\"homeScreenBackgroundColor\":\"#fff\"}]}";
        Files.write(dbFile.toPath(), ("{\"schemaVersion\":" + version + ",\"tables\":{\"RealmHomeTiles\":" + tiles + "}}")
                .getBytes(StandardCharsets.UTF_8));
        // Initialisation migrates the file in place. The test then rereads the bytes from disk, so
        // the assertions see what migration left stored and not an in-memory copy.
        new RealmUtil().initialiseRealmDB(context);
        JSONObject db = new JSONObject(new String(Files.readAllBytes(dbFile.toPath()), StandardCharsets.UTF_8));
        // Every caller relies on this check: whatever the starting version, the file must end at
        // the current one.
        assertEquals(MiGymRealmMigration.CURRENT_SCHEMA_VERSION, db.getLong("schemaVersion"));
        return db.getJSONObject("tables");
    }

    @Test
    public void aVersionZeroDbGetsEveryStep() throws Exception {
        JSONObject tables = openStoredDb(0);

        JSONObject tileFields = tables.getJSONObject("RealmHomeTiles").getJSONObject("fields");
        // Starting at 0, the first step removes the old background colour column. The loop then
        // checks the four columns that later steps add.
        assertFalse(tileFields.has("homeScreenBackgroundColor"));
        for (String added : new String[]{"homeScreenMainBackgroundImage", "tileSocialShareUrl", "homeScreenMainBackgroundColor", "homeScreenColumnsCount"}) {
            assertTrue(added, tileFields.has(added));
        }
        // The membership table exists only after migration. Its primary key and the int type of
        // homeScreenClubId-style fields are checked as declared in the stored schema.
        JSONObject membership = tables.getJSONObject("RealmMembershipData");
        assertEquals("encryptedAuthToken", membership.getString("primaryKey"));
        assertEquals("int", membership.getJSONObject("fields").getString("homeClubId"));

        // The tile row written before migration must still be readable through the DAO with its
        // original tile type.
        assertEquals("SCHEDULES", RealmMasterDao.getInstance().getAllHomeTileList("7").get(0).get("tileType"));
    }

    @Test
    public void aVersionOneDbSkipsTheFirstStep() throws Exception {
        JSONObject tables = openStoredDb(1);

        JSONObject tileFields = tables.getJSONObject("RealmHomeTiles").getJSONObject("fields");
        // Starting at 1, the background colour column survives, yet the last step's column count
        // is still added.
        assertTrue(tileFields.has("homeScreenBackgroundColor"));
        assertTrue(tileFields.has("homeScreenColumnsCount"));
        assertTrue(tables.has("RealmMembershipData"));
    }

    @Test
    public void aVersionThreeDbOnlyGetsTheColumnCount() throws Exception {
        JSONObject tables = openStoredDb(3);

        JSONObject tileFields = tables.getJSONObject("RealmHomeTiles").getJSONObject("fields");
        // From 3, only the column count is added. The share URL column and the membership table,
        // added by earlier steps, stay absent. The existing row gets 0 as its count.
        assertTrue(tileFields.has("homeScreenColumnsCount"));
        assertFalse(tileFields.has("tileSocialShareUrl"));
        assertFalse(tables.has("RealmMembershipData"));
        assertEquals(0, tables.getJSONObject("RealmHomeTiles").getJSONArray("rows").getJSONObject(0).getInt("homeScreenColumnsCount"));
    }
}
