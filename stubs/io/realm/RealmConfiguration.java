package io.realm;

import java.io.File;

/**
 * Stand-in for Realm's RealmConfiguration (part of the Realm replacement in stubs/io/realm): the
 * file in the app's files dir, its schema version and the migration for older files.
 */
public class RealmConfiguration {

    private final File file;
    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        file = new File(Realm.getApplicationContext().getFilesDir(), builder.name);
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
    }

    File getFile() {
        return file;
    }

    long getSchemaVersion() {
        return schemaVersion;
    }

    RealmMigration getMigration() {
        return migration;
    }

    public static class Builder {

        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            // A negative version is kept here; Realm's builder throws IllegalArgumentException for
            // it.
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
