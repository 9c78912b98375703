/*
 * Turns a Realm result set of notifications into list rows. onBindViewHolder picks a title, title
 * color, description and confirmation line from the notification's type string. It then fills the
 * note, unread marker, children, sent date and description in a fixed order. Per-row text is
 * staged in the fields text_not_title and description, which the helpers setParenting and forfeit
 * also write; both fields are reset at the start of each bind. Dates in descriptions come from
 * occupationDate, which formats one date or a "start;end" pair through CalendarUtility.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.zenlera.fayr.models.realmModel.Notification;
import com.zenlera.fayr.modules.calendar.CalendarUtility;
import com.zenlera.fayr.utils.Localize;
import com.zenlera.fayr.utils.SessionHelper;

import io.realm.RealmResults;

import org.joda.time.DateTime;

public class NotificationRecycleViewAdapter extends RecyclerView.Adapter<NotificationRecycleViewAdapter.MyViewHolder> {


    /**
     * Read by position on every bind and by getItemCount; only getItemCount treats null as empty.
     */
    private RealmResults<Notification> notifications;
    /**
     * Set once when the adapter is built, so it holds whoever is logged in at that moment. It is
     * compared case-insensitively with each notification's user id to choose sender-specific text
     * and to hide the unread marker.
     */
    String userId = SessionHelper.getInstance().getUserId();

    /**
     * The only constructor overwrites both defaults. coParentName is upper-cased into request
     * titles and appended to the blocked, unblocked and disconnected notes.
     */
    String userName = "Parent 1";
    String coParentName = "Parent2";

    /**
     * Scratch state for the row being bound. setParenting, forfeit and occupationDate-based
     * branches write description, so these values mean something only within a single
     * onBindViewHolder call.
     */
    String text_not_title = "";
    String description = "";
    Context context;
    Localize localize;


    CalendarUtility calendarUtility = CalendarUtility.getInstance();

    public NotificationRecycleViewAdapter(RealmResults<Notification> notifications, String userName, String coParentName, Context context) {
        this.userName = userName;
        this.coParentName = coParentName;
        this.notifications = notifications;
        this.context =context;
        // Built from the same context; supplies the translated expense category, check-in note and
        // children text.
        localize = new Localize(context);
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent's layout params are still applied.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_notification, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Notification notification = notifications.get(position);

        // Cleared first, so a type that matches no branch shows an empty title and description
        // instead of the previous row's text.
        this.text_not_title = "";
        this.description = "";
        // Hidden by default because a recycled holder keeps its old visibility. Only branches that
        // pass true to setParenting show it again.
        holder.txt_not_confirmation.setVisibility(View.GONE);

        // The first matching branch wins. Most types match case-insensitively, but
        // parentingSeriesRequest, parentingRequest_edit, blocked and unblocked use equals and must
        // match case exactly.
        if (notification.getType().equalsIgnoreCase("expense_added")){
            this.text_not_title = context.getResources().getString(R.string.EXPENSESADDED);
            // Only the expense branches null-check desc. Branches that use occupationDate pass
            // getDesc straight to split, which throws NullPointerException on null.
            if (notification.getDesc() !=null) this.description = localize.trsexpcat(notification.getDesc());
            holder.txt_not_title.setTextColor(Color.parseColor("#3BD797"));
            holder.txt_not_confirmation.setVisibility(View.GONE);
            }else if (notification.getType().equalsIgnoreCase("expense_edited")){
            this.text_not_title = context.getResources().getString(R.string.EXPENSEEDITED);
            if (notification.getDesc() !=null) this.description = localize.trsexpcat(notification.getDesc());
            holder.txt_not_title.setTextColor(Color.parseColor("#3BD797"));
            holder.txt_not_confirmation.setVisibility(View.GONE);
            }else if (notification.getType().equalsIgnoreCase("expense_deleted")){
            this.text_not_title = context.getResources().getString(R.string.EXPENSEDELETED);
            if (notification.getDesc() !=null) this.description = localize.trsexpcat(notification.getDesc());
            holder.txt_not_title.setTextColor(Color.parseColor("#3BD797"));
            holder.txt_not_confirmation.setVisibility(View.GONE);
            }else if (notification.getType().equalsIgnoreCase("checkin_added")){
            this.text_not_title = context.getResources().getString(R.string.CHECKINADDED);

            // For example, a desc of "A;B" becomes formatted A, then " - ", then formatted B; a
            // desc without a semicolon yields a single formatted date.
            this.description =  occupationDate(notification.getDesc());
            holder.txt_not_confirmation.setVisibility(View.GONE);
            holder.txt_not_title.setTextColor(Color.parseColor("#3BD797"));

        }
        else if (notification.getType().equalsIgnoreCase("parenting") || notification.getType().equalsIgnoreCase("parentingSeries") ){
            this.text_not_title = context.getResources().getString(R.string.PARENTINGTIMESCHEDULED);
            setParenting(holder, notification, false);

        }
        else if (notification.getType().equalsIgnoreCase("special") || notification.getType().equalsIgnoreCase("specialSeries") ){
            this.text_not_title = context.getResources().getString(R.string.SPECIALEVENTSCHEDULED);
            setParenting(holder, notification, false);
        }

        else if (notification.getType().equalsIgnoreCase("special_edit") || notification.getType().equalsIgnoreCase("specialSeries_edit") ){
            this.text_not_title = context.getResources().getString(R.string.SPECIALEVENTEDITED);
            setParenting(holder, notification, false);
        }
        else if (notification.getType().equalsIgnoreCase("specialSeries_deleted") || notification.getType().equalsIgnoreCase("special_deleted") ){
            this.text_not_title = context.getResources().getString(R.string.SPECIALEVENTDELETED);
            setParenting(holder, notification, false);
        }


        else if (notification.getType().equalsIgnoreCase("parenting_edit") || notification.getType().equalsIgnoreCase("parentingSeries_edit") ){
            this.text_not_title = context.getResources().getString(R.string.PARENTINGTIMEEDITED);
            setParenting(holder, notification, false);
        }
        else if (notification.getType().equalsIgnoreCase("parentingSeries_deleted") || notification.getType().equalsIgnoreCase("parenting_deleted") ){
            this.text_not_title = context.getResources().getString(R.string.PARENTINGTIMEDELETED);
            setParenting(holder, notification, false);
        }

        else if (notification.getType().equalsIgnoreCase("requestForfeit")){
            this.text_not_title = context.getResources().getString(R.string.FORFEITDAYREQUEST);
            forfeit(holder, notification);
        }
        else if (notification.getType().equalsIgnoreCase("requestForfeit_edit")){
            this.text_not_title = context.getResources().getString(R.string.FORFEITDAYREQUESTEDITED);
            forfeit(holder, notification);
        }

        else if (notification.getType().equalsIgnoreCase("forfeit_accepted")){
            this.text_not_title = context.getResources().getString(R.string.FORFEITDAYACCEPTED);
            forfeit(holder, notification);
        }
        else if (notification.getType().equalsIgnoreCase("forfeit_rejected")){
            this.text_not_title = context.getResources().getString(R.string.FORFEITDAYREJECTED);
            forfeit(holder, notification);
        }


        else if (notification.getType().equalsIgnoreCase("requestForfeit_deleted") ){
            this.text_not_title = context.getResources().getString(R.string.FORFEITDAYREQUESTDELETED);
            forfeit(holder, notification);
        }
        else if (notification.getType().equalsIgnoreCase("forfeit_deleted") ){
            this.text_not_title = context.getResources().getString(R.string.FORFEITDAYDELETED);
            forfeit(holder, notification);
        }

        // special Event
        else if (notification.getType().equalsIgnoreCase("specialRequest") && !notification.getUserId().equalsIgnoreCase(userId) ){
            this.text_not_title = context.getResources().getString(R.string.YOURPARENTINGTIMESCHEDULEDBY) + " " + coParentName.toUpperCase();
            setParenting(holder, notification, false);
        }

        else if (notification.getType().equalsIgnoreCase("parentingRequest") && !notification.getUserId().equalsIgnoreCase(userId)){
            this.text_not_title = context.getResources().getString(R.string.YOURPARENTINGTIMESCHEDULEDBY) + " " + coParentName.toUpperCase();
            // The confirmation text is set here, but setParenting shows it only because its last
            // argument is true.
            holder.txt_not_confirmation.setText(context.getResources().getString(R.string.NeedsConfirmation));
            setParenting(holder, notification, true);
        }
        else if (notification.getType().equalsIgnoreCase("parentingRequest") && notification.getUserId().equalsIgnoreCase(userId)){
            this.text_not_title = context.getResources().getString(R.string.YOURPARENTINGTIMESCHEDULEDBY) + " " + coParentName.toUpperCase();
            holder.txt_not_confirmation.setText(context.getResources().getString(R.string.NeedsConfirmation));
            setParenting(holder, notification, true);
        }

        else if (notification.getType().equalsIgnoreCase("parenting_accepted") || notification.getType().equalsIgnoreCase("parenting_edit_accepted")){
            this.text_not_title = context.getResources().getString(R.string.PARENTINGTIMECONFIRMED);
            holder.txt_not_confirmation.setText(context.getResources().getString(R.string.Parentingtimehasbeenaddedtocalendar));
            setParenting(holder, notification, true);
        }
        else if (notification.getType().equalsIgnoreCase("parenting_rejected")){
            this.text_not_title = context.getResources().getString(R.string.PARENTINGTIMEREJECTED);
            holder.txt_not_confirmation.setText(context.getResources().getString(R.string.Parentingtimehasbeenremovedfromcalendar));
            setParenting(holder, notification, true);
        }

        else if (notification.getType().equals("parentingSeriesRequest")){
            this.text_not_title = context.getResources().getString(R.string.YOURPARENTINGTIMESCHEDULEDBY) + " " + coParentName.toUpperCase();
            holder.txt_not_confirmation.setText(context.getResources().getString(R.string.NeedsConfirmation));
            setParenting(holder, notification, true);
        }



        else if (notification.getType().equals("parentingRequest_edit")  || notification.getType().equalsIgnoreCase("parentingSeriesRequest_edit")){
            // The title reads EDITBY, the co-parent name in upper case, a colon, then
            // YOURPARENTINGTIME.
            this.text_not_title = context.getResources().getString(R.string.EDITBY) + " " + coParentName.toUpperCase() + ": " + context.getResources().getString(R.string.YOURPARENTINGTIME) ;
            holder.txt_not_confirmation.setText(context.getResources().getString(R.string.NeedsConfirmation));
            setParenting(holder, notification, true);
        }


        else if ((notification.getType().equals("blocked") || notification.getType().equals("unblocked")) && notification.getUserId().equalsIgnoreCase(userId)){
            this.text_not_title = context.getResources().getString(R.string.ACCOUNTBLOCKED);
            holder.txt_not_confirmation.setVisibility(View.GONE);
        }
        else if ((notification.getType().equals("blocked") || notification.getType().equals("unblocked")) && !notification.getUserId().equalsIgnoreCase(userId)){
            this.text_not_title = context.getResources().getString(R.string.ACCOUNTBLOCKED);
            holder.txt_not_confirmation.setVisibility(View.GONE);
        }

        else if (notification.getType().equalsIgnoreCase("disconnected")){
            this.text_not_title = context.getResources().getString(R.string.ACCOUNTDISCONNECTED);
            // The note block below overwrites this text when getNote is non-null and hides the
            // note view when it is null.
            holder.txt_note_note.setText(notification.getNote());
        }

        else if (notification.getType().equalsIgnoreCase("filevault_added")){
            this.text_not_title = context.getResources().getString(R.string.FILEVAULTADDED);
            // The title view is set again with the same value after the chain, so the final text
            // is decided there.
            holder.txt_not_title.setText(this.text_not_title);
            holder.txt_not_confirmation.setVisibility(View.GONE);
        }
        else if (notification.getType().equalsIgnoreCase("filevault_edited")){
            this.text_not_title = context.getResources().getString(R.string.FILEVAULTEDITED);
            holder.txt_not_title.setText(this.text_not_title);
            holder.txt_not_confirmation.setVisibility(View.GONE);
        }

        else if (notification.getType().equalsIgnoreCase("filevault_deleted")){
            this.text_not_title = context.getResources().getString(R.string.VAULTDELETED);
            holder.txt_not_title.setText(this.text_not_title);
            holder.txt_not_confirmation.setVisibility(View.GONE);
        }


        // Runs after the type chain, so the note chosen here replaces any note set above. For the
        // session user's blocked, unblocked and disconnected notifications, the stored note is
        // swapped for a localized sentence plus the co-parent name; a non-null note only acts as
        // the gate.
        if (notification.getNote() != null){
            if(notification.getType().equals("blocked") && notification.getUserId().equalsIgnoreCase(userId)) {
                holder.txt_note_note.setText(context.getResources().getString(R.string.youareblocked) + " " + coParentName);
            }else if (notification.getType().equals("unblocked") && notification.getUserId().equalsIgnoreCase(userId)){
                holder.txt_note_note.setText(context.getResources().getString(R.string.youhaveblocked) + " " + coParentName);
            }
            else if (notification.getType().equalsIgnoreCase("disconnected") && notification.getUserId().equalsIgnoreCase(userId)){
                holder.txt_note_note.setText(context.getResources().getString(R.string.Youhavedisconnect) + " " + coParentName);
            }
            else if(notification.getType().equalsIgnoreCase("expense_added") || notification.getType().equalsIgnoreCase("expense_edited") || notification.getType().equalsIgnoreCase("expense_deleted") ) {
                holder.txt_note_note.setText(notification.getNote());
            }else if(notification.getType().equalsIgnoreCase("checkin_added")) {
                // Check-in notes go through Localize.trscheckin, while expense notes and all other
                // notes are shown as stored.
                holder.txt_note_note.setText(localize.trscheckin(notification.getNote()));
            }
            else {
                holder.txt_note_note.setText(notification.getNote());
            }
            holder.txt_note_note.setVisibility(View.VISIBLE);
        }else{
            holder.txt_note_note.setVisibility(View.GONE);
        }

        // check if the notification is read by the recipient
        if(notification.getDidRead() || notification.getUserId().equalsIgnoreCase(userId)){
            holder.txt_isread.setVisibility(View.GONE);
        }else{
            holder.txt_isread.setVisibility(View.VISIBLE);
        }

        // The staged title is applied after all branches, so each branch only needs to set
        // text_not_title.
        holder.txt_not_title.setText(this.text_not_title);


        // Whitespace-only children counts as empty and clears the view. The text is set in both
        // cases because the holder may still carry a previous row's children.
        if (notification.getChildren() == null || notification.getChildren().trim().isEmpty()){
            holder.txt_not_children.setText("");
        }else if (notification.getChildren() != null && !notification.getChildren().trim().isEmpty()){
            holder.txt_not_children.setText(localize.trsNotifcationChildren(notification.getChildren()));
        }



        // The sent date comes from the creation timestamp, formatted by CalendarUtility, with a
        // localized "Sent" prefix.
        String monthAndday = context.getResources().getString(R.string.Sent) + " " + calendarUtility.getMonthShortDayYear(notification.getCreatedAt());
        holder.txt_note_date_requested.setText(monthAndday);


        // This is the description set by a branch or helper, or the empty string from the reset.
        holder.txt_not_desc.setText(this.description);


    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null result set, so the adapter can exist before data arrives.
        if (notifications != null){
            return this.notifications.size();
        }
        return 0;
    }


    /**
     * Builds the hour, a colon, the minute, the am or pm string, then the slash-formatted date.
     * The hour is the 24-hour value and the minute is not padded, so 14:05 gives "14:5" followed
     * by the pm string. Hours 0 to 11 take the am string.
     */
    public String checkinDate(String inputDate){

        DateTime dateTime = calendarUtility.getDateFromStringToDateTime(inputDate);

        String amPm = dateTime.getHourOfDay() < 12 ? context.getResources().getString(R.string.am) : context.getResources().getString(R.string.pm);

        return dateTime.getHourOfDay() + ":" + dateTime.getMinuteOfHour() + " " + amPm + " " + calendarUtility.getMonthDayYearSlash(inputDate);
    }


    /**
     * Splits on ";" and formats the first two parts with getMonShortDayYearTime, joined by " - ";
     * any further parts are ignored. An empty string still gives one part, which is formatted
     * alone, while a null input throws from split.
     */
    public String occupationDate(String input){
      String[] date =  input.split(";");
      if (date.length > 1){
          return calendarUtility.getMonShortDayYearTime(date[0]) + " - " + calendarUtility.getMonShortDayYearTime(date[1]) ;
      }else{
          return calendarUtility.getMonShortDayYearTime(date[0]) ;
      }

    }

    /**
     * Returns the live Realm object at the same position that onBindViewHolder uses.
     */
    public Notification getNotification(int position){
        return this.notifications.get(position);
    }

    /**
     * Writes the shared description from the notification's desc and applies the parenting title
     * color. isConfirmation decides whether the confirmation line is shown; the caller may have
     * set its text beforehand.
     */
    private void setParenting(MyViewHolder holder, Notification notification, boolean isConfirmation){
        this.description =  occupationDate(notification.getDesc());


        holder.txt_not_title.setTextColor(Color.parseColor("#3BD797"));

        if (isConfirmation){
            holder.txt_not_confirmation.setVisibility(View.VISIBLE);
        }else{
            holder.txt_not_confirmation.setVisibility(View.GONE);
        }


    }

    /**
     * Works like setParenting but uses the forfeit title color and always hides the confirmation
     * line.
     */
    private void forfeit(MyViewHolder holder, Notification notification){
        this.description =  occupationDate(notification.getDesc());


        holder.txt_not_title.setTextColor(Color.parseColor("#8097f9"));
        holder.txt_not_confirmation.setVisibility(View.GONE);


    }

    @Override
    public long getItemId(int position) {
        // Defers to RecyclerView's default, which returns RecyclerView.NO_ID.
        return super.getItemId(position);
    }

    /**
     * An inner, non-static holder. ButterKnife.bind fills the seven annotated TextViews from the
     * row view when the holder is created, so they are ready before any bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_not_title) TextView txt_not_title;
        @BindView(R.id.txt_isread) TextView txt_isread;
        @BindView(R.id.txt_note_note) TextView txt_note_note;
        @BindView(R.id.txt_not_desc) TextView txt_not_desc;
        @BindView(R.id.txt_not_children) TextView txt_not_children;
        @BindView(R.id.txt_note_date_requested) TextView txt_note_date_requested;
        @BindView(R.id.txt_not_confirmation) TextView txt_not_confirmation;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
