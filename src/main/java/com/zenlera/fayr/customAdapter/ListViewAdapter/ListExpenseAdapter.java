/*
 * Lists expenses from Realm results, one row per expense. Each row shows the first photo (if there
 * is one), the name, a formatted date, a dollar amount with two decimals, the category names
 * joined by commas, and a colour strip. getCount returns 0 once the results are null or no longer
 * valid, so the list stops reading from a closed realm. The row views are looked up again on every
 * getView call and stored in fields, so those fields only hold the views of the most recently
 * bound row.
 */
package com.zenlera.fayr.customAdapter.ListViewAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenlera.fayr.R;
import com.zenlera.fayr.models.Categories;
import com.zenlera.fayr.models.Expenses.ExpenseR;
import com.zenlera.fayr.models.PhotoFayr;
import com.zenlera.fayr.modules.calendar.CalendarUtility;
import com.zenlera.fayr.utils.SessionHelper;

import io.realm.RealmResults;

public class ListExpenseAdapter extends BaseAdapter {

    private Context context;
    private RealmResults<ExpenseR> arrayExpense;
    private LayoutInflater inflater;
    private ImageView photoView;
    private TextView txtItemName;
    private TextView txtDate;
    private TextView txtAmount;
    private TextView txtCategory;
    private LinearLayout userColor;
    private LinearLayout root_view_expense;

    private String date = "";
    /**
     * Read once when the adapter is built, so a later change in the session is not reflected in
     * the photo owner check.
     */
    private String userId = SessionHelper.getInstance().getUserId();
    /**
     * Colour of the strip on every row until setColor replaces it. Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse.
     */
    private String color = "#3BD797";
    private CalendarUtility calendarUtility = CalendarUtility.getInstance();

    public ListExpenseAdapter(Context context, RealmResults<ExpenseR> expenses) {
        this.context = context;
        this.arrayExpense = expenses;
    }

    @Override
    public int getCount() {
        // isValid turns false when the Realm behind the results is closed, and reading size then
        // would throw.
        if (arrayExpense != null && arrayExpense.isValid()) {
            return arrayExpense.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return arrayExpense.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the ID, so IDs do not stay with an expense when the results change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_expense, null);
        }

        photoView = (ImageView) convertView.findViewById(R.id.photoView);
        txtItemName = (TextView) convertView.findViewById(R.id.txtItemName);
        txtDate = (TextView) convertView.findViewById(R.id.txtDate);
        txtAmount = (TextView) convertView.findViewById(R.id.txtAmount);
        txtCategory = (TextView) convertView.findViewById(R.id.txtCategory);
        userColor = (LinearLayout) convertView.findViewById(R.id.userColor);
        root_view_expense = (LinearLayout) convertView.findViewById(R.id.root_view_expense);

        ExpenseR expenseR = arrayExpense.get(position);

        // The rotation is set in both directions because a recycled row may still carry the
        // previous expense's rotation: a first photo with a nonzero height turns 90 degrees, and a
        // height of 0 keeps it at 0.
        if (expenseR.getPhotos() != null && !expenseR.getPhotos().isEmpty()) {
            PhotoFayr photoUrlFayr = expenseR.getPhotos().get(0);

            if (photoUrlFayr.getHeight() != 0) {
                photoView.setRotation(90);
            } else {
                photoView.setRotation(0);
            }
        }

        // Rows without photos hide the image view. Rows with photos load the first photo's URL
        // through Glide and show it again, which undoes a GONE left by a recycled row.
        if(expenseR.getPhotos() == null || expenseR.getPhotos().isEmpty()) {
            photoView.setVisibility(View.GONE);
        } else {
            // If it is your image
            if(expenseR.getUserId().equalsIgnoreCase(userId)) {
                Glide.with(context).load(expenseR.getPhotos().get(0).getUrl())
                        .into(photoView);
            } else {
                Glide.with(context).load(expenseR.getPhotos().get(0).getUrl())
                        .into(photoView);
            }

            photoView.setVisibility(View.VISIBLE);
        }

        txtItemName.setText(expenseR.getName());

        date = expenseR.getDate();
        // An empty date gives a blank date field; otherwise CalendarUtility turns the stored
        // string into month-day-year text.
        if (!date.isEmpty() && date != "") {
            String monthDayYear = calendarUtility.getMonthDayYear(date);
            txtDate.setText(monthDayYear);
        } else {
            txtDate.setText("");
        }
        // The amount has two decimals, so 12.5 becomes "$12.50". String.format uses the default
        // locale, which can give a comma separator such as "$12,50".
        String amount = "$" + String.format("%.2f", expenseR.getAmount());
        txtAmount.setText(amount);
        userColor.setBackgroundColor(Color.parseColor(color));

        String categories = setUpCategerories(expenseR);
        txtCategory.setText(categories);

        return convertView;
    }

    /**
     * The new colour applies on the next getView call. Nothing is refreshed here, so the caller
     * must trigger a redraw.
     */
    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Joins category names with ", " and leaves no separator after the last: ["Food", "Travel"]
     * gives "Food, Travel". A null or empty list gives "".
     */
    public String setUpCategerories(ExpenseR expenseR) {
        String result = "";
        if (expenseR.getCategories() != null && !expenseR.getCategories().isEmpty()) {

            int counter = 0;
            for (Categories category : expenseR.getCategories()) {
                if (counter == expenseR.getCategories().size() - 1) {
                    result += category.getName();
                } else {
                    result += category.getName() + ", ";
                }

                counter++;
            }
        }

        return result;
    }
}
