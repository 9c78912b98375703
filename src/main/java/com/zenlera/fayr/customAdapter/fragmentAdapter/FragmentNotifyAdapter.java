/*
 * Serves a two-page notification pager: position 0 gets the first parent fragment and position 1
 * the second. Each fragment is built lazily and then cached in its field.
 */
package com.zenlera.fayr.customAdapter.fragmentAdapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenlera.fayr.modules.notification.notificationFragments.FragNotifFirstParent;
import com.zenlera.fayr.modules.notification.notificationFragments.FragNotifSecondParent;

public class FragmentNotifyAdapter extends FragmentPagerAdapter {
    private static final int NUM_OF_PAGES = 2;
    Context context;
    FragNotifFirstParent fragMom = null;
    FragNotifSecondParent fragDad = null;

    public FragmentNotifyAdapter(@NonNull FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 and 1 return null. getCount of 2 keeps the pager within that range.
        switch (position) {
            case 0:
                return getMomNotifyFragment();
            case 1:
                return getDadNotifyFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return NUM_OF_PAGES;
    }

    /**
     * This getter is public, so other code gets the same cached instance the pager shows at
     * position 0. Whichever caller comes first creates it.
     */
    public FragNotifFirstParent getMomNotifyFragment() {
        if (fragMom == null) {
            fragMom = FragNotifFirstParent.newInstance();
        }
        return fragMom;
    }

    public FragNotifSecondParent getDadNotifyFragment() {
        if (fragDad == null) {
            fragDad = FragNotifSecondParent.newInstance();
        }
        return fragDad;
    }
}
