/*
 * Serves a two-page pager: position 0 gets the first check-in parent fragment and position 1 the
 * second. Each fragment is built on the first request and then reused, so later getItem calls
 * return the same object.
 */
package com.zenlera.fayr.customAdapter.fragmentAdapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenlera.fayr.modules.menu.checkin.checkinParents.FragmentCheckinFirstParent;
import com.zenlera.fayr.modules.menu.checkin.checkinParents.FragmentCheckinSecondParent;

public class CheckinsFragmentAdapter extends FragmentPagerAdapter {
    private static final int NUM_OF_PAGES = 2;
    Context context;
    FragmentCheckinFirstParent userFragment = null;
    FragmentCheckinSecondParent coParentFragment = null;

    public CheckinsFragmentAdapter(@NonNull FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 returns null. getCount returns 2, so the pager only asks
        // for positions 0 and 1.
        switch (position) {
            case 0:
                return getUserFragment();
            case 1:
                return getCoparentFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return NUM_OF_PAGES;
    }

    private FragmentCheckinFirstParent getUserFragment() {

        // Without this null check, each getItem call for position 0 would build a new fragment,
        // and the cached field would no longer match what the pager shows.
        if(userFragment == null) {
            userFragment = FragmentCheckinFirstParent.newInstance();
        }

        return userFragment;
    }

    private FragmentCheckinSecondParent getCoparentFragment() {
        if(coParentFragment == null)
        {
            coParentFragment = FragmentCheckinSecondParent.newInstance();
        }
        return coParentFragment;
    }
}
