/*
 * Stands in for the phone's contacts provider (authority com.android.contacts), which Robolectric does
 * not have: raw contacts with their name and phone data rows, kept in an in-memory SQLite database, and
 * read back through the Contacts and Phone tables the way ContactsContract names them. Register it with
 * Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY).
 */
package com.zenlera.fayr.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

public class PhoneContacts extends ContentProvider {
    private static final int RAW_CONTACTS = 1;
    private static final int DATA = 2;
    private static final int CONTACTS = 3;
    private static final int PHONES = 4;
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only these four paths match; item URIs such as contacts/# or raw_contacts/#, and the
        // filter paths the phone's provider answers, make table() throw IllegalArgumentException.
        URIS.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW_CONTACTS);
        URIS.addURI(ContactsContract.AUTHORITY, "data", DATA);
        URIS.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
        URIS.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type TEXT, account_name TEXT)");
        // Data has only data1 to data3, fewer than the phone's provider, so inserting any other
        // column throws.
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
                + " mimetype TEXT NOT NULL, data1 TEXT, data2 TEXT, data3 TEXT)");
        // One contact per raw contact; its display name is the name row, else the first phone number.
        db.execSQL("CREATE VIEW contacts AS SELECT r._id AS _id, 'local-' || r._id AS lookup,"
                + " COALESCE((SELECT data1 FROM data WHERE raw_contact_id = r._id AND mimetype = '" + StructuredName.CONTENT_ITEM_TYPE + "' ORDER BY _id LIMIT 1),"
                + " (SELECT data1 FROM data WHERE raw_contact_id = r._id AND mimetype = '" + Phone.CONTENT_ITEM_TYPE + "' ORDER BY _id LIMIT 1)) AS display_name,"
                + " EXISTS (SELECT 1 FROM data WHERE raw_contact_id = r._id AND mimetype = '" + Phone.CONTENT_ITEM_TYPE + "') AS has_phone_number"
                + " FROM raw_contacts r");
        // Contacts and phones are SQLite views without triggers, so update or delete through those
        // URIs fails, whereas the phone's provider lets a contact be deleted.
        db.execSQL("CREATE VIEW phones AS SELECT d._id AS _id, d.raw_contact_id AS raw_contact_id, c._id AS contact_id, d.mimetype AS mimetype,"
                + " d.data1 AS data1, d.data2 AS data2, d.data3 AS data3, c.display_name AS display_name, c.has_phone_number AS has_phone_number,"
                + " c.lookup AS lookup FROM data d JOIN contacts c ON c._id = d.raw_contact_id WHERE d.mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        Cursor cursor = db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = URIS.match(uri);
        if (match != RAW_CONTACTS && match != DATA) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        long id = db.insertOrThrow(table(uri), match == RAW_CONTACTS ? "account_type" : null, values);
        getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update(table(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        switch (URIS.match(uri)) {
            case CONTACTS:
                return ContactsContract.Contacts.CONTENT_TYPE;
            case PHONES:
                return Phone.CONTENT_TYPE;
            case RAW_CONTACTS:
                return ContactsContract.RawContacts.CONTENT_TYPE;
            case DATA:
                return ContactsContract.Data.CONTENT_TYPE;
            default:
                return null;
        }
    }

    private static String table(Uri uri) {
        switch (URIS.match(uri)) {
            case RAW_CONTACTS:
                return "raw_contacts";
            case DATA:
                return "data";
            case CONTACTS:
                return "contacts";
            case PHONES:
                return "phones";
            default:
                throw new IllegalArgumentException("Unknown contacts URI " + uri);
        }
    }
}
