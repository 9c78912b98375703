/*
 * Callback through which adapters report a tapped row's view and position.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.view.View;

public interface RecycleViewListerner {
    interface OnItemClick {
        void onItemClick(View view, int position);
    }
}
