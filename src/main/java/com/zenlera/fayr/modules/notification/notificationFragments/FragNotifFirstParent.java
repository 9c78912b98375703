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

/**
 * First page of the notification log: the current user's own notifications. The presenter fills
 * the list and opens the screen each tapped notification's type names.
 */
public class FragNotifFirstParent extends Fragment {

    @BindView(R.id.noNotificationsLin)
    LinearLayout linearLayout_noNotifications;
    @BindView(R.id.rc_user_notification)
    RecyclerView rc_user_notification;

    /**
     * The last tapped row, so a rebuilt list scrolls back to it and the presenter can refresh it.
     */
    int itemposition = RecyclerView.NO_POSITION;

    private FragNotifFirstParentPresenter presenter;

    public static FragNotifFirstParent newInstance() {
        return new FragNotifFirstParent();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_notification_first_parent, container, false);
        // The presenter writes to the bound views as soon as it is built.
        ButterKnife.bind(this, view);
        presenter = new FragNotifFirstParentPresenter(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter closes the Realm instances behind the list before the views go.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroyView();
    }
}
