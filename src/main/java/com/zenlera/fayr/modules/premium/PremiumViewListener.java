package com.zenlera.fayr.modules.premium;

import android.view.View;

/**
 * Serves only as a container. Fragments call the nested ViewListener, which the hosting activity
 * supplies through setPremiumListener.
 */
public interface PremiumViewListener {

    /**
     * From the calendar fragment, addEventClickListener receives the selected day as epoch
     * milliseconds. The menu, notification, swipe and add-event callbacks are invoked from touch,
     * click, refresh and animation handlers.
     */
    interface ViewListener {
        /**
         * Called when the menu icon has been clicked
         *
         * @param icon View
         */
        void onMenuIconClicked(View icon);

        /**
         * Called when add event to FayrCalendar has
         * been clicked
         *
         * @param icon View
         */
        void addEventClickListener(View icon, long timeInMills);

        /**
         * Called when add checkin has been clicked
         *
         * @param icon View
         */
        void addCheckinClickListener(View icon);

        void sendReminderListener();

        /**
         * Called when the calendar is swiped to refresh
         */
        void swapeToRefershCalendar();

        void swapeToRefreshCheckins();

        void notifyMsghasBeenRead();

        void previousMonthListener(View icon, String dateFormated);

        void showError(String errorTitle, String errorMessage);

        void showinactive();

        void swapeToCoParentCheckins();

        void checkFamilySettings();

        void swapeToRefreshExpenses();

        /**
         * Called when + icon has been pressed to add an expense
         *
         * @param icon View
         */
        void onClickToAddExpenses(View icon);

        /**
         * Called when notification icon has been pressed
         *
         * @param icon View
         */
        void onClickNotificationBadge(View icon);

        void nextMonthClickListener(View icon);
    }


}
