/*
 * Turns locally stored calendar, note, expense and check-in data into what a premium calendar
 * screen shows. designOccupation and the bubble helpers sort the days of each occupation into
 * per-owner day sets held in instance fields, and drawLongBubbles turns each non-empty set into a
 * DayViewDecorator; these sets are shared by every call on one instance and are never cleared
 * here. Most other public methods run one database or session read on an RxJava 1 scheduler and
 * report the result or the failure to a listener interface, unsubscribing afterwards. The expense
 * methods split amounts between the session user and everyone else under the keys "user",
 * "coParent" and "all". countReports and updateCountReport instead run synchronously on the
 * caller's thread.
 */
package com.zenlera.fayr.modules.premium;

import android.app.Activity;
import android.graphics.Color;

import com.zenlera.fayr.customViews.calendarshapes.CornerShapes;
import com.zenlera.fayr.customViews.calendarshapes.DoteSpanFayr;
import com.zenlera.fayr.customViews.calendarshapes.SingleDaySpan;
import com.zenlera.fayr.dataBaseManager.DataBaseListener;
import com.zenlera.fayr.dataBaseManager.DataBaseManager;
import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.models.Expenses.ExpenseR;
import com.zenlera.fayr.models.realmModel.CheckinR;
import com.zenlera.fayr.models.realmModel.Notification;
import com.zenlera.fayr.models.realmModel.OccupationR;
import com.zenlera.fayr.models.realmModel.PrivateNoteR;
import com.zenlera.fayr.models.simpleModel.Checkin;
import com.zenlera.fayr.models.simpleModel.Occupation;
import com.zenlera.fayr.models.simpleModel.PrivateNote;
import com.zenlera.fayr.modules.calendar.CalendarUtility;
import com.zenlera.fayr.utils.SessionHelper;
import com.zenlera.fayr.utils.SyncCalendar;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import io.realm.OrderedCollectionChangeSet;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PremimumInteractor {


    /**
     * Shared singleton that parses the stored time strings and expands a start and end into one
     * CalendarDay per day; every drawing helper below depends on it.
     */
    CalendarUtility calendarUtility = CalendarUtility.getInstance();

    /**
     * The maps from here on act as sets of days: every put uses the same CalendarDay as key and
     * value, and the decorators only test containsValue. They are filled by the design helpers,
     * never cleared and never reassigned in this class, so days collect across repeated
     * drawLongBubbles calls on the same instance.
     */
    LinkedHashMap<CalendarDay, CalendarDay> coparentrightcorner = new LinkedHashMap<>();
    LinkedHashMap<CalendarDay, CalendarDay> coparentleftCorner = new LinkedHashMap<>();
    LinkedHashMap<CalendarDay, CalendarDay> coparentinbetween = new LinkedHashMap<>();
    /**
     * Receives dots from addDotes, from the last day of every long range, from one-day ranges and
     * from every private note; coparentDote gets the same except the notes.
     */
    LinkedHashMap<CalendarDay, CalendarDay> userDote = new LinkedHashMap<>();
    LinkedHashMap<CalendarDay, CalendarDay> userSignleDay = new LinkedHashMap<>();
    LinkedHashMap<CalendarDay, CalendarDay> coParentSingleDay = new LinkedHashMap<>();
    /**
     * The Empty single-day sets receive the first day of two-day ranges handled by
     * longEmptyBubble, while the plain single-day sets get those from longBubble.
     */
    LinkedHashMap<CalendarDay, CalendarDay> userSignleDayEmpty = new LinkedHashMap<>();
    LinkedHashMap<CalendarDay, CalendarDay> coParentSingleDayEmpty = new LinkedHashMap<>();
    LinkedHashMap<CalendarDay, CalendarDay> userrightcorner = new LinkedHashMap<>();
    LinkedHashMap<CalendarDay, CalendarDay> userleftCorner = new LinkedHashMap<>();
    LinkedHashMap<CalendarDay, CalendarDay> userinbetween = new LinkedHashMap<>();
    LinkedHashMap<CalendarDay, CalendarDay> coparentDote = new LinkedHashMap<>();

    /**
     * Days that addDotes finds in both userDote and coparentDote just after adding a day; the set
     * gets its own dot colour in drawLongBubbles.
     */
    LinkedHashMap<CalendarDay, CalendarDay> duplicate = new LinkedHashMap<>();
    /**
     * Sets with a trailing underscore are filled only by longEmptyBubble, for occupation types
     * that none of the named branches in designOccupation match, and are drawn with the false-flag
     * shapes.
     */
    LinkedHashMap<CalendarDay, CalendarDay> coparentrightcorner_ = new LinkedHashMap<>();
    LinkedHashMap<CalendarDay, CalendarDay> coparentleftCorner_ = new LinkedHashMap<>();
    LinkedHashMap<CalendarDay, CalendarDay> coparentinbetween_ = new LinkedHashMap<>();
    LinkedHashMap<CalendarDay, CalendarDay> userrightcorner_ = new LinkedHashMap<>();
    LinkedHashMap<CalendarDay, CalendarDay> userleftCorner_ = new LinkedHashMap<>();
    LinkedHashMap<CalendarDay, CalendarDay> userinbetween_ = new LinkedHashMap<>();

    /**
     * Dot radius argument; drawLongBubbles overwrites it from the size string, and dot decorators
     * read the field each time decorate runs, so a later call with another size also changes dots
     * from earlier decorators.
     */
    private int doteCircleSize = 6;
    /**
     * Read once when the instance is created; every expense sum compares against this value, so a
     * later change of session user is not seen by an existing instance.
     */
    private String userId = SessionHelper.getInstance().getUserId();
    //*****************************************DataBaseDrawingShapes********************************************************/


    private void designOccupation(RealmResults<OccupationR> occupation) {

        // A null or empty result set leaves every day set untouched.
        if (occupation != null && !occupation.isEmpty()) {

            for (OccupationR occ : occupation) {

                /*
                 * type
                 **/

                if (occ.getType().equalsIgnoreCase("requestForfeit")) {
                    // requests and rejections are not drawn
                } else if (occ.getType().equalsIgnoreCase("rejectionParenting")) {
                    // requests and rejections are not drawn
                } else if (occ.getType().equalsIgnoreCase("rejectionForfeit")) {
                    // requests and rejections are not drawn
                } else if (occ.getType().equalsIgnoreCase("parentingSeries")) {
                    longBubble(occ);
                } else if (occ.getType().equalsIgnoreCase("parenting")) {
                    longBubble(occ);
                } else if (occ.getType().equals("Parenting event")) {
                    longBubble(occ);
                } else if (occ.getType().equalsIgnoreCase("forfeit")) {
                    longBubble(occ);
                } else if (occ.getType().equalsIgnoreCase("special")) {
                    addDotes(occ);
                } else if (occ.getType().equalsIgnoreCase("specialSeries")) {
                    addDotes(occ);
                } else {
                    longEmptyBubble(occ);
                }


            }
        }


    }


    /**
     * Builds an English list of child names, such as "Ann", "Ann and Ben" or "Ann, Ben and Cal"; a
     * null or empty list gives "No Children".
     */
    private String prepareChildrentoshow(RealmList<Child> childList) {
        String childsName = "";
        if (childList != null && !childList.isEmpty()) {
            int child = 0;
            for (Child childId : childList) {
                child = child + 1;
                // Trace for three names: the counter is 1 for the first name, matching neither
                // test, so ", " follows; it is 2, equal to size minus one, for the second, so "
                // and " follows; it is 3, equal to size, for the third, which is added bare.
                if (child == childList.size() || child == (childList.size() - 1)) {
                    if (child == (childList.size() - 1)) {
                        childsName = childsName + childId.getName() + " and ";
                    } else {
                        childsName = childsName + childId.getName();
                    }
                } else {
                    childsName = childsName + childId.getName() + ", ";
                }
            }
        } else {
            childsName = "No Children";
        }
        return childsName;
    }

    /**
     * Marks every day of the occupation's range as a dot for its owner, with no corner, middle or
     * single-day shape.
     */
    private void addDotes(OccupationR occupatio) {
        DateTime timeStart = calendarUtility.getDateFromStringToDateTime(occupatio.getTimeStart());
        DateTime timeEnd = calendarUtility.getDateFromStringToDateTime(occupatio.getTimeEnd());
        HashMap<LocalDate, CalendarDay> dateRangeStartPeriodTime = calendarUtility.getRangedateforFayrAscending(timeStart, timeEnd);

        for (LocalDate date : dateRangeStartPeriodTime.keySet()) {
            if (occupatio.getOwn()) {
                userDote.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
            } else {
                coparentDote.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
            }
            // The overlap test runs only right after a put here, so it sees only dots added
            // earlier; an overlap created later by longBubble, longEmptyBubble or drawPrivateNote
            // is never added to duplicate.
            if (userDote.get(dateRangeStartPeriodTime.get(date)) != null && coparentDote.get(dateRangeStartPeriodTime.get(date)) != null) {
                duplicate.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
            }
        }


    }

    /**
     * draw a long bubble on days rage with lift and right corner rounded
     * this will be drawn in the weeks left side  are right edge the greenSpain will be rounded
     *
     * @param occupatio
     */
    private void longBubble(OccupationR occupatio) {
        DateTime timeStart = calendarUtility.getDateFromStringToDateTime(occupatio.getTimeStart());
        DateTime timeEnd = calendarUtility.getDateFromStringToDateTime(occupatio.getTimeEnd());
        // The shape each day gets depends on the order in which the key set is iterated, since x
        // counts positions from zero in that order.
        HashMap<LocalDate, CalendarDay> dateRangeStartPeriodTime = calendarUtility.getRangedateforFayrAscending(timeStart, timeEnd);
        int x = 0;
        for (LocalDate date : dateRangeStartPeriodTime.keySet()) {
            // Ranges of three or more days: position 0 is the left corner, position size-2 the
            // right corner, position size-1 a dot, and every other position a middle day. Five
            // days give left, middle, middle, right, dot; three days give left, right, dot. The
            // dot branch does not increment x, which affects nothing because it only matches the
            // last day.
            if (dateRangeStartPeriodTime.size() > 2) {
                if (x == 0) {
                    if (occupatio.getOwn()) {
                        userleftCorner.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                    } else {
                        coparentleftCorner.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                    }
                    x++;
                } else {
                    if (x == dateRangeStartPeriodTime.size() - 2) {

                        if (occupatio.getOwn()) {
                            userrightcorner.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                        } else {
                            coparentrightcorner.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                        }
                        x++;
                    } else {
                        if (x == (dateRangeStartPeriodTime.size() - 1)) {
                            if (occupatio.getOwn()) {
                                userDote.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                            } else {
                                coparentDote.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                            }
                        } else {
                            if (occupatio.getOwn()) {
                                userinbetween.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                            } else {
                                coparentinbetween.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                            }
                            x++;
                        }
                    }
                }
            } else {
                // Two-day range: the first day gets the single-day shape and the second a dot.
                if (dateRangeStartPeriodTime.size() > 1) {
                    if (x == 0) {
                        if (occupatio.getOwn()) {
                            userSignleDay.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                        } else {
                            coParentSingleDay.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                        }
                        x++;
                    } else {
                        if (occupatio.getOwn()) {
                            userDote.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                        } else {
                            coparentDote.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                        }
                        x++;
                    }

                }
            }
            // One-day range: the day becomes a dot only. This test sits inside the loop but runs
            // once because there is one key; an empty range has no keys and adds nothing at all.
            if (dateRangeStartPeriodTime.size() == 1) {
                for (LocalDate date2 : dateRangeStartPeriodTime.keySet()) {
                    if (occupatio.getOwn()) {
                        userDote.put(dateRangeStartPeriodTime.get(date2), dateRangeStartPeriodTime.get(date2));
                    } else {
                        coparentDote.put(dateRangeStartPeriodTime.get(date2), dateRangeStartPeriodTime.get(date2));
                    }
                }
            }

        }


    }

    /**
     * Applies the same position rules as longBubble, but corners, middles and single days go to
     * the underscore and Empty sets; dots still go to userDote and coparentDote, so they look the
     * same as dots of filled bubbles.
     */
    private void longEmptyBubble(OccupationR occupatio) {
        DateTime timeStart = calendarUtility.getDateFromStringToDateTime(occupatio.getTimeStart());
        DateTime timeEnd = calendarUtility.getDateFromStringToDateTime(occupatio.getTimeEnd());
        HashMap<LocalDate, CalendarDay> dateRangeStartPeriodTime = calendarUtility.getRangedateforFayrAscending(timeStart, timeEnd);
        int x = 0;
        for (LocalDate date : dateRangeStartPeriodTime.keySet()) {
            if (dateRangeStartPeriodTime.size() > 2) {
                if (x == 0) {
                    if (occupatio.getOwn()) {
                        userleftCorner_.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                    } else {
                        coparentleftCorner_.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                    }
                    x++;
                } else {
                    if (x == dateRangeStartPeriodTime.size() - 2) {
                        if (occupatio.getOwn()) {
                            userrightcorner_.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                        } else {
                            coparentrightcorner_.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                        }
                        x++;
                    } else {
                        if (x == (dateRangeStartPeriodTime.size() - 1)) {
                            if (occupatio.getOwn()) {
                                userDote.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                            } else {
                                coparentDote.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                            }
                        } else {
                            if (occupatio.getOwn()) {
                                userinbetween_.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                            } else {
                                coparentinbetween_.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                            }
                            x++;
                        }
                    }
                }
            } else {
                if (dateRangeStartPeriodTime.size() > 1) {
                    if (x == 0) {
                        if (occupatio.getOwn()) {
                            userSignleDayEmpty.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                        } else {
                            coParentSingleDayEmpty.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                        }
                        x++;
                    } else {
                        // In the two-day case x is not incremented for the second day, which
                        // changes nothing because no third key follows.
                        if (occupatio.getOwn()) {
                            userDote.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                        } else {
                            coparentDote.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                        }
                    }

                }
            }
            if (dateRangeStartPeriodTime.size() == 1) {
                for (LocalDate date2 : dateRangeStartPeriodTime.keySet()) {
                    if (occupatio.getOwn()) {
                        userDote.put(dateRangeStartPeriodTime.get(date2), dateRangeStartPeriodTime.get(date2));
                    } else {
                        coparentDote.put(dateRangeStartPeriodTime.get(date2), dateRangeStartPeriodTime.get(date2));
                    }
                }
            }
        }
    }


    /**
     * Reads the occupations cached in SessionHelper on a new thread and lets readCalendar pick
     * those for the given day; the result is delivered on the main thread.
     */
    public void showEventsInListView(final CalendarDay date, final PremiumInteractorListner.occupationList output) {
        Observable.fromCallable(new Callable<ArrayList<Occupation>>() {
            @Override
            public ArrayList<Occupation> call() throws Exception {
                List<Occupation> occupations = SessionHelper.getInstance().loadCalendarOccupation();
                // When nothing is cached the callable returns null, and RxJava 1 passes a null
                // item to onNext, so listedOccupation can receive null rather than an empty list.
                if (occupations != null) {
                    return calendarUtility.readCalendar(date, occupations);
                } else {
                    return null;
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<Occupation>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                output.listedOccupationFailed(e);
                // Unsubscribing in both callbacks detaches the subscriber after its single result;
                // onCompleted stays empty because every outcome is handled in onNext or onError.
                unsubscribe();
            }

            @Override
            public void onNext(ArrayList<Occupation> occupations) {

                output.listedOccupation(occupations);
                unsubscribe();
            }
        });

    }

    /**
     * Same flow for private notes, on the io scheduler; listPrivateNote receives null when the
     * session holds no notes.
     */
    public void showNoteInListView(final CalendarDay date, final PremiumInteractorListner.privateNoteList output) {

        Observable.fromCallable(new Callable<ArrayList<PrivateNote>>() {
            @Override
            public ArrayList<PrivateNote> call() throws Exception {
                ArrayList<PrivateNote> privateNotes = SessionHelper.getInstance().loadAllPrivateNote();
                if (privateNotes != null) {
                    return calendarUtility.readPrivateNote(date, privateNotes);
                } else {
                    return privateNotes;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<PrivateNote>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                output.listPrivateNoteFailed(e);
                unsubscribe();
            }

            @Override
            public void onNext(ArrayList<PrivateNote> privateNotes) {
                output.listPrivateNote(privateNotes);
                unsubscribe();
            }
        });
    }

    /**
     * Fills the day sets from Realm on a worker thread, then builds one decorator per non-empty
     * set and passes the list to getDayViewDecorator. Because observeOn uses a new thread, onNext
     * and so the listener run off the main thread. size picks the dot radius and is passed to
     * every shape.
     */
    public void drawLongBubbles(final PremiumInteractorListner.occupationDB output, final String size) {
        Observable.fromCallable(
                new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        // The results are live Realm objects that can only be read while the
                        // instance is open, so all sorting into day sets must finish inside this
                        // try.
                        Realm realm = Realm.getDefaultInstance();
                        try {
                        RealmResults<OccupationR> result = realm.where(OccupationR.class).findAll();
                        designOccupation(result);
                        // A second getDefaultInstance on the same thread returns the same
                        // reference-counted instance, adding one more open that the loop below has
                        // to release.
                        RealmResults<PrivateNoteR> resultPrivateNotewhere = Realm.getDefaultInstance().where(PrivateNoteR.class).findAll();
                        drawPrivateNote(resultPrivateNotewhere);
                        } finally {
                        if (realm != null) {
                            // On an instance opened twice, one close only lowers the count;
                            // repeating close until isClosed is true releases both opens made
                            // above.
                            while (!realm.isClosed()) {
                                realm.close();
                            }
                        }
                        }
                        // The Boolean carries no data; onNext only uses it as the signal that the
                        // day sets are filled.
                        return true;
                    }
                })
                .subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.occupationDBF(e);
                        unsubscribe();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        final ArrayList<DayViewDecorator> dayDecorator = new ArrayList<DayViewDecorator>();
                        // Mapping: "XLARGE" or "LARGE" gives 6, "MEDIUM" gives 4, any other string
                        // gives 3, all compared ignoring case.
                        if (size.equalsIgnoreCase("XLARGE") || size.equalsIgnoreCase("LARGE")) {
                            doteCircleSize = 6;
                        } else if (size.equalsIgnoreCase("MEDIUM")) {
                            doteCircleSize = 4;
                        } else {
                            doteCircleSize = 3;
                        }

                        /**
                         * corners user
                         */
                        final CornerShapes uflc = new CornerShapes(Color.parseColor("#e5faf5"), true, size, "LC");
                        // User shapes: colour #e5faf5 with the true flag serves the plain sets and
                        // #C2F7EB with false serves the underscore sets; the last argument matches
                        // the set each one is paired with, "LC" for left corners, "RC" for right
                        // corners and "Rec" for middle days. Each span object is shared by every
                        // day of its set.
                        final CornerShapes unlc = new CornerShapes(Color.parseColor("#C2F7EB"), false, size, "LC");
                        final CornerShapes ufrc = new CornerShapes(Color.parseColor("#e5faf5"), true, size, "RC");
                        final CornerShapes unrc = new CornerShapes(Color.parseColor("#C2F7EB"), false, size, "RC");
                        final CornerShapes ufrec = new CornerShapes(Color.parseColor("#e5faf5"), true, size, "Rec");
                        final CornerShapes unrec = new CornerShapes(Color.parseColor("#C2F7EB"), false, size, "Rec");


                        final SingleDaySpan usd = new SingleDaySpan(Color.parseColor("#e5faf5"), true, size, "");
                        // Single-day spans use the same two colours and flags with an empty shape
                        // argument.
                        final SingleDaySpan usde = new SingleDaySpan(Color.parseColor("#C2F7EB"), false, size, "");
                        /**
                         * corners coparent
                         */
                        final CornerShapes coflc = new CornerShapes(Color.parseColor("#fff6ea"), true, size, "LC");
                        // Co-parent shapes mirror the user ones, with #fff6ea for the plain sets
                        // and #F8D8AC for the underscore sets.
                        final CornerShapes conlc = new CornerShapes(Color.parseColor("#F8D8AC"), false, size, "LC");
                        final CornerShapes cofrc = new CornerShapes(Color.parseColor("#fff6ea"), true, size, "RC");
                        final CornerShapes conrc = new CornerShapes(Color.parseColor("#F8D8AC"), false, size, "RC");
                        final CornerShapes cofrec = new CornerShapes(Color.parseColor("#fff6ea"), true, size, "Rec");
                        final CornerShapes conrec = new CornerShapes(Color.parseColor("#F8D8AC"), false, size, "Rec");
                        final SingleDaySpan csd = new SingleDaySpan(Color.parseColor("#fff6ea"), true, size, "");
                        final SingleDaySpan csde = new SingleDaySpan(Color.parseColor("#F8D8AC"), false, size, "");


                        // A decorator is added only for a non-empty set; the null test always
                        // passes here. shouldDecorate reads the live map, so days added by a later
                        // drawLongBubbles on this instance are also matched by decorators built
                        // now.
                        if (userleftCorner != null && !userleftCorner.isEmpty()) {
                            dayDecorator.add(new DayViewDecorator() {

                                @Override
                                public boolean shouldDecorate(CalendarDay day) {
                                    boolean shouldDecorator;
                                    // Because each key equals its value, a day matches exactly
                                    // when it was put into this set.
                                    shouldDecorator = userleftCorner.containsValue(day);
                                    return shouldDecorator;
                                }

                                @Override
                                public void decorate(DayViewFacade view) {
                                    view.addSpan(uflc);
                                }
                            });
                        }
                        // Left corners of occupations handled by longEmptyBubble, drawn with the
                        // false-flag user span.
                        if (userleftCorner_ != null && !userleftCorner_.isEmpty()) {
                            dayDecorator.add(new DayViewDecorator() {

                                @Override
                                public boolean shouldDecorate(CalendarDay day) {
                                    boolean shouldDecorator;
                                    shouldDecorator = userleftCorner_.containsValue(day);
                                    return shouldDecorator;
                                }

                                @Override
                                public void decorate(DayViewFacade view) {
                                    view.addSpan(unlc);
                                }
                            });
                        }
                        if (userrightcorner != null && !userrightcorner.isEmpty()) {
                            dayDecorator.add(new DayViewDecorator() {

                                @Override
                                public boolean shouldDecorate(CalendarDay day) {
                                    boolean shouldDecorator;
                                    shouldDecorator = userrightcorner.containsValue(day);
                                    return shouldDecorator;
                                }

                                @Override
                                public void decorate(DayViewFacade view) {
                                    view.addSpan(ufrc);
                                }
                            });
                        }
                        if (userrightcorner_ != null && !userrightcorner_.isEmpty()) {
                            dayDecorator.add(new DayViewDecorator() {

                                @Override
                                public boolean shouldDecorate(CalendarDay day) {
                                    boolean shouldDecorator;
                                    shouldDecorator = userrightcorner_.containsValue(day);
                                    return shouldDecorator;
                                }

                                @Override
                                public void decorate(DayViewFacade view) {
                                    view.addSpan(unrc);
                                }
                            });
                        }
                        if (userinbetween != null && !userinbetween.isEmpty()) {
                            dayDecorator.add(new DayViewDecorator() {

                                @Override
                                public boolean shouldDecorate(CalendarDay day) {
                                    boolean shouldDecorator;
                                    shouldDecorator = userinbetween.containsValue(day);
                                    return shouldDecorator;
                                }

                                @Override
                                public void decorate(DayViewFacade view) {
                                    view.addSpan(ufrec);
                                }
                            });

                        }
                        if (userinbetween_ != null && !userinbetween_.isEmpty()) {
                            dayDecorator.add(new DayViewDecorator() {

                                @Override
                                public boolean shouldDecorate(CalendarDay day) {
                                    boolean shouldDecorator;
                                    shouldDecorator = userinbetween_.containsValue(day);
                                    return shouldDecorator;
                                }

                                @Override
                                public void decorate(DayViewFacade view) {
                                    view.addSpan(unrec);
                                }
                            });

                        }
                        // The co-parent blocks repeat the user pattern, each pairing one co-parent
                        // set with the span of the matching colour and shape.
                        if (coparentrightcorner != null && !coparentrightcorner.isEmpty()) {
                            dayDecorator.add(new DayViewDecorator() {

                                @Override
                                public boolean shouldDecorate(CalendarDay day) {
                                    boolean shouldDecorator;
                                    shouldDecorator = coparentrightcorner.containsValue(day);
                                    return shouldDecorator;
                                }

                                @Override
                                public void decorate(DayViewFacade view) {
                                    view.addSpan(cofrc);
                                }
                            });
                        }
                        if (coparentrightcorner_ != null && !coparentrightcorner_.isEmpty()) {
                            dayDecorator.add(new DayViewDecorator() {

                                @Override
                                public boolean shouldDecorate(CalendarDay day) {
                                    boolean shouldDecorator;
                                    shouldDecorator = coparentrightcorner_.containsValue(day);
                                    return shouldDecorator;
                                }

                                @Override
                                public void decorate(DayViewFacade view) {
                                    view.addSpan(conrc);
                                }
                            });
                        }
                        if (coparentleftCorner != null && !coparentleftCorner.isEmpty()) {

                            dayDecorator.add(new DayViewDecorator() {

                                @Override
                                public boolean shouldDecorate(CalendarDay day) {
                                    boolean shouldDecorator;
                                    shouldDecorator = coparentleftCorner.containsValue(day);
                                    return shouldDecorator;
                                }

                                @Override
                                public void decorate(DayViewFacade view) {
                                    view.addSpan(coflc);
                                }
                            });

                        }
                        if (coparentleftCorner_ != null && !coparentleftCorner_.isEmpty()) {

                            dayDecorator.add(new DayViewDecorator() {

                                @Override
                                public boolean shouldDecorate(CalendarDay day) {
                                    boolean shouldDecorator;
                                    shouldDecorator = coparentleftCorner_.containsValue(day);
                                    return shouldDecorator;
                                }

                                @Override
                                public void decorate(DayViewFacade view) {
                                    view.addSpan(conlc);
                                }
                            });
                        }
                        if (coparentinbetween != null && !coparentinbetween.isEmpty()) {

                            dayDecorator.add(new DayViewDecorator() {

                                @Override
                                public boolean shouldDecorate(CalendarDay day) {
                                    boolean shouldDecorator;
                                    shouldDecorator = coparentinbetween.containsValue(day);
                                    return shouldDecorator;
                                }

                                @Override
                                public void decorate(DayViewFacade view) {
                                    view.addSpan(cofrec);
                                }
                            });

                        }
                        if (coparentinbetween_ != null && !coparentinbetween_.isEmpty()) {

                            dayDecorator.add(new DayViewDecorator() {

                                @Override
                                public boolean shouldDecorate(CalendarDay day) {
                                    boolean shouldDecorator;
                                    shouldDecorator = coparentinbetween_.containsValue(day);
                                    return shouldDecorator;
                                }

                                @Override
                                public void decorate(DayViewFacade view) {
                                    view.addSpan(conrec);
                                }
                            });
                        }
                        // The single-day sets only hold the first day of two-day ranges, since the
                        // second day of such a range is added to the dot sets instead.
                        if (userSignleDay != null && !userSignleDay.isEmpty()) {
                            dayDecorator.add(new DayViewDecorator() {

                                @Override
                                public boolean shouldDecorate(CalendarDay day) {
                                    boolean shouldDecorator;
                                    shouldDecorator = userSignleDay.containsValue(day);
                                    return shouldDecorator;
                                }

                                @Override
                                public void decorate(DayViewFacade view) {
                                    view.addSpan(usd);
                                }
                            });

                        }
                        if (userSignleDayEmpty != null && !userSignleDayEmpty.isEmpty()) {
                            dayDecorator.add(new DayViewDecorator() {

                                @Override
                                public boolean shouldDecorate(CalendarDay day) {
                                    boolean shouldDecorator;
                                    shouldDecorator = userSignleDayEmpty.containsValue(day);
                                    return shouldDecorator;
                                }

                                @Override
                                public void decorate(DayViewFacade view) {
                                    view.addSpan(usde);
                                }
                            });

                        }
                        if (coParentSingleDay != null && !coParentSingleDay.isEmpty()) {
                            dayDecorator.add(new DayViewDecorator() {

                                @Override
                                public boolean shouldDecorate(CalendarDay day) {
                                    boolean shouldDecorator;
                                    shouldDecorator = coParentSingleDay.containsValue(day);
                                    return shouldDecorator;
                                }

                                @Override
                                public void decorate(DayViewFacade view) {
                                    view.addSpan(csd);
                                }
                            });

                        }
                        if (coParentSingleDayEmpty != null && !coParentSingleDayEmpty.isEmpty()) {
                            dayDecorator.add(new DayViewDecorator() {

                                @Override
                                public boolean shouldDecorate(CalendarDay day) {
                                    boolean shouldDecorator;
                                    shouldDecorator = coParentSingleDayEmpty.containsValue(day);
                                    return shouldDecorator;
                                }

                                @Override
                                public void decorate(DayViewFacade view) {
                                    view.addSpan(csde);
                                }
                            });

                        }
                        // Dot decorators create a new DoteSpanFayr on every decorate call, reading
                        // doteCircleSize at that moment; co-parent dots use #F6921E and user dots
                        // #42DBA8.
                        if (coparentDote != null && !coparentDote.isEmpty()) {
                            dayDecorator.add(new DayViewDecorator() {

                                @Override
                                public boolean shouldDecorate(CalendarDay day) {
                                    boolean shouldDecorator;
                                    shouldDecorator = coparentDote.containsValue(day);
                                    return shouldDecorator;
                                }

                                @Override
                                public void decorate(DayViewFacade view) {
                                    view.addSpan(new DoteSpanFayr(doteCircleSize, Color.parseColor("#F6921E"), true));
                                }
                            });

                        }

                        if (userDote != null && !userDote.isEmpty()) {
                            dayDecorator.add(new DayViewDecorator() {

                                @Override
                                public boolean shouldDecorate(CalendarDay day) {
                                    boolean shouldDecorator;
                                    shouldDecorator = userDote.containsValue(day);
                                    return shouldDecorator;
                                }

                                @Override
                                public void decorate(DayViewFacade view) {
                                    view.addSpan(new DoteSpanFayr(doteCircleSize, Color.parseColor("#42DBA8"), true));
                                }
                            });

                        }

                        // A day in duplicate also matches both dot decorators above, so it
                        // receives three dot spans; this decorator comes last in the list.
                        if (duplicate != null && !duplicate.isEmpty()) {
                            dayDecorator.add(new DayViewDecorator() {

                                @Override
                                public boolean shouldDecorate(CalendarDay day) {
                                    boolean shouldDecorator;
                                    shouldDecorator = duplicate.containsValue(day);
                                    return shouldDecorator;
                                }

                                @Override
                                public void decorate(DayViewFacade view) {
                                    view.addSpan(new DoteSpanFayr(doteCircleSize, Color.parseColor("#8097f9"), true));
                                }
                            });

                        }
                        // The list, empty when no set has any days, is handed over in a single
                        // call from the worker thread.
                        output.getDayViewDecorator(dayDecorator);
                    }
                });
    }
    /*************************private notes data***********************/
    private void drawPrivateNote(RealmResults<PrivateNoteR> privateNote) {
        // Each note's date is expanded as a one-day range and added to userDote with no owner
        // check; these dots are added after designOccupation, so they never enter duplicate.
        if (privateNote != null && !privateNote.isEmpty()) {
            for (PrivateNoteR priNote : privateNote) {
                HashMap<LocalDate, CalendarDay> dateRangeStartPeriodTime = calendarUtility.getRangedateforFayrAscending(new DateTime(priNote.getDate()), new DateTime(priNote.getDate()));
                for (LocalDate date : dateRangeStartPeriodTime.keySet()) {
                    userDote.put(dateRangeStartPeriodTime.get(date), dateRangeStartPeriodTime.get(date));
                }
            }
        }
    }

    //*********************************************getExpensesCalculation****************************************************//
    public void expensesCalculation(final PremiumInteractorListner.ExpensesCalculation output) {

        // Sums every stored expense on a new thread and delivers the three-key map on the main
        // thread. The map and the failure are read right after getAllExpenesSync returns, so they
        // hold data only if the listener was called before that return.
        Observable.fromCallable(new Callable<HashMap<String, Double>>() {
            @Override
            public HashMap<String, Double> call() throws Exception {
                DataBaseManager dataBaseManager = new DataBaseManager();
                final HashMap<String, Double> expenses = new HashMap<>(3);
                // A one-element array lets the anonymous listener pass its failure out, since
                // locals captured by an inner class must be effectively final.
                final Exception[] failure = new Exception[1];
                dataBaseManager.getAllExpenesSync(new DataBaseListener.ListExpensesDBListener() {

                    // On a database failure, the error is kept and thrown from the callable, so
                    // onError is called.
                    @Override
                    public void expensesDBF(Throwable e) {
                        failure[0] = e instanceof Exception ? (Exception) e : new Exception(e);


                    }

                    @Override
                    public void expensesDB(RealmResults<ExpenseR> expensesR, Realm realm, OrderedCollectionChangeSet changeSet) {
                        double user = 0;
                        double coParent = 0;
                        double all;
                        // An expense whose user id equals the session user id, ignoring case, adds
                        // to user; every other expense adds to coParent. For amounts 20 by the
                        // user and 30 and 5 by others the map is user 20, coParent 35, all 55.
                        // Invalid or empty results give 0.0 for all three.
                        if (expensesR.isValid() && expensesR != null && !expensesR.isEmpty()) {
                            for (ExpenseR expense : expensesR) {
                                if (expense.getUserId().equalsIgnoreCase(userId)) {
                                    user = user + expense.getAmount();
                                } else {
                                    coParent = coParent + expense.getAmount();
                                }
                            }
                        }
                        all = coParent + user;
                        expenses.put("user", user);
                        expenses.put("coParent", coParent);
                        expenses.put("all", all);
                        // Closing the Realm passed with the results after summing; the sums are
                        // plain doubles and stay usable after the close.
                        if (realm != null && !realm.isClosed()) {
                            realm.close();
                        }
                    }
                });
                if (failure[0] != null) {
                    throw failure[0];
                }


                return expenses;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HashMap<String, Double>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.expensesFailed(e);
                        unsubscribe();
                    }

                    @Override
                    public void onNext(HashMap<String, Double> expenses) {
                        output.expenses(expenses);
                        unsubscribe();
                    }
                });
    }

    /**
     * Same sums and keys over the expenses that getExpensesYearToDate returns for the current
     * year. expensesDBF is empty, so a failure that skips expensesDB ends in onNext with an empty
     * map instead of in expensesFailed.
     */
    public void getExpensesYearToDate(final PremiumInteractorListner.ExpensesCalculation out) {
        Observable.fromCallable(new Callable<HashMap<String, Double>>() {
            @Override
            public HashMap<String, Double> call() throws Exception {
                DataBaseManager dataBaseManager = new DataBaseManager();
                // The current year in the default time zone, as the plain number text passed to
                // the query.
                String year = new LocalDateTime().year().getAsText();
                final HashMap<String, Double> expenses = new HashMap<>(2);
                dataBaseManager.getExpensesYearToDate(year, new DataBaseListener.ListExpensesDBListener() {

                    @Override
                    public void expensesDBF(Throwable e) {

                    }

                    @Override
                    public void expensesDB(RealmResults<ExpenseR> expensesR, Realm realm, OrderedCollectionChangeSet changeSet) {
                        double user = 0;
                        double coParent = 0;
                        double all;
                        if (expensesR.isValid() && expensesR != null && !expensesR.isEmpty()) {
                            for (ExpenseR expense : expensesR) {
                                if (expense.getUserId().equalsIgnoreCase(userId)) {
                                    user = user + expense.getAmount();
                                } else {
                                    coParent = coParent + expense.getAmount();
                                }
                            }
                        }
                        all = user + coParent;
                        expenses.put("user", user);
                        expenses.put("coParent", coParent);
                        expenses.put("all", all);
                        if (realm != null && !realm.isClosed()) {
                            realm.close();
                        }
                    }
                });
                return expenses;
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HashMap<String, Double>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                out.expensesFailed(e);
                unsubscribe();
            }

            @Override
            public void onNext(HashMap<String, Double> res) {
                out.expenses(res);
                unsubscribe();
            }
        });

    }

    /**
     * Month variant: month goes unchanged to getExpensesByMonth, which decides its format. The
     * sums and keys are the same, and so is the empty-map outcome when a failure skips expensesDB.
     */
    public void getExpensesMonthToDate(final String month, final PremiumInteractorListner.ExpensesCalculation output) {

        Observable.fromCallable(new Callable<HashMap<String, Double>>() {
            @Override
            public HashMap<String, Double> call() throws Exception {
                DataBaseManager dataBaseManager = new DataBaseManager();
                final HashMap<String, Double> expenses = new HashMap<>(3);
                dataBaseManager.getExpensesByMonth(month, new DataBaseListener.ListExpensesDBListener() {

                    @Override
                    public void expensesDBF(Throwable e) {


                    }

                    @Override
                    public void expensesDB(RealmResults<ExpenseR> expensesR, Realm realm, OrderedCollectionChangeSet changeSet) {
                        double user = 0;
                        double coParent = 0;
                        double all;
                        if (expensesR.isValid() && expensesR != null && !expensesR.isEmpty()) {
                            for (ExpenseR expense : expensesR) {
                                if (expense.getUserId().equalsIgnoreCase(userId)) {
                                    user = user + expense.getAmount();
                                } else {
                                    coParent = coParent + expense.getAmount();
                                }
                            }
                        }
                        all = coParent + user;
                        expenses.put("user", user);
                        expenses.put("coParent", coParent);
                        expenses.put("all", all);
                        if (realm != null && !realm.isClosed()) {
                            realm.close();
                        }

                    }
                });


                return expenses;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HashMap<String, Double>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.expensesFailed(e);
                        unsubscribe();
                    }

                    @Override
                    public void onNext(HashMap<String, Double> expenses) {
                        output.expenses(expenses);
                        unsubscribe();
                    }
                });
    }

    /******************************************CheckingCHildren**************************************************/


    public void getListCheckins(final boolean isUser, final PremiumInteractorListner.ListCheckins output) {
        // isUser goes unchanged to getCheckins. Each Realm row is copied into a plain Checkin, so
        // the list stays usable after the Realm is closed, and the list is delivered on the main
        // thread.
        Observable.fromCallable(new Callable<ArrayList<Checkin>>() {
            @Override
            public ArrayList<Checkin> call() throws Exception {
                final ArrayList<Checkin> arrList = new ArrayList<>();
                final Exception[] failure = new Exception[1];
                new DataBaseManager().getCheckins(isUser, new DataBaseListener.ListCheckinsDBListener() {
                    @Override
                    public void checkinsDBF(Throwable e) {
                        // The failure is kept and thrown from the callable, so checkinsFailed
                        // fires once, on the main thread.
                        failure[0] = e instanceof Exception ? (Exception) e : new Exception(e);

                    }

                    @Override
                    public void checkinsDB(RealmResults<CheckinR> checkinsR, Realm realm) {
                        // The literal "firstDate" seeds the previous-date tracker, so the first
                        // row gets a header unless its date equals that text, ignoring case.
                        String firstDate = "firstDate";
                        for (CheckinR checkin : checkinsR) {
                            Checkin che = new Checkin();
                            // A row gets a header when its date differs from the previous row's
                            // date: dates D1, D1, D2 give true, false, true. Rows of one date
                            // share a header only when the query returns them next to each other.
                            if (!checkin.getDate().equalsIgnoreCase(firstDate)) {
                                che.setHasHeader(true);
                                firstDate = checkin.getDate();
                            } else {
                                che.setHasHeader(false);
                            }
                            che.setDate(checkin.getDate());
                            che.setNote(checkin.getNote());
                            che.setTime(checkin.getTime());
                            che.setAddress(checkin.getAddress());
                            // The child text comes from the stored string schildren; when that is
                            // null or empty the child list is formatted by prepareChildrentoshow;
                            // when both are null txt_child stays unset.
                            if (checkin.getSchildren() != null && !checkin.getSchildren().isEmpty()) {
                                che.setTxt_child(checkin.getSchildren());
                            } else {
                                if (checkin.getChildren() != null) {
                                    che.setTxt_child(prepareChildrentoshow(checkin.getChildren()));
                                }
                            }

                            arrList.add(che);
                        }
                        // Closed only after every field has been copied into arrList, because the
                        // copies no longer read from the Realm.
                        if (realm != null && !realm.isClosed()) {
                            realm.close();
                        }

                    }
                });
                if (failure[0] != null) {
                    throw failure[0];
                }
                return arrList;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<Checkin>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.checkinsFailed(e);
                        unsubscribe();
                    }

                    @Override
                    public void onNext(ArrayList<Checkin> checkins) {
                        output.checkins(checkins);
                        unsubscribe();

                    }
                });

    }

    /**
     * Collects the ids of the notifications that getCheckinsNotReaded returns and passes them to
     * listIds; nothing here changes those records. The work and both callbacks run on new worker
     * threads, not on the main thread.
     */
    public void markCheckinsReaded(final PremiumInteractorListner.ListIds output) {
        Observable.fromCallable(new Callable<ArrayList<String>>() {
            @Override
            public ArrayList<String> call() throws Exception {
                DataBaseManager manager = new DataBaseManager();
                final ArrayList<String> checkinIds = new ArrayList<>();

                manager.getCheckinsNotReaded(new DataBaseListener.ListNotification() {
                    @Override
                    public void notificationListDBF(Throwable e) {
                        // Called straight from the database callback, while the callable still
                        // returns the list, so a failure can be followed by listIds with whatever
                        // ids were collected, possibly none.
                        output.listIdsFailed(e);
                    }

                    @Override
                    public void notificationListDB(RealmResults<Notification> notification, Realm realm) {
                        if (notification != null && notification.isValid() && !notification.isEmpty()) {
                            for (Notification notif : notification) {
                                checkinIds.add(notif.getId());
                            }
                        }
                        if (realm != null && !realm.isClosed()) {
                            realm.close();
                        }

                    }
                });


                // Read right after getCheckinsNotReaded returns, so it holds ids only if the
                // listener was called before that return.
                return checkinIds;
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<ArrayList<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.listIdsFailed(e);
                        unsubscribe();
                    }

                    @Override
                    public void onNext(ArrayList<String> ids) {
                        output.listIds(ids);
                        unsubscribe();
                    }
                });
    }

