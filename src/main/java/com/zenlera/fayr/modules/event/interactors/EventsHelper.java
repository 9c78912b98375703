/*
 * Turns date and time picker state into Joda DateTime values and then into an Occupation ready to
 * send to the server. It also marks unfilled picker views with an error and fills default date and
 * time labels. Each AutoFitDateConditionValue carries picked flags along with year, month, day,
 * hour and minute. A missing date or time is filled from the current moment, a given moment or a
 * stored occupation. The resulting list is ordered into start and end by
 * retrunOccupationDatesInOrder, and prepareOccupationToSend adds the other fields. One shared
 * instance is reached through getInstance.
 */
package com.zenlera.fayr.modules.event.interactors;

import android.widget.EditText;

import com.zenlera.fayr.models.realmModel.OccupationR;
import com.zenlera.fayr.models.simpleModel.Occupation;
import com.zenlera.fayr.modules.calendar.CalendarUtility;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

public class EventsHelper {

    /**
     * Built while the class loads, when this field is still null, so the constructor check passes.
     * Any later direct construction throws.
     */
    private volatile static EventsHelper eventsHelper=new EventsHelper();
    CalendarUtility calendarUtility;


    public EventsHelper(){
        if(eventsHelper!=null) throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        calendarUtility =CalendarUtility.getInstance();
    }

    public static EventsHelper getInstance(){
        if(eventsHelper==null) eventsHelper=new EventsHelper();
        return eventsHelper;
    }




    /**
     * Returns false for blank or whitespace-only text and leaves any existing error as it is.
     * Non-blank text clears the error.
     */
    public Boolean checkSingleEmptyEditText(EditText editText){
        boolean passed=true;
        if(editText.getText().toString().trim().isEmpty()){
            passed=false;
        }else {
            editText.setError(null);
        }
        return passed;
    }


    /**
     * Every entry is checked twice, once for date and once for time, so checksNumber ends at twice
     * the array length and only picked fields add to allCorrect. For example, two entries with one
     * missing time give 4 checks but 3 trues, so the result is false. An empty array also returns
     * false.
     */
    public Boolean checkMulitpleDateError(AutoFitDateConditionValue[] checks){
       ArrayList<Boolean> allCorrect=new ArrayList<>();
       int checksNumber=0;
        for(AutoFitDateConditionValue fitDateConditionValue:checks){
            checksNumber++;
            if(!fitDateConditionValue.getDatePicked()){
                fitDateConditionValue.getAutofitTextViewDate().setError("");
            }else {
                fitDateConditionValue.getAutofitTextViewDate().setError(null);
                allCorrect.add(true);
            }
        }

        for(AutoFitDateConditionValue fitTimeConditionValue:checks){
            checksNumber++;
            if(!fitTimeConditionValue.getTimePicked()){
                fitTimeConditionValue.getAutofitTextViewtime().setError("");
            }else {
                fitTimeConditionValue.getAutofitTextViewtime().setError(null);
                allCorrect.add(true);
            }
        }

        if(allCorrect.isEmpty()||allCorrect.size()!=checksNumber){
            return false;
        }
        return true;
    }

    /**
     * One LocalDateTime is taken before the loop, so every entry without a picked date or time
     * gets the same current moment. For example, a picked time of 9:30 with no picked date gives
     * today at 9:30.
     */
    public ArrayList<DateTime> donotcheck(AutoFitDateConditionValue[] values){
        int year,month,day,hour,min;
        year=month=day=hour=min=0;
        LocalDateTime time=new LocalDateTime();
        ArrayList<DateTime> dateTimes=new ArrayList<>();

            for(AutoFitDateConditionValue dateConditionValue:values){
                if(dateConditionValue.getDatePicked()){
                    year=dateConditionValue.getYear();
                    month=dateConditionValue.getMonth();
                    day=dateConditionValue.getDay();
                }
                if(dateConditionValue.getTimePicked()){
                    hour=dateConditionValue.getHour();
                    min=dateConditionValue.getMin();
                }
                if(!dateConditionValue.getDatePicked()){
                    year=time.getYear();
                    month=time.getMonthOfYear();
                    day=time.getDayOfMonth();
                }
                if(!dateConditionValue.getTimePicked()){
                    hour=time.getHourOfDay();
                    min=time.getMinuteOfHour();
                }
                // The constructor builds the time in the default zone. Month or day values out of
                // range make Joda throw.
                DateTime dateTime=new DateTime(year,month,day,hour,min).withZone(DateTimeZone.getDefault());
                dateTimes.add(dateTime);
            }
        return dateTimes;
    }

