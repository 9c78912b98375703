/*
 * Runs a swipeable tutorial and leads to sign-in when it ends or is skipped. The adapter supplies
 * the pages. Each page change moves the indicator, relabels the button on the last page and asks
 * the selected page to play its animation. Page 0 gets the same treatment through a single call
 * from onPageScrolled.
 */
package com.zenlera.fayr.modules.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrViewHolderIndicator;
import com.zenlera.fayr.modules.BaseActivity;
import com.zenlera.fayr.modules.sign.SignActivity;
import com.zenlera.fayr.modules.tutorial.adapters.TutorialViewPagerAdapter;
import com.zenlera.fayr.modules.tutorial.interfaces.TutorialAnimatable;

public class TutorialActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindView(R.id.indicator) FayrViewHolderIndicator indicator;
    @BindView(R.id.skipButton) Button skipButton;

    private TutorialViewPagerAdapter adapter;
    /**
     * Set to false once page 0 has been handled, so later idle scroll callbacks at offset zero do
     * not replay page 0's animation.
     */
    Boolean first = true;

    private String TAG = "FayrLanguage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        // Binding must happen before the listener and adapter lines, which use viewPager.
        ButterKnife.bind(this);
        // The adapter keeps the page fragments it creates, so onPageSelected gets the same
        // instances back from getItem.
        adapter = new TutorialViewPagerAdapter(getSupportFragmentManager(), this);
        viewPager.addOnPageChangeListener(this);

        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(adapter);
    }

    /**
     * Skip and Done use this one handler. finish() removes the tutorial so Back from SignActivity
     * does not return here.
     */
    @OnClick(R.id.skipButton)
    protected void onSkipButtonClicked(Button skipButton) {
        startActivity(new Intent(this, SignActivity.class));
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs only while first is true, and only when the pager reports no offset, which means it
        // is resting on a page.
        if (first && positionOffset==0f && positionOffsetPixels==0) {
            onPageSelected(0); // <-- onPageSelected will now be called for the first page
            first=false;
        }
    }

    @Override
    public void onPageSelected(int position) {
        indicator.setSelectedPage(position);
        // With 3 pages the last index is 2, so only page 2 shows the done label; going back to
        // page 0 or 1 restores skipstep.
        if(position == adapter.getCount()-1){
            skipButton.setText(R.string.done);
        }else{
            skipButton.setText(R.string.skipstep);
        }

        // The cast needs every page fragment to implement TutorialAnimatable. getItem returns null
        // only for a position outside 0 to 2, which the check covers.
        TutorialAnimatable updatePageFragment = (TutorialAnimatable) adapter.getItem(position);
        if(updatePageFragment != null){
            updatePageFragment.animateView();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
