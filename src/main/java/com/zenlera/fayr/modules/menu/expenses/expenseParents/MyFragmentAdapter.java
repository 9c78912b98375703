/*
 * Supplies the three pages of the expenses pager: position 0 is the first parent, 1 the second
 * parent and 2 both parents. Each fragment is created on first request and then cached in a field,
 * so repeated getItem calls for a position return the same instance.
 */
package com.zenlera.fayr.modules.menu.expenses.expenseParents;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MyFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Must stay equal to the number of cases handled in getItem. Any position without a case
     * returns null.
     */
    private static final int NUM_OF_PAGES = 3;
    Context context;
    FragmentExpenseFirstParent fragMom = null;
    FragmentExpenseSecondParent fragDad = null;
    FragmentExpenseBoth fragBoth = null ;

    public MyFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;

    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return getMomExpenseFragment();
            case 1:
                return getDadExpenseFragment();
            case 2:
                return getBothExpenseFragment();
            default:
                break;
        }
        // Reached only for positions outside 0 to 2, which getCount never reports.
        return null;
    }

    /**
     * Lazy creation: newInstance runs only while the field is still null.
     */
    private FragmentExpenseFirstParent getMomExpenseFragment() {
        if (fragMom == null)
            fragMom = FragmentExpenseFirstParent.newInstance();

        return fragMom;
    }

    private FragmentExpenseSecondParent getDadExpenseFragment() {
        if (fragDad == null)
            fragDad = FragmentExpenseSecondParent.newInstance();

        return fragDad;
    }

    private FragmentExpenseBoth getBothExpenseFragment() {
        if (fragBoth == null)
            fragBoth = FragmentExpenseBoth.newInstance();

        return fragBoth;
    }


    @Override
    public int getCount() {
        return NUM_OF_PAGES;
    }
}
