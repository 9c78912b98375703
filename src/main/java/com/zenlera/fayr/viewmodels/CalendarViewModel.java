/*
 * Holds a calendar screen's state in LiveData and fills it from a premium interactor: the
 * decorators for the calendar grid and, for a chosen day, its occupations followed by its private
 * notes. Most holders are created lazily, either by their getter or by the callback that first
 * delivers data, so observers and results meet the same object whichever comes first. Every
 * request uses the shared interactor field, and setDayViewDecorator replaces it, so later day
 * lookups go through the replacement.
 */
package com.zenlera.fayr.viewmodels;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenlera.fayr.models.simpleModel.Occupation;
import com.zenlera.fayr.models.simpleModel.PrivateNote;
import com.zenlera.fayr.modules.premium.PremimumInteractor;
import com.zenlera.fayr.modules.premium.PremiumInteractorListner;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;

import java.util.ArrayList;

public class CalendarViewModel extends ViewModel {

    /**
     * Created eagerly and public, so the screen can observe or write the selected day directly
     * without a getter.
     */
    public MutableLiveData<CalendarDay> selectedDate = new MutableLiveData<>();
    MutableLiveData<String> date;
    MutableLiveData<ArrayList<DayViewDecorator>> dayViewDecorator;
    MutableLiveData<ArrayList<Occupation>> occupation;
    MutableLiveData<ArrayList<PrivateNote>> privateNote;
    PremimumInteractor interactor = new PremimumInteractor();

    /**
     * Uses postValue, so it may be called off the main thread. If several dates are posted before
     * the main thread runs, observers see only the last one.
     */
    public void setdate(String date) {
        if (this.date == null)
            this.date = new MutableLiveData<>();
        this.date.postValue(date);
    }

    public MutableLiveData<String> getDate() {


        if (date == null)
            date = new MutableLiveData<>();

        return date;
    }

    public MutableLiveData<ArrayList<DayViewDecorator>> getDayViewDecorator() {
        if (dayViewDecorator == null)
            dayViewDecorator = new MutableLiveData<>();
        return dayViewDecorator;
    }

    /**
     * Starts a fresh interactor and asks it for the decorators of the given user email. The list
     * reaches observers of getDayViewDecorator. A failure is only logged, so the previous
     * decorators stay in place.
     */
    public void setDayViewDecorator(String userEmail) {
        interactor = new PremimumInteractor();
        interactor.drawLongBubbles(new PremiumInteractorListner.occupationDB() {
            @Override
            public void getDayViewDecorator(ArrayList<DayViewDecorator> dayViewDecorators) {
                CalendarViewModel.this.getDayViewDecorator().postValue(dayViewDecorators);
            }

            @Override
            public void occupationDBF(Throwable throwable) {
                Log.d("OOPS",throwable+"");
            }
        }, userEmail);
    }

    public MutableLiveData<ArrayList<Occupation>> getOccupationList() {
        if (occupation == null)
            occupation = new MutableLiveData<>();

        return occupation;
    }
    public MutableLiveData<ArrayList<PrivateNote>> getPrivateNoteList() {
        if (privateNote == null)
            privateNote = new MutableLiveData<>();

        return privateNote;
    }
    /**
     * Loads the day's occupations and then, only after they arrive, its private notes. Notes are
     * not requested when the occupation request fails.
     */
    public void getOccupationAndPrivateNotes(final CalendarDay selectedDate) {
        interactor.showEventsInListView(selectedDate, new PremiumInteractorListner.occupationList() {
            @Override
            public void listedOccupation(ArrayList<Occupation> occupationArrayList) {
                if (occupation == null)
                    occupation = new MutableLiveData<>();
                occupation.postValue(occupationArrayList);
                getPrivateNotes(selectedDate);
            }

            @Override
            public void listedOccupationFailed(Throwable throwable) {

            }
        });
    }

    private void getPrivateNotes(CalendarDay selectedDate) {
        interactor.showNoteInListView(selectedDate, new PremiumInteractorListner.privateNoteList() {
            @Override
            public void listPrivateNote(ArrayList<PrivateNote> privateNoteArrayList) {
                if (CalendarViewModel.this.privateNote == null)
                    CalendarViewModel.this.privateNote = new MutableLiveData<>();
                // setValue delivers at once instead of posting, so this callback has to run on the
                // main thread.
                privateNote.setValue(privateNoteArrayList);
            }

            @Override
            public void listPrivateNoteFailed(Throwable throwable) {

            }
        });
    }
}
