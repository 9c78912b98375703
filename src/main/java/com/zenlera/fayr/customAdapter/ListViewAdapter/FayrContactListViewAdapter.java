/*
 * Binds a contacts cursor to list rows, each showing a display name in a selectable view with a
 * letter header above it only where the first letter changes from the row before. Fast-scroll
 * section lookups are handed to an AlphabetIndexer over the display-name column, so the cursor is
 * expected to be sorted by that name. One selected contact is held in the public selection field
 * as a contact _ID, and bindView compares each row's _ID against it. swapCursor, and through it
 * the framework's changeCursor, points the indexer at each new cursor.
 */
package com.zenlera.fayr.customAdapter.ListViewAdapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrContactSelectView;

public class FayrContactListViewAdapter extends CursorAdapter implements SectionIndexer {
    AlphabetIndexer mAlphabetIndexer;
    /**
     * Matches a first character that is a digit; such names get no letter header.
     */
    String regex = "[0-9]+";
    /**
     * Holds the selected contact _ID; -1 selects nothing unless some _ID parses to -1. Callers set
     * it and then refresh the list.
     */
    public int selection = -1;

    public FayrContactListViewAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        // Sections are the characters of this string, a space and then a to z, so
        // getPositionForSection(1) gives the first row whose name starts with "a".
        mAlphabetIndexer = new AlphabetIndexer(c, c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME), " abcdefghijklmnopqrstuvwxyz");
        mAlphabetIndexer.setCursor(c);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return mAlphabetIndexer.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return mAlphabetIndexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        return mAlphabetIndexer.getSections();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        FayrContactSelectView name = (FayrContactSelectView) view.findViewById(R.id.fayr_select_view);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ln_title);
        TextView title = (TextView) view.findViewById(R.id.txt_title);

        int position = cursor.getPosition();
        String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        name.setText(displayName);

        // The _ID column is read as text and parsed to int, so a null or non-numeric _ID throws
        // NumberFormatException.
        if (selection == Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID)))) {
            name.setSelected(true);
        } else {
            name.setSelected(false);
        }

        // The first row always gets a header when its name is not null or empty. A name starting with a
        // digit shows "*" here but no header on any later row.
        if (position == 0) {
            String dispName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            if (dispName != null && !dispName.isEmpty()) {
                if (displayName.substring(0, 1).matches(regex)) {
                    title.setText("*");
                } else {
                    title.setText(dispName.substring(0, 1).toUpperCase());
                }
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
        } else {
            // Steps the shared cursor back one row to read the previous name. The current row's
            // values are already held in locals, so nothing below reads the current row from the
            // cursor again.
            cursor.moveToPosition(position - 1);
            String previousItem = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            // A null or empty previous name counts as the same letter, so no header is shown.
            if (previousItem == null || previousItem.isEmpty()) {
                previousItem = displayName;
            }
            // Null, empty and digit-first names never get a header on a row after the first. For
            // example, "3M" after "Zed" shows no header.
            if (displayName == null || displayName.isEmpty() || displayName.substring(0, 1).matches(regex)) {
                name.setText(displayName);
                layout.setVisibility(View.GONE);
            } else {
                // Only first characters are compared, ignoring case: "alice" after "Adam" shows no
                // header, while "Bob" after "Adam" shows "B".
                if (!displayName.substring(0, 1).equalsIgnoreCase(previousItem.substring(0, 1))) {
                    title.setText(displayName.substring(0, 1).toUpperCase());
                    name.setText(displayName);
                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Attach is false so the parent only supplies layout params, and the ListView adds the row
        // itself.
        View v = LayoutInflater.from(context).inflate(R.layout.contact_item, parent, false);
        return v;
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // super.swapCursor returns the old cursor without closing it, and the indexer is then
        // moved to the new one so its sections match the new rows.
        Cursor result = super.swapCursor(cursor);
        mAlphabetIndexer.setCursor(cursor);
        return result;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public void changeCursor(Cursor cursor) {
        // The framework's changeCursor goes through swapCursor, so the indexer is updated here as
        // well and the old cursor is closed.
        super.changeCursor(cursor);
    }

}
