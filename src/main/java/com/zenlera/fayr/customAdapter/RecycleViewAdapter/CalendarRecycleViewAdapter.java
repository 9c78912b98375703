/*
 * Lists occupations as calendar rows, each with a time range, a parent or children line, a type
 * label and, for special entries, an address. onBindViewHolder first branches on getOwn. Own rows
 * get a green separator and the user's name; the others get orange and the co-parent's name. It
 * then branches on the type string, and for forfeits on whether the entry's userId matches the
 * session user. Clicks go to the OnItemClick passed in, with the row's adapter position. A type
 * that no branch matches leaves the labels as a recycled row last had them.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrCustomViewCalendar;
import com.zenlera.fayr.models.simpleModel.Occupation;
import com.zenlera.fayr.modules.calendar.CalendarUtility;
import com.zenlera.fayr.utils.SessionHelper;

import java.util.ArrayList;

public class CalendarRecycleViewAdapter extends RecyclerView.Adapter<CalendarRecycleViewAdapter.MyViewHolder> {
    private String userName, coParentName;
    private ArrayList<Occupation> occupationArrayList;
    private RecycleViewListerner.OnItemClick onItemClick;
    private Context context;
    /**
     * Read once when the adapter is built, so later session changes are not seen by the forfeit
     * checks.
     */
    String userId = SessionHelper.getInstance().getUserId();
    CalendarUtility calendarUtility = CalendarUtility.getInstance();

    public CalendarRecycleViewAdapter(Context context, String userName, String parentName, ArrayList<Occupation> occupationArrayList, RecycleViewListerner.OnItemClick onItemClick) {
        this.userName = userName;
        this.coParentName = parentName;
        this.occupationArrayList = occupationArrayList;
        this.onItemClick = onItemClick;
        this.context = context;
    }

    @NonNull
    @Override
    public CalendarRecycleViewAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_calendar_event, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final CalendarRecycleViewAdapter.MyViewHolder holder, int position) {

        Occupation occupation = occupationArrayList.get(position);
        String date = calendarUtility.getStratDateEndDate(occupation.getTimeStart(), occupation.getTimeEnd());
        holder.edt_timerange.setText(date);

        // getType is compared with equals on the left side, so every occupation must carry a
        // non-null type.
        if (occupation.getOwn()) {
            holder.item_calendar_view.setSeperatorColor("#42DBA8");
            if (occupation.getType().equals("parenting")||occupation.getType().equals("parentingSeries")) {
                holder.item_calendar_view.settxt_parent(userName);
                holder.item_calendar_view.setTxt_occupationtype(context.getResources().getString(R.string.ParentingTime));
                holder.item_calendar_view.hideauto_fit_address(true);
            }
            else if (occupation.getType().equals("special")||occupation.getType().equals("specialSeries"))  {
                holder.item_calendar_view.settxt_parent(prepareChildrentoshow(occupation.getChildren()));
                holder.item_calendar_view.setTxt_occupationtype(occupation.getName());
                // Only special types show the address field; every other branch hides it.
                holder.item_calendar_view.hideauto_fit_address(false);

                if (occupation.getAddress() != null) {
                    // The leading space separates the address from whatever the calendar view
                    // shows before it.
                    holder.item_calendar_view.setTxtauto_fit_address(" " + occupation.getAddress().toString());
                } else {
                    holder.item_calendar_view.setTxtauto_fit_address(context.getResources().getString(R.string.AddressUnknown));
                }
            }
            else if (occupation.getType().equals("forfeit")&&occupation.getUserId().equalsIgnoreCase(userId)) {
                holder.item_calendar_view.setTxt_occupationtype(context.getResources().getString(R.string.ParentingTimeAccepted));
                holder.item_calendar_view.settxt_parent(userName);
                holder.item_calendar_view.hideauto_fit_address(true);

            }
            else if (occupation.getType().equals("forfeit")&&!occupation.getUserId().equalsIgnoreCase(userId)) {
                holder.item_calendar_view.setTxt_occupationtype(context.getResources().getString(R.string.ParentingTimeForfeited));
                holder.item_calendar_view.settxt_parent(userName);
                holder.item_calendar_view.hideauto_fit_address(true);
            }
            else if (occupation.getType().equals("parentingRequest")||occupation.getType().equals("parentingSeriesRequest")||occupation.getType().equals("parentingSeriesRequest_edit")) {
                // Own requests use the Parenting string, while the co-parent's requests below use
                // ParentingTime.
                holder.item_calendar_view.setTxt_occupationtype(context.getResources().getString(R.string.Parenting));
                holder.item_calendar_view.settxt_parent(userName);
                holder.item_calendar_view.hideauto_fit_address(true);
            }
        } else {
            holder.item_calendar_view.setSeperatorColor("#F6921E");
            if (occupation.getType().equals("parenting")||occupation.getType().equals("parentingSeries")) {
                holder.item_calendar_view.settxt_parent(coParentName);
                holder.item_calendar_view.setTxt_occupationtype(context.getResources().getString(R.string.ParentingTime));
                holder.item_calendar_view.hideauto_fit_address(true);
            }
            else if (occupation.getType().equals("parentingRequest")||occupation.getType().equals("parentingSeriesRequest")||occupation.getType().equals("parentingSeriesRequest_edit")) {
                holder.item_calendar_view.setTxt_occupationtype(context.getResources().getString(R.string.ParentingTime));
                holder.item_calendar_view.settxt_parent(coParentName);
                holder.item_calendar_view.hideauto_fit_address(true);
            }
            else if (occupation.getType().equals("special")||occupation.getType().equals("specialSeries")) {
                holder.item_calendar_view.settxt_parent(prepareChildrentoshow(occupation.getChildren()));
                holder.item_calendar_view.setTxt_occupationtype(occupation.getName());
                holder.item_calendar_view.hideauto_fit_address(false);

                if (occupation.getAddress() != null) {
                    holder.item_calendar_view.setTxtauto_fit_address(" " + occupation.getAddress().toString());
                } else {
                    holder.item_calendar_view.setTxtauto_fit_address(context.getResources().getString(R.string.AddressUnknown));
                }
            }
            else if (occupation.getType().equals("forfeit")&&occupation.getUserId().equalsIgnoreCase(userId)) {
                holder.item_calendar_view.setTxt_occupationtype(context.getResources().getString(R.string.ParentingTimeForfeited));
                holder.item_calendar_view.settxt_parent(coParentName);
                holder.item_calendar_view.hideauto_fit_address(true);
            }
            else if (occupation.getType().equals("forfeit")&&!occupation.getUserId().equalsIgnoreCase(userId)) {
                holder.item_calendar_view.setTxt_occupationtype(context.getResources().getString(R.string.ParentingTimeAccepted));
                holder.item_calendar_view.settxt_parent(coParentName);
                holder.item_calendar_view.hideauto_fit_address(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        if (occupationArrayList == null) {
            return 0;
        } else {
            return occupationArrayList.size();
        }
    }

    /**
     * An inner class, so the click method can reach the adapter's onItemClick.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.calendar_view)
        FayrCustomViewCalendar item_calendar_view;
        @BindView(R.id.edt_timerange)
        EditText edt_timerange;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.ln_cal_item)
        public void ln_cal_item_click(View v) {
            // getAdapterPosition gives RecyclerView.NO_POSITION (-1) when the row has no position,
            // such as while it is being removed.
            onItemClick.onItemClick(v, getAdapterPosition());
        }

    }
    /**
     * Builds the Affects label followed by the names in list order, with a comma after every name
     * but the last. For example ["x","y","z"] gives the label plus " x, y, z". A null or empty
     * list gives "", which drops the label entirely. The count, not the value, marks the last
     * name, so duplicates are handled.
     */
    public String prepareChildrentoshow(ArrayList<String> stringArrayList) {
        int count = 0;
        String value = context.getResources().getString(R.string.Affects) + " ";
        if(stringArrayList != null && !stringArrayList.isEmpty()){
            for (String s: stringArrayList) {
                count++;

                if(count != stringArrayList.size()){
                    value += (s + ", ");
                }else{
                    value += s;
                }
            }
        }
        else {
            value="";
        }

        return value;
    }
}
