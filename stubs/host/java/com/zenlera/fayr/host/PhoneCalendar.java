/*
 * Stands in for the phone's calendar provider (authority com.android.calendar), which Robolectric does
 * not have: the phone's calendars and their events, kept in an in-memory SQLite database and reached
 * through the Calendars and Events tables the way CalendarContract names them. Register it with
 * Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY).
 */
package com.zenlera.fayr.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;

public class PhoneCalendar extends ContentProvider {
    private static final int CALENDARS = 1;
    private static final int CALENDAR = 2;
    private static final int EVENTS = 3;
    private static final int EVENT = 4;
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only these four paths match, so other CalendarContract URIs such as instances, reminders
        // or attendees reach table() and throw IllegalArgumentException, unlike the phone's
        // provider, which serves them.
        URIS.addURI(CalendarContract.AUTHORITY, "calendars", CALENDARS);
        URIS.addURI(CalendarContract.AUTHORITY, "calendars/#", CALENDAR);
        URIS.addURI(CalendarContract.AUTHORITY, "events", EVENTS);
        URIS.addURI(CalendarContract.AUTHORITY, "events/#", EVENT);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (" + Calendars._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Calendars.CALENDAR_DISPLAY_NAME + " TEXT, " + Calendars.ACCOUNT_NAME + " TEXT, "
                + Calendars.ACCOUNT_TYPE + " TEXT, " + Calendars.VISIBLE + " INTEGER DEFAULT 1, "
                + Calendars.SYNC_EVENTS + " INTEGER DEFAULT 1)");
        // Events has only these columns, so values or projections naming any other column, such as
        // DURATION, RRULE or the calendar columns the phone's provider joins into events, make the
        // SQLite call throw.
        db.execSQL("CREATE TABLE events (" + Events._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Events.CALENDAR_ID + " INTEGER NOT NULL REFERENCES calendars(" + Calendars._ID + "), "
                + Events.TITLE + " TEXT, " + Events.EVENT_LOCATION + " TEXT, " + Events.DESCRIPTION + " TEXT, "
                + Events.DTSTART + " INTEGER NOT NULL, " + Events.DTEND + " INTEGER, "
                + Events.EVENT_TIMEZONE + " TEXT NOT NULL)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        int match = URIS.match(uri);
        if (match == CALENDAR || match == EVENT) {
            cursor = db.query(table(uri), projection, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
        } else {
            cursor = db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /** An event needs an existing calendar, a start and a time zone, as the phone's provider demands. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = URIS.match(uri);
        if (match != CALENDARS && match != EVENTS) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        if (match == EVENTS) {
            // Only DTSTART and the time zone are checked here; the phone's provider also requires
            // DTEND for a non-recurring event, or DURATION for a recurring one.
            if (!values.containsKey(Events.DTSTART) || !values.containsKey(Events.EVENT_TIMEZONE)) {
                throw new IllegalArgumentException("An event needs " + Events.DTSTART + " and " + Events.EVENT_TIMEZONE);
            }
            try (Cursor calendar = db.query("calendars", new String[]{Calendars._ID}, "_id = ?",
                    new String[]{values.getAsString(Events.CALENDAR_ID)}, null, null, null)) {
                if (!calendar.moveToFirst()) {
                    throw new IllegalArgumentException("No calendar " + values.getAsString(Events.CALENDAR_ID));
                }
            }
        }
        long id = db.insertOrThrow(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        int match = URIS.match(uri);
        if (match == CALENDAR || match == EVENT) {
            count = db.delete(table(uri), "_id = ?", new String[]{uri.getLastPathSegment()});
        } else {
            count = db.delete(table(uri), selection, selectionArgs);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count;
        int match = URIS.match(uri);
        if (match == CALENDAR || match == EVENT) {
            count = db.update(table(uri), values, "_id = ?", new String[]{uri.getLastPathSegment()});
        } else {
            count = db.update(table(uri), values, selection, selectionArgs);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        switch (URIS.match(uri)) {
            case CALENDARS:
                return "vnd.android.cursor.dir/calendars";
            case CALENDAR:
                return "vnd.android.cursor.item/calendar";
            case EVENTS:
                return "vnd.android.cursor.dir/event";
            case EVENT:
                return "vnd.android.cursor.item/event";
            default:
                return null;
        }
    }

    private static String table(Uri uri) {
        switch (URIS.match(uri)) {
            case CALENDARS:
            case CALENDAR:
                return "calendars";
            case EVENTS:
            case EVENT:
                return "events";
            default:
                throw new IllegalArgumentException("Unknown calendar table " + uri);
        }
    }
}