/************************************************Counts************************************************************/

    public void countReports(final PremiumInteractorListner.Count count) {

        // Runs synchronously on the caller's thread. With no stored last-check time it reports 0
        // and stores a check time through saveTimeReportChecked, so the next call has a starting
        // month.
        DateTime lastchecked = SessionHelper.getInstance().getLastTimeMyReport();

        if (lastchecked == null) {
            count.is(0);
            SessionHelper.getInstance().saveTimeReportChecked();
        } else {
            // Both dates are cut to the first day of their month at midnight, so only the month
            // counts: a last check on any day of one month and a current date in the next month
            // compare as start before current. The seconds field is set twice, and the second call
            // changes nothing.
            DateTime startDate = lastchecked.withDayOfMonth(1).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withSecondOfMinute(0).withMillisOfSecond(0);
            DateTime currentDate = DateTime.now().withDayOfMonth(1).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);

            // Within the same month the two dates are equal, isBefore is false, and 0 is reported
            // without touching the database; a last check in a later month than now also reports
            // 0.
            if (startDate.isBefore(currentDate)) {
                DataBaseManager manager = new DataBaseManager();
                // One report is saved for each month string that getDateRange returns between the
                // two month starts, and the count reported is whatever countReports returns after
                // those saves. This branch does not update the stored last-check time.
                List<String> monthInRange = calendarUtility.getDateRange(startDate, currentDate);
                for (String s : monthInRange) {
                    manager.saveReports(s);
                }
                count.is(manager.countReports());
            } else {
                count.is(0);
            }
        }


    }

    /**
     * Deletes the report stored for month, then reports the count that remains; both steps run
     * synchronously on the caller's thread.
     */
    public void updateCountReport(String month, final PremiumInteractorListner.Count count) {
        DataBaseManager manager = new DataBaseManager();
        manager.deleteReport(month);
        count.is(manager.countReports());
    }

    /***********************Sync With Device Calendar*******************/
    public void syncCalendar(final Activity context, final String userName, final String coParentName, final PremiumInteractorListner.Sync output) {
        // Writes to the device calendar through SyncCalendar on the computation scheduler, holding
        // the Activity until the work ends. A true result calls succes, while false or any thrown
        // exception calls failed, both on the main thread.
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                boolean response = new SyncCalendar(context).syncToLocalCalendar(userName, coParentName);
                return response;
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.failed();
                        unsubscribe();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            output.succes();
                        } else {
                            output.failed();
                        }
                        unsubscribe();
                    }
                });

    }
}
