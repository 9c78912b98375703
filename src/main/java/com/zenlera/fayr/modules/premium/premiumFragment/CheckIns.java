/*
 * Shows a two-page check-ins screen, one page for the user and one for the co-parent, and keeps
 * two name buttons, the add button and the host in step with the pager. onCreate takes both view
 * models from the activity, so their data outlives this fragment's view and is shared with
 * anything else in that activity. onCreateView then binds the views, wires the pager and
 * pull-to-refresh, and observes the user, the co-parent and a swap flag. Host actions go out
 * through the listener given to setPremiumListener; the menu, notification and refresh handlers
 * call it without a null check, so it has to be set before those can fire.
 */
package com.zenlera.fayr.modules.premium.premiumFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customAdapter.fragmentAdapter.CheckinsFragmentAdapter;
import com.zenlera.fayr.customViews.FayrMenuBar;
import com.zenlera.fayr.modules.premium.PremiumViewListener;
import com.zenlera.fayr.viewmodels.CheckinViewModel;
import com.zenlera.fayr.viewmodels.PremiumViewModel;
import com.flurry.android.FlurryAgent;

public class CheckIns extends Fragment {
    @BindView(R.id.btn_checkin_user)
    Button btn_checkin_user;
    @BindView(R.id.btn_checkin_coParent)
    Button btn_checkin_coParent;
    @BindView(R.id.checkins_vp)
    ViewPager checkins_vp;
    /**
     * Built in start() on each onCreateView, so a recreated view gets a fresh adapter on the child
     * fragment manager.
     */
    CheckinsFragmentAdapter adapter;
    @BindView(R.id.btn_addCheckins)
    Button btn_addCheckins;
    @BindView(R.id.txtViewToolbarTitle)
    TextView title;
    @BindView(R.id.checkin_menu)
    FayrMenuBar checkin_menu;
    @BindView(R.id.imgBtnToolbarMenu)
    ImageButton btnToolbarMenu;
    @BindView(R.id.swp_checkins)
    SwipeRefreshLayout swp_checkins;
    private PremiumViewModel prModel;
    private CheckinViewModel checkinModel;
    /**
     * Host callbacks; null until setPremiumListener is called.
     */
    PremiumViewListener.ViewListener listener;
    public CheckIns() {

    }

    public static CheckIns newInstance() {
        CheckIns fragment = new CheckIns();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity rather than this fragment, so a recreated view observes the same
        // instances and their current values.
        prModel = ViewModelProviders.of(getActivity()).get(PremiumViewModel.class);
        checkinModel = ViewModelProviders.of(getActivity()).get(CheckinViewModel.class);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkins,container,false);
        ButterKnife.bind(this,view);
        start();
        swp_checkins();
        // These observers use the view's lifecycle, not the fragment's. A null or invalid user
        // leaves the label unchanged.
        prModel.getUser().observe(getViewLifecycleOwner(), user -> {
            if (user != null && user.isValid()){
                if (user.getProfile() != null){
                    btn_checkin_user.setText(user.getProfile().getFullName());}

            }
        });
        prModel.getCoParent().observe(getViewLifecycleOwner(), user -> {
            if (user != null && user.isValid()){
                // Profile full name first, then a non-empty plain name, then the generic co-parent
                // string; a null or invalid value leaves the label as it was.
                if (user != null && user.getProfile() != null){
                    btn_checkin_coParent.setText(user.getProfile().getFullName());
                }else if (user != null && user.getName() != null && !user.getName().isEmpty()){
                    btn_checkin_coParent.setText(user.getName());
                } else {
                    btn_checkin_coParent.setText(getContext().getResources().getString(R.string.co_parent));

                }
            }
        });

