/*
 * Shows a list of chat messages as bubbles on one of two sides of a single row layout.
 * onCreateViewHolder always inflates list_item_chat_message_in. onBindViewHolder then switches
 * parts of that row on or off: a date header when the message is flagged for one, and either the
 * first-parent bubble or the second-partner bubble with its read label. The first-parent side is
 * chosen when the sender's user id equals firstParentId. Read labels use Spanish wording when
 * language is "es", in any case, and English for every other value.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.zenlera.fayr.models.simpleModel.Message;
import com.zenlera.fayr.modules.calendar.CalendarUtility;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class ChatRecycleViewAdapter extends RecyclerView.Adapter<ChatRecycleViewAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<Message> chatMessages;
    /**
     * Shared formatter that turns an ISO date-time string into the time-of-day text used in the
     * header and in the read labels.
     */
    private CalendarUtility calendarUtility = CalendarUtility.getInstance();
    /**
     * Compared with each message's user id to decide which bubble the message goes in.
     */
    private String firstParentId;
    /**
     * The constructor overwrites this "en" default. Only "es" changes the output.
     */
    private String language = "en";

    public ChatRecycleViewAdapter(ArrayList<Message> chatMessages, String firstParentId, String language) {
        this.chatMessages = chatMessages;
        this.firstParentId = firstParentId;
        this.language = language;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.txt_coParent_readed_at)
        TextView txt_coParent_readed_at;

        @BindView(R.id.txt_user_readed_at)
        TextView txt_user_readed_at;

        @BindView(R.id.txt_Second_Partner_Message)
        TextView txt_Second_Partner_Message;

        @BindView(R.id.txt_First_Parent_Message)
        TextView txt_first_Parent_Message;

        @BindView(R.id.layout_bubble_first_Parent)
        FrameLayout frameLayout_first_parent;

        @BindView(R.id.layout_bubble_Second_Parent)
        FrameLayout frameLayout_second_parent;

        @BindView(R.id.dateHeader)
        LinearLayout dateHeader;


        @BindView(R.id.txtTime)
        TextView txtTime;

        @BindView(R.id.txtdate)
        TextView txtdate;

        public MyViewHolder(View view) {
            super(view);
            // Fills the @BindView fields, which onBindViewHolder reads on every bind.
            ButterKnife.bind(this, view);

        }


    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view;
        // The view type i is ignored, so every message uses the same layout and the side is chosen
        // by visibility when the row is bound. attachToRoot is false because RecyclerView adds the
        // row itself.
        view = layoutInflater.inflate(R.layout.list_item_chat_message_in, viewGroup, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        Message message = chatMessages.get(i);

        // Rows are recycled, so both branches set the header's visibility; without the else
        // branch, a reused row would keep a stale header.
        if (message.getHeader()) {
            myViewHolder.dateHeader.setVisibility(View.VISIBLE);


            DateTime dateTime = new DateTime(message.getTimestamp());

            // Builds text such as "Tue, Mar 5. " from the short day and month names in the default
            // locale, with any "." removed from the abbreviations.
            myViewHolder.txtTime.setText(dateTime.dayOfWeek().getAsShortText().replace(".", "") + ", "
                    + dateTime.monthOfYear().getAsShortText().replace(".", "") + " " + dateTime.dayOfMonth().get() + ". ");

            // The timestamp is converted to its ISO string, because getMessageTimeAmPm takes a
            // string.
            myViewHolder.txtdate.setText(calendarUtility.getMessageTimeAmPm(new DateTime(message.getTimestamp()).toString()));


        } else {
            myViewHolder.dateHeader.setVisibility(View.GONE);
        }


        // A null user id is checked first and falls to the second-partner side.
        if (message.getUserId() != null && message.getUserId().equals(firstParentId)) {

            // A read label appears only if the message is flagged as read and readedAt is not
            // blank, so a readedAt of "  " counts as unread.
            if (message.isReaded() && !message.getReadedAt().trim().isEmpty()) {
                myViewHolder.txt_user_readed_at.setVisibility(View.VISIBLE);
                DateTime dateTime = new DateTime(message.getReadedAt());

                if(language.equalsIgnoreCase("es"))
                {
                    // Produces text like "Lee el 5 de <month> a las <time>". The month name comes
                    // from the device's default locale, not from the language field.
                    myViewHolder.txt_user_readed_at.setText("Lee el " + dateTime.dayOfMonth().getAsText().replace(".", "") + " de "+ dateTime.monthOfYear().getAsText().replace(".", "")+ " a las "+ calendarUtility.getMessageTimeAmPm(new DateTime(message.getReadedAt()).toString()));
                }
                else
                {
                    // Produces text like "Read March 5, <time>" in an English default locale.
                    myViewHolder.txt_user_readed_at.setText("Read " + dateTime.monthOfYear().getAsText().replace(".", "") + " " + dateTime.dayOfMonth().getAsText().replace(".", "") + ", "
                            + calendarUtility.getMessageTimeAmPm(new DateTime(message.getReadedAt()).toString()));
                }

            } else {
                myViewHolder.txt_user_readed_at.setVisibility(View.GONE);
            }

            // Only the first element of the message's content is shown, cast to CharSequence.
            myViewHolder.txt_first_Parent_Message.setText((CharSequence) message.getMessage().get(0));
            myViewHolder.frameLayout_first_parent.setVisibility(View.VISIBLE);
            // The opposite bubble and the opposite side's read label are hidden on every bind, so
            // a recycled row does not show both sides.
            myViewHolder.frameLayout_second_parent.setVisibility(View.GONE);
            myViewHolder.txt_coParent_readed_at.setVisibility(View.GONE);


        } else {

            // Mirrors the first-parent branch for the second partner's read label, using the same
            // format rules.
            if (message.isReaded() && !message.getReadedAt().trim().isEmpty()) {
                myViewHolder.txt_coParent_readed_at.setVisibility(View.VISIBLE);
                DateTime dateTime = new DateTime(message.getReadedAt());
                if(language.equalsIgnoreCase("es"))
                {
                    myViewHolder.txt_coParent_readed_at.setText("Lee el " + dateTime.dayOfMonth().getAsText().replace(".", "")+ " de " + dateTime.monthOfYear().getAsText().replace(".", "") + " a las "
                            + calendarUtility.getMessageTimeAmPm(new DateTime(message.getReadedAt()).toString()));
                }
                else
                {
                    myViewHolder.txt_coParent_readed_at.setText("Read " + dateTime.monthOfYear().getAsText().replace(".", "") + " " + dateTime.dayOfMonth().getAsText().replace(".", "") + ", "
                            + calendarUtility.getMessageTimeAmPm(new DateTime(message.getReadedAt()).toString()));
                }

            } else {
                myViewHolder.txt_coParent_readed_at.setVisibility(View.GONE);
            }
            myViewHolder.txt_Second_Partner_Message.setText((CharSequence) message.getMessage().get(0));
            myViewHolder.frameLayout_first_parent.setVisibility(View.GONE);
            myViewHolder.frameLayout_second_parent.setVisibility(View.VISIBLE);
            // Hides the first parent's read label, which may still be visible on a recycled row.
            myViewHolder.txt_user_readed_at.setVisibility(View.GONE);

        }


    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows instead of failing.
        if (chatMessages == null) {
            return 0;
        } else {
            return chatMessages.size();
        }
    }

}
