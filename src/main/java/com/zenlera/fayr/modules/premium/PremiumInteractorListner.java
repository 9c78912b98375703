/*
 * Callback interfaces for asynchronous premium-module work. Most pair a result method with a
 * failure method that takes a Throwable. The exceptions are Count, which only reports an integer,
 * and Sync, whose success and failure methods carry no data. A caller implements the interface for
 * the operation it starts and then receives either the loaded list, map or count, or the error.
 */
package com.zenlera.fayr.modules.premium;

import com.zenlera.fayr.models.simpleModel.Checkin;
import com.zenlera.fayr.models.simpleModel.Occupation;
import com.zenlera.fayr.models.simpleModel.PrivateNote;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;

import java.util.ArrayList;
import java.util.HashMap;

public class PremiumInteractorListner {

    public interface Count {
        void is(int count);
    }

    public interface ListCheckins {
        void checkins(ArrayList<Checkin> list);

        void checkinsFailed(Throwable error);
    }

    public interface ExpensesCalculation {
        void expenses(HashMap<String, Double> expensesMap);

        void expensesFailed(Throwable error);
    }

    public interface Sync {
        void succes();

        void failed();

    }


    public interface ListIds {
        void listIds(ArrayList<String> ids);

        void listIdsFailed(Throwable error);
    }

    public interface occupationList {
        void listedOccupation(ArrayList<Occupation> occupationArrayList);

        void listedOccupationFailed(Throwable error);
    }

    /**
     * Unlike occupationList, this delivers MaterialCalendarView day decorators rather than model
     * objects, and its failure method is occupationDBF.
     */
    public interface occupationDB {
        void getDayViewDecorator(ArrayList<DayViewDecorator> dayViewDecoratorList);

        void occupationDBF(Throwable error);
    }

    public interface privateNoteList {
        void listPrivateNote(ArrayList<PrivateNote> privateNoteArrayList);

        void listPrivateNoteFailed(Throwable error);
    }

}