    /**
     * Fills unpicked parts from the given DateTime instead of the current time. For example,
     * picked date with no time keeps the hour and minute of current.
     */
    public DateTime prepareDate(DateTime current,AutoFitDateConditionValue values){
        DateTime dateTime;
        int year,month,day,hour,min;
        year=month=day=hour=min=0;

            if(values.getDatePicked()){
                year=values.getYear();
                month=values.getMonth();
                day=values.getDay();
            }
            if(values.getTimePicked()){
                hour=values.getHour();
                min=values.getMin();
            }
            if(!values.getDatePicked()){
                year=current.getYear();
                month=current.getMonthOfYear();
                day=current.getDayOfMonth();
            }
            if(!values.getTimePicked()){
                hour=current.getHourOfDay();
                min=current.getMinuteOfHour();
            }
            dateTime=new DateTime(year,month,day,hour,min);

        return dateTime;
    }

    /**
     * Starts from the stored start and end strings and replaces only the picked parts. values must
     * hold at least two entries, index 0 for the start and index 1 for the end.
     */
    public ArrayList<DateTime> dateChanged(AutoFitDateConditionValue[] values,OccupationR occupationR){
        int year,month,day,hour,min;
        year=month=day=hour=min=0;

        DateTime startDateFromDB=calendarUtility.getDateFromStringToDateTime(occupationR.getTimeStart());
        DateTime endDateFromDB=calendarUtility.getDateFromStringToDateTime(occupationR.getTimeEnd());
        ArrayList<DateTime> dateTimes=new ArrayList<>();
        int size=2;
        // A frequency that is present and not "none" marks a recurring occupation.
        if(occupationR.getFrequency()!=null&&!occupationR.getFrequency().equals("none"))size=3;
        for(int i=0;i<size;i++){
           if(i==0){
               year=startDateFromDB.getYear();
               month=startDateFromDB.getMonthOfYear();
               day=startDateFromDB.getDayOfMonth();
               hour=startDateFromDB.getHourOfDay();
               min=startDateFromDB.getMinuteOfHour();
               if(values[i].getDatePicked()){
                   year=values[i].getYear();
                   month=values[i].getMonth();
                   day=values[i].getDay();
               }
               if(values[i].getTimePicked()){
                   hour=values[i].getHour();
                   min=values[i].getMin();
               }
               DateTime tempDate=new DateTime(year,month,day,hour,min);
               dateTimes.add(tempDate);
           }
            if(i==1){
                year=endDateFromDB.getYear();
                month=endDateFromDB.getMonthOfYear();
                day=endDateFromDB.getDayOfMonth();
                hour=endDateFromDB.getHourOfDay();
                min=endDateFromDB.getMinuteOfHour();
                if(values[i].getDatePicked()){
                    year=values[i].getYear();
                    month=values[i].getMonth();
                    day=values[1].getDay();
                }
                if(values[i].getTimePicked()){
                    hour=values[i].getHour();
                    min=values[i].getMin();
                }
                DateTime tempDate=new DateTime(year,month,day,hour,min);
                dateTimes.add(tempDate);
            }
        }
            return dateTimes;
    }



    /**
     * Uses the stored fields whether or not they were picked. Unset fields such as month 0 make
     * the DateTime constructor throw.
     */
    public ArrayList<DateTime> getDateTime(AutoFitDateConditionValue[] values){
        ArrayList<DateTime> dateTimes=new ArrayList<>();

        for(AutoFitDateConditionValue dateConditionValue:values){
            DateTime temp=new DateTime(dateConditionValue.getYear(),dateConditionValue.getMonth(),dateConditionValue.getDay(),dateConditionValue.getHour(),dateConditionValue.getMin());
            dateTimes.add(temp);
        }

        return dateTimes;
    }

