/*
 * Displays a Realm query result of expenses as a RecyclerView list. onCreateViewHolder inflates
 * list_item_expense, and ButterKnife binds its child views into MyViewHolder. onBindViewHolder
 * fills those views from the expense at the given position: it loads the first photo with Glide,
 * formats the date and amount, joins the category names, and tints the colour strip with the
 * colour passed to the constructor. Row taps go from MyViewHolder.onClick to the listener
 * registered with setOnItemClickListener.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenlera.fayr.R;
import com.zenlera.fayr.models.Categories;
import com.zenlera.fayr.models.Expenses.ExpenseR;
import com.zenlera.fayr.models.PhotoFayr;
import com.zenlera.fayr.modules.calendar.CalendarUtility;
import com.zenlera.fayr.utils.Localize;
import com.zenlera.fayr.utils.SessionHelper;

import io.realm.RealmResults;

public class ExpensesRecycleViewAdapter extends RecyclerView.Adapter<ExpensesRecycleViewAdapter.MyViewHolder> {



    public class MyViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.photoView)
        ImageView photoView;
        @BindView(R.id.txtItemName)
        TextView txtItemName;
        @BindView(R.id.txtDate)
        TextView txtDate;
        @BindView(R.id.txtAmount)
        TextView txtAmount;
        @BindView(R.id.txtCategory)
        TextView txtCategory;
        @BindView(R.id.userColor)
        LinearLayout userColor;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.rc_expenses_main_view)
        public void onClick(View view){
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item was removed
            // before layout caught up. The listener receives the value as it is.
            listener.onItemClick(view, getAdapterPosition());
        }

    }

    private RealmResults<ExpenseR> expenses;
    /**
     * Read once, when the adapter is created. It is only compared with each expense's owner id
     * during binding.
     */
    private String userId = SessionHelper.getInstance().getUserId();
    /**
     * Scratch value holding the current row's date. It is overwritten on every bind.
     */
    private String date = "";
    private CalendarUtility calendarUtility;
    private Context context;
    private Localize localize;
    private RecycleViewListerner.OnItemClick listener;
    /**
     * Default strip colour, replaced by the constructor argument. It must be a format
     * Color.parseColor accepts, such as "#RRGGBB", or every bind throws IllegalArgumentException.
     */
    private String color = "#3BD797";

    public ExpensesRecycleViewAdapter(String mcolor, RealmResults<ExpenseR> expenseList, Context ctx) {
        expenses = expenseList;
        context = ctx;
        calendarUtility = CalendarUtility.getInstance();
        localize = new Localize(ctx);
        color = mcolor;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflate the custom layout
        View contactView = layoutInflater.inflate(R.layout.list_item_expense, parent, false);

        ExpensesRecycleViewAdapter.MyViewHolder viewHolder = new ExpensesRecycleViewAdapter.MyViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ExpensesRecycleViewAdapter.MyViewHolder holder, int position) {
        ExpenseR expenseR = expenses.get(position);
        // Set item views based on your views and data model
        if (expenseR.getPhotos() != null && (expenseR.getPhotos().isEmpty() == false)){
            // Holders are recycled, so both branches set the rotation explicitly. Otherwise a row
            // could keep the 90° rotation of a previous row. A first photo with a non-zero height
            // is turned a quarter turn.
            if (expenseR.getPhotos().get(0).getHeight() != 0){
                holder.photoView.setRotation(90);
            }else {
                holder.photoView.setRotation(0);
            }
        }
        if (expenseR.getPhotos() != null && (expenseR.getPhotos().isEmpty() == false)) {
            if (expenseR.getUserId().equalsIgnoreCase(userId)) {
                Glide.with(context).load(expenseR.getPhotos().get(0).getUrl()).into(holder.photoView);
            } else {
                Glide.with(context).load(expenseR.getPhotos().get(0).getUrl()).into(holder.photoView);
            }
            holder.photoView.setVisibility(View.VISIBLE);
        } else {
            // GONE, rather than INVISIBLE, lets rows without photos collapse the image's space.
            holder.photoView.setVisibility(View.GONE);
        }

        holder.txtItemName.setText(expenseR.getName());
        date = expenseR.getDate();
        // getDate must not return null. An empty date clears txtDate.
        if (!date.isEmpty() && date != "") {
            holder.txtDate.setText(calendarUtility.getMonthDayYear(date));
        } else {
            holder.txtDate.setText("");
        }
        // Formats two decimals in the default locale. For example, 12.5 gives "$12.50", or
        // "$12,50" in locales that use a comma decimal separator.
        String amount = "$" + String.format("%.2f", expenseR.getAmount());
        holder.txtAmount.setText(amount);
        holder.userColor.setBackgroundColor(Color.parseColor(color));
        holder.txtCategory.setText(setUpCategerories(expenseR));
    }

    @Override
    public int getItemCount() {
        // A Realm result becomes invalid once its Realm is closed. Reporting 0 then keeps
        // RecyclerView from reading it.
        if(expenses != null && expenses.isValid() && !expenses.isEmpty()) {
            return expenses.size();
        }else {
            return 0;
        }
    }

    /**
     * Joins category names with ", ", and the index counter detects the last name so no trailing
     * separator is added. For example, Food and Travel give "Food, Travel". With no categories, an
     * empty string still goes through localize.trsexpcat.
     */
    private String setUpCategerories(ExpenseR expenseR) {
        String output = "";
        if (expenseR.getCategories() != null && !expenseR.getCategories().isEmpty()){
            int index = 0;
            for (Categories s : expenseR.getCategories()) {
                if (index == expenseR.getCategories().size() -1 ){
                    output = output + s.getName();
                }else {
                    output = output + s.getName() + ", ";
                }
                index++;
            }
        }
        output = localize.trsexpcat(output);
        return output;
    }

    /**
     * Register this before rows can be tapped, because onClick calls the listener directly.
     */
    public void setOnItemClickListener(RecycleViewListerner.OnItemClick listener){
        this.listener = listener;
    }
}
