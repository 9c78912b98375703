/*
 * Shows whether the signed-in user's subscription is active. onCreate binds the views, sets the
 * header and loads the user through DataBaseManager. The listener passes the user to isSubscribed,
 * then removes the user's change listeners and closes the Realm given to the callback.
 * isSubscribed picks the status text from the subscription's web-user flag, the user's email-list
 * value and checkSubscription, which compares the expiration with the current time. Analytics
 * sessions start in onStart and end in onStop.
 */
package com.zenlera.fayr.modules.menu.subscription;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.dataBaseManager.DataBaseListener;
import com.zenlera.fayr.dataBaseManager.DataBaseManager;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.Subscription;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.flurry.android.FlurryAgent;

import io.realm.Realm;

import org.joda.time.DateTime;

public class SubscriptionActivity extends BaseActionbarActivity {
    @BindView(R.id.txt_subsciption_status)
    TextView txt_subsciption_status;

    @BindView(R.id.txt_fayr_site)
    TextView txt_fayr_site;
    DataBaseManager db;
    /**
     * Closed in onDestroy if still open. The Realm handed to the database callback is a separate
     * object, closed inside that callback.
     */
    Realm realm;

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        ButterKnife.bind(this);
        loadheaderWithNoRightAction("Subscription");
        userDB();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null && !realm.isClosed())
            realm.close();
    }

    private void userDB() {
        db = new DataBaseManager();
        db.userDB(new DataBaseListener.UserDBListener() {
            @Override
            public void userDB(User user, Realm realm) {
                // The user is read before its Realm is closed, because Realm objects can no longer
                // be read once their Realm closes.
                isSubscribed(user);
                user.removeAllChangeListeners();

                if (realm != null && !realm.isClosed())
                    realm.close();
            }

            @Override
            public void userDBF(Exception throwable) {

            }
        });

    }

    @OnClick(R.id.txt_fayr_site)
    public void txtFayrSite() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example")));
    }

    /**
     * Active only when the expiration is strictly after now, so an expiration equal to the current
     * instant counts as expired.
     */
    private boolean checkSubscription(Subscription subscription) {
        DateTime dt = DateTime.now();
        DateTime expiryDate = new DateTime(subscription.getExpiration());
        if (expiryDate.isAfter(dt))
            return true;
        else
            return false;
    }

    /******************************************************************************
     * method to check whether the logged in user is subscribed or not
     * checks based on the the following logic -
     * if subscription.isWebUser() is true then subscription is considered valid based on subscription.getExpiration() date
     ******************************************************************************/
    public void isSubscribed(User user) {
        // Web users are judged only by the expiration date.
        if (user.getSubscription() != null && user.getSubscription().isWebUser()) {
            if (checkSubscription(user.getSubscription())) {
                txt_subsciption_status.setText(getResources().getString(R.string.subscription_active));
            } else {
                txt_subsciption_status.setText(getResources().getString(R.string.subscription_expired));
            }
        } else if (user.getSubscription() != null && !user.getSubscription().isWebUser()) {
            // Non-web users are split by email-list value, ignoring case. "trial" uses the
            // expiration, and "paidSub" is always active. An empty value is active if unlimited
            // access is allowed or the subscription has not expired. Any other value, or no
            // subscription, leaves the text unchanged.
            if (user.getEmailList() != null && user.getEmailList().equalsIgnoreCase("trial")) {
                //Allow Trial subscription based on subscription.getExpiration()
                if (checkSubscription(user.getSubscription()))
                    txt_subsciption_status.setText(getResources().getString(R.string.subscription_active));
                else
                    txt_subsciption_status.setText(getResources().getString(R.string.subscription_expired));

            } else if (user.getEmailList() != null && user.getEmailList().equalsIgnoreCase("paidSub")) {
                // Allow Paid subscription
                txt_subsciption_status.setText(getResources().getString(R.string.subscription_active));
            } else if (user.getEmailList() != null && user.getEmailList().isEmpty() && user.getSubscription() != null) {
                if (user.getSubscription().isAllowUnlimitedAccess() || checkSubscription(user.getSubscription())) {
                    txt_subsciption_status.setText(getResources().getString(R.string.subscription_active));
                } else {
                    txt_subsciption_status.setText(getResources().getString(R.string.subscription_expired));
                }
            }
        }


    }


}