    public Occupation prepareOccupationToSend(ArrayList<DateTime> dateTimes,String name,String address,String relationId
            , String type,ArrayList<String> kids,String notes,String id, String frequency,String finishDate){
       // The start, end and optional finish date are set first. The frequency handling below can
       // then overwrite the finish date.
       Occupation occupation=retrunOccupationDatesInOrder(dateTimes);
        occupation.setType(type);
        occupation.setName(name);
        occupation.setAddress(address);
        occupation.setRelationId(relationId);
        occupation.setChildren(kids);
        occupation.setNote(notes);
        occupation.set_id(id);
        // A null frequency leaves frequency unset and keeps any finish date taken from a third
        // DateTime.
        if(frequency==null){
            return occupation;
        }
        // "Never" is normalised to "none", and the finish date becomes "none" even when a third
        // DateTime supplied one.
        if(frequency.equals("none")||frequency.equals("Never")){
            occupation.setFrequency("none");
            occupation.setFinishSeriesDate("none");
            return occupation;
        }else {
            occupation.setFrequency(frequency);
            occupation.setFinishSeriesDate(finishDate);
        }
        return occupation;
    }
    //the earlier of the first two dates becomes the start; a third date becomes the series finish date
    public Occupation retrunOccupationDatesInOrder(ArrayList<DateTime> dateTimes){
      Occupation occupation=new Occupation();
        // Needs at least two entries, since get(1) throws otherwise. Equal moments give a start
        // and end with the same string.
        if(dateTimes.get(0).equals(dateTimes.get(1))){
            occupation.setTimeStart(calendarUtility.getStringDateFinal(dateTimes.get(0)));
            occupation.setTimeEnd(calendarUtility.getStringDateFinal(dateTimes.get(0)));
        }else if(dateTimes.get(0).isBefore(dateTimes.get(1))){
            occupation.setTimeStart(calendarUtility.getStringDateFinal(dateTimes.get(0)));
            occupation.setTimeEnd(calendarUtility.getStringDateFinal(dateTimes.get(1)));
        }else {
            occupation.setTimeStart(calendarUtility.getStringDateFinal(dateTimes.get(1)));
            occupation.setTimeEnd(calendarUtility.getStringDateFinal(dateTimes.get(0)));
        }
        if(dateTimes.size()==3)occupation.setFinishSeriesDate(calendarUtility.getStringDateFinal(dateTimes.get(2)));
        return occupation;
    }

    public DateTime setupfirstTimeDate(AutofitTextView[] autofitTextViews,long timeDate,boolean isEvent){
        DateTime dateTime;
        // A zero timeDate means today at 08:00 local time. Any other value is converted by
        // CalendarUtility.
        if(timeDate==0){
             dateTime=new LocalDateTime().withTime(8,0,0,0).toDateTime();
        }else {
            dateTime=calendarUtility.getDateTime(timeDate);
        }
        // For example, a start on day 5 gives a start label for day 5 and an end label for day 6
        // with the month and year as short text. Events show the start date in both fields
        // instead.
        String textStart=dateTime.dayOfMonth().getAsShortText()+" "+dateTime.monthOfYear().getAsShortText()+" "+dateTime.year().getAsShortText();
        DateTime dateTime1=dateTime.plusDays(1);
        String textEnd=dateTime1.dayOfMonth().get()+" "+dateTime1.monthOfYear().getAsShortText()+" "+ dateTime1.year().getAsShortText();
        autofitTextViews[0].setText(textStart);
        if(isEvent)autofitTextViews[1].setText(textStart);else autofitTextViews[1].setText(textEnd);
        // The time labels are fixed at 08:00 AM and 05:00 PM, whatever the time in timeDate.
        autofitTextViews[2].setText("08:00 AM");
        autofitTextViews[3].setText("05:00 PM");
        // Adding one day and then removing it again returns the start date-time used for the
        // labels.
        return dateTime1.minusDays(1);
    }

}
