/*
 * Shows the co-parent page of the notification log. onCreateView inflates the layout, binds it and
 * hands the bound fragment to FragNotifSecondParentPresenter; onDestroyView shuts that presenter
 * down and drops it. It has the same lifecycle as the first-parent page, plus an invitation view.
 */
package com.zenlera.fayr.modules.notification.notificationFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrInviteCoParent;

/**
 * Second page of the notification log: the co-parent's notifications, or an invitation prompt
 * while no co-parent is connected. The presenter fills it and opens the screen a tapped
 * notification's type names.
 */
public class FragNotifSecondParent extends Fragment {

    @BindView(R.id.noNotificationsLin)
    LinearLayout linearLayout_noNotifications;
    @BindView(R.id.fayr_invite_coparent_notification)
    FayrInviteCoParent fayr_invite_coparent_notification;
    @BindView(R.id.rc_coparent_notification)
    RecyclerView rc_coparent_notification;

    private FragNotifSecondParentPresenter presenter;

    public static FragNotifSecondParent newInstance() {
        return new FragNotifSecondParent();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_notification_second_parent, container, false);
        // Binding comes before the presenter, so the fields are already set when the presenter is
        // constructed.
        ButterKnife.bind(this, view);
        presenter = new FragNotifSecondParentPresenter(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cleared after shutdown, so a repeated call does not shut the same presenter down twice.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroyView();
    }
}
