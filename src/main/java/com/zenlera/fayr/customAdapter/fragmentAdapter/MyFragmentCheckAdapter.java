/*
 * Serves a two-page check-in pager: the first parent fragment at position 0 and the second at
 * position 1. Each is created lazily and then reused.
 */
package com.zenlera.fayr.customAdapter.fragmentAdapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenlera.fayr.modules.menu.checkin.checkinParents.FragmentCheckinFirstParent;
import com.zenlera.fayr.modules.menu.checkin.checkinParents.FragmentCheckinSecondParent;

public class MyFragmentCheckAdapter extends FragmentPagerAdapter {
    private static final int NUM_OF_PAGES = 2;
    Context context;
    FragmentCheckinFirstParent fragMom = null;
    FragmentCheckinSecondParent fragDad = null;

    public MyFragmentCheckAdapter(@NonNull FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 yields null. The fixed count of 2 keeps the pager from
        // asking for any other position.
        switch (position) {
            case 0:
                return getMomCheckinFragment();
            case 1:
                return getDadCheckinFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return NUM_OF_PAGES;
    }

    private FragmentCheckinFirstParent getMomCheckinFragment() {

        if (fragMom == null) {
            fragMom = FragmentCheckinFirstParent.newInstance();
        }

        return fragMom;
    }

    /**
     * Unlike the private position-0 getter, this one is public. Calling it before the pager asks
     * for position 1 creates the very instance the pager will later receive.
     */
    public FragmentCheckinSecondParent getDadCheckinFragment() {
        if (fragDad == null) {
            fragDad = FragmentCheckinSecondParent.newInstance();
        }
        return fragDad;
    }
}