        // The swap flag works as a one-shot request to show the co-parent page.
        checkinModel.swape().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean != null && aBoolean) {
                swapeTpCoParent();
                // Resetting to false marks the request handled; otherwise LiveData would hand the
                // stored true to the next observer, for example after the view is recreated, and
                // jump to the co-parent page again.
                checkinModel.swape().setValue(false);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @OnClick(R.id.btn_checkin_user)
    public void onMumbuttonClicked(){
        parentButton(btn_checkin_user,0);
    }
    @OnClick(R.id.btn_checkin_coParent)
    public void onDadButtonClicked(){
        parentButton(btn_checkin_coParent,1);
    }
    @OnClick(R.id.imgBtnToolbarMenu)
    public void menuBtnClicked(View view){
        FlurryAgent.logEvent("Tap on Menu Icon");
        listener.onMenuIconClicked(view);

    }
    @OnClick(R.id.ln_imgViewNotificationIndicator)
    public void notificationClick(View view){
        FlurryAgent.logEvent("Tap on Notifcation Icon");
        listener.onClickNotificationBadge(view);
    }
    @OnClick(R.id.btn_addCheckins)
    public void addCheckins(View view){
        // A tap that comes before the listener is set is ignored here.
        if (listener != null){
            listener.addCheckinClickListener(view);
        }
    }
    public void start(){
        adapter = new CheckinsFragmentAdapter(getChildFragmentManager(),getActivity());
        checkins_vp.setAdapter(adapter);
        checkins_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 fills the user button grey with white text, makes the co-parent button
                // transparent with grey text and shows the add button. Any other page reverses the
                // styling and hides the add button while keeping its space (INVISIBLE).
                if (position == 0){
                    btn_checkin_user.setTextColor(getActivity().getApplicationContext(). getResources().getColor(R.color.white));
                    btn_checkin_user.setBackgroundResource(R.drawable.round_buton_grey);
                    btn_checkin_coParent.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.grey_2));
                    btn_checkin_coParent.setBackgroundResource(R.drawable.round_button_transparent);
                    btn_addCheckins.setVisibility(View.VISIBLE);
                    FlurryAgent.logEvent("Taps on own name");


                }else {
                    btn_checkin_coParent.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.white));
                    btn_checkin_coParent.setBackgroundResource(R.drawable.round_buton_grey);
                    btn_checkin_user.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.grey_2));
                    btn_checkin_user.setBackgroundResource(R.drawable.round_button_transparent);
                    btn_addCheckins.setVisibility(View.INVISIBLE);
                    FlurryAgent.logEvent("Taps on partner's name");

                    // Only selecting a non-zero page notifies the host; returning to page 0 sends
                    // nothing.
                    if (listener != null) {
                    listener.swapeToCoParentCheckins();}
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public void setPremiumListener(PremiumViewListener.ViewListener listener) {
        this.listener = listener;
    }

    /**
     * Highlights the tapped button at once and moves the pager to page id; when the page actually
     * changes, onPageSelected restyles both buttons. If the pager is already on that page, no
     * selection event fires and only this highlight applies.
     */
    public void parentButton(Button button,int id){
        button.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.white));
        button.setBackgroundResource(R.drawable.round_buton_grey);
        checkins_vp.setCurrentItem(id);
        button.setEnabled(false);
        button.setEnabled(true);
    }

    public void swapeTpCoParent(){
        if (checkins_vp != null){
            // setCurrentItem to the page already shown fires no onPageSelected, so in that case
            // the host is told here instead. From page 0 the page listener sends the notice; from
            // page 1 this branch does, and the host hears it once either way.
            boolean alreadyOnCoParent = checkins_vp.getCurrentItem() == 1;
            checkins_vp.setCurrentItem(1);
            if (alreadyOnCoParent && listener != null) {
                listener.swapeToCoParentCheckins();
            }

        }
    }

    public void swp_checkins(){
        swp_checkins.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh is handed to the host and the spinner is stopped at once, not when
                // any reload finishes.
                listener.swapeToRefreshCheckins();
                swp_checkins.setRefreshing(false);
            }
        });
    }

    public void update(){

    }
}
