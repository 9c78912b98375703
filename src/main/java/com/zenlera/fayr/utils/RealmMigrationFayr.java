package com.zenlera.fayr.utils;

/**
 * Holds only the schema version constant and defines no migration steps.
 */
public class RealmMigrationFayr  {
    /**
     * Incremental versioning is used for migration ownership.
     */
    public final static long SCHEMA_VERSION = 1L;

}
