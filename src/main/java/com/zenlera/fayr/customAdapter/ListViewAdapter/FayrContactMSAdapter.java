/*
 * Multi-select version of the contact list adapter. Rows are drawn from a contacts cursor with a
 * letter header wherever the first letter of the display name changes, and section lookups go to
 * an AlphabetIndexer over the name column. Any number of contacts can be marked: the public
 * selections list holds their _IDs, and a row is drawn as selected when its _ID is in that list.
 * Only null names are handled specially here; empty names are not.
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

import java.util.ArrayList;

public class FayrContactMSAdapter extends CursorAdapter implements SectionIndexer {
    AlphabetIndexer mAlphabetIndexer;
    /**
     * Contact _IDs of the marked rows. Callers add or remove IDs and then refresh the list. A
     * duplicate ID changes nothing in the display.
     */
    public ArrayList<Integer> selections;
    String regex = "[0-9]+";

    public FayrContactMSAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        // Created empty, so no row starts selected.
        selections = new ArrayList<>();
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

        // The parsed _ID is boxed to Integer and matched by value with a linear scan of selections
        // for every bound row.
        if (selections.contains(Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))))) {
            name.setSelected(true);
        } else {
            name.setSelected(false);
        }

        // The first row gets a header only when its name is non-null: "*" for a digit, otherwise
        // the uppercased first letter.
        if (position == 0) {
            String dispName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            if (dispName != null) {
                if (displayName.substring(0, 1).matches(regex)) {
                    title.setText("*");
                } else {
                    title.setText(dispName.substring(0, 1).toUpperCase());
                }
                layout.setVisibility(View.VISIBLE);
            }
        } else {
            // Moves the shared cursor to the previous row. The current name is already in a local,
            // so the comparison below uses that value.
            cursor.moveToPosition(position - 1);
            String previousItem = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            // A null previous name is treated as the same letter, so no header is shown for this
            // row.
            if (previousItem == null) {
                previousItem = displayName;
            }
            if (displayName == null || displayName.substring(0, 1).matches(regex)) {
                name.setText(displayName);
                layout.setVisibility(View.GONE);
            } else {
                // Case-insensitive comparison of first characters: "bob" after "Ben" shows no
                // header, and "Carl" after "Ben" shows "C".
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
        View v = LayoutInflater.from(context).inflate(R.layout.contact_item, parent, false);
        return v;
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        Cursor result = super.swapCursor(cursor);
        // Keeps the indexer on the same cursor as the adapter. changeCursor in the framework goes
        // through this method.
        mAlphabetIndexer.setCursor(cursor);
        return result;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
    }

}
