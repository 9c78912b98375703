/*
 * Hosts the co-parent settings invite screen: it inflates its layout, binds views and hands header
 * setup to a presenter that holds a reference back to this activity.
 */
package com.zenlera.fayr.modules.coparentsettings;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.MainActionListener;

public class CoParentSettingsInviteActivity extends BaseActionbarActivity implements MainActionListener {

    CoParentSettingsInvitePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_parent_settings_invite);
        ButterKnife.bind(this);

        // Created after setContentView and bind because the presenter's constructor immediately
        // calls loadHeader on this activity.
        presenter = new CoParentSettingsInvitePresenter(this);

    }

    @Override
    public void onActionPressed() {

    }

    @Override
    public void onBackButtonPressed() {

    }

}
