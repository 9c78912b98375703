/*
 * Supplies the five premium pages to a ViewPager: positions 0 to 4 map to Calendar, Chat,
 * Expenses, CheckIns and MyReport in that order. Each page is created on first request, given the
 * listener passed to the constructor, and cached in a field so later requests return the same
 * instance.
 */
package com.zenlera.fayr.modules.premium.premiumFragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenlera.fayr.modules.premium.PremiumViewListener;

public class PremiumFragmentAdapter extends FragmentPagerAdapter {

    /**
     * the number of fragments in the adapter
     */
    private static final int NUM_OF_PAGES = 5;
    Context context;
    PremiumViewListener.ViewListener premiumViewListener;
    /**
     * One cached fragment per page, null until getItem first asks for that position.
     */
    Calendar calendar = null;
    Chat chat = null;
    CheckIns checkins = null;
    Expenses expenses = null;
    MyReport report = null;

    public PremiumFragmentAdapter(FragmentManager fm, Context context, PremiumViewListener.ViewListener premiumViewListener) {
        super(fm);
        this.context = context;
        this.premiumViewListener = premiumViewListener;
    }


    /**
     * FragmentPagerAdapter calls this when it needs a fragment for a position. getCount of 5
     * limits requests to positions 0 through 4, and any other position falls through to null.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return getCalendar();
            case 1:
                return chat();
            case 2:
                return expenses();
            case 3:
                return checkIns();
            case 4:
                return report();
        }
        return null;
    }

    /**
     * The listener is attached only when the fragment is created. A cached instance keeps the
     * listener it received at creation.
     */
    private Calendar getCalendar() {
        if (calendar == null) {
            calendar = Calendar.newInstance();
            calendar.setPremiumListener(premiumViewListener);
        }
        return calendar;
    }

    private Chat chat() {
        if (chat == null) {
            chat = Chat.newInstance();
            chat.setPremiumListener(premiumViewListener);
        }
        return chat;
    }

    private Expenses expenses() {
        if (expenses == null){
            Expenses.newInstance();
            expenses = Expenses.newInstance();
            expenses.setPremiumListener(premiumViewListener);
        }

        return expenses;
    }

    private CheckIns checkIns() {
        if (checkins == null) {
            checkins = CheckIns.newInstance();
            checkins.setPremiumListener(premiumViewListener);
        }
        return checkins;
    }

    /**
     * Unlike the other pages, MyReport receives the listener through setListener rather than
     * setPremiumListener.
     */
    private MyReport report() {
        if (report == null) {
            report = MyReport.newInstance();
            report.setListener(premiumViewListener);
        }
        return report;
    }


    /**
     * @return the number of pages to display.
     */
    @Override
    public int getCount() {
        // Must equal the number of cases in getItem; a larger count would make getItem return null
        // for the extra positions.
        return NUM_OF_PAGES;
    }



}
