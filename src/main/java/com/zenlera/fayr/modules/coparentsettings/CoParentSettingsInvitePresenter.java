/*
 * Presenter for the co-parent settings invite screen; its constructor sets the activity header
 * title, and onDestroy drops the activity reference.
 */
package com.zenlera.fayr.modules.coparentsettings;

import com.zenlera.fayr.R;

public class CoParentSettingsInvitePresenter {

    CoParentSettingsInviteActivity view;

    public CoParentSettingsInvitePresenter(CoParentSettingsInviteActivity view) {
        this.view = view;

        this.view.loadHeader(view.getResources().getString(R.string.title_co_parent_settings));


    }

    public void onDestroy()
    {
        view = null;
    }

}
