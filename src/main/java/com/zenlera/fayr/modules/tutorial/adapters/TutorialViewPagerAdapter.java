/*
 * Supplies the tutorial's three pages in a fixed order: calendar, then locations, then expenses.
 * Each page fragment is created the first time its position is asked for and cached in a field, so
 * later getItem calls for that position return the same instance. Positions outside 0 to 2 give
 * null.
 */
package com.zenlera.fayr.modules.tutorial.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenlera.fayr.modules.tutorial.fragments.TutorialCalendarFragment;
import com.zenlera.fayr.modules.tutorial.fragments.TutorialExpencesFragment;
import com.zenlera.fayr.modules.tutorial.fragments.TutorialLocationsFragment;

public class TutorialViewPagerAdapter extends FragmentPagerAdapter {
    private static final int NUM_OF_PAGES = 3;
    /**
     * Stored but not read by any shown code.
     */
    Context context;

    /**
     * Stays null until its position is first requested, then holds the instance for the adapter's
     * lifetime.
     */
    TutorialCalendarFragment calendarFragment = null;
    TutorialExpencesFragment expencesFragment = null;
    TutorialLocationsFragment locationsFragment = null;

    public TutorialViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position)
        {
            case 0:
                // Position order is calendar, locations, expenses, even though the helper methods
                // below are listed in a different order.
                return getCalendarFragment();
            case 1:
                return getLocationsFragment();

            case 2:
                return getExpencesFragment();
            default:
                // Null here is what lets TutorialActivity's null check skip the animation call for
                // an unknown position.
                return null;
        }
    }


    // Helper functions
    private TutorialCalendarFragment getCalendarFragment(){
        if(calendarFragment == null){
            calendarFragment = TutorialCalendarFragment.newInstance();
        }
        return calendarFragment;
    }

    private TutorialExpencesFragment getExpencesFragment(){
        if(expencesFragment == null){
            expencesFragment = TutorialExpencesFragment.newInstance();
        }
        return expencesFragment;
    }

    private TutorialLocationsFragment getLocationsFragment(){
        if(locationsFragment == null){
            locationsFragment = TutorialLocationsFragment.newInstance();
        }
        return locationsFragment;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem: a larger count would give null pages, and a smaller one
        // would hide the expenses page.
        return TutorialViewPagerAdapter.NUM_OF_PAGES;
    }
}
