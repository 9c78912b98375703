/*
 * Decides for the menu whether the user may reach subscriber-only screens, and keeps the vault
 * badge current. The constructor loads the stored user through DataBaseManager. In the callback it
 * sets issubscribed and shows or hides the activity's ln_subs row, based on the subscription kind
 * and the email list tag. MenuActivity reads issubscribed in its click handlers. updateVaultBagde
 * counts vault files and writes the badge text and visibility straight into the activity's views,
 * so both paths need the activity's views bound first.
 */
package com.zenlera.fayr.modules.menu;

import android.view.View;

import com.zenlera.fayr.dataBaseManager.DataBaseListener;
import com.zenlera.fayr.dataBaseManager.DataBaseManager;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.Subscription;
import com.flurry.android.FlurryAgent;

import io.realm.Realm;

import org.joda.time.DateTime;

public class MenuPresenter {
    DataBaseManager db;
    /**
     * Starts true and stays true when the user is null, has no subscription, or the lookup fails,
     * since only the user callback changes it.
     */
    boolean issubscribed = true;
    MenuActivity view;
    public MenuPresenter(MenuActivity view) {
        this.view = view;
        db = new DataBaseManager();
        // setUp runs during construction, and its callback touches view.ln_subs, so the activity
        // must bind its views before creating the presenter.
        setUp();
    }

    public void setUp() {
        db.userDB(new DataBaseListener.UserDBListener() {
            @Override
            public void userDB(User user, Realm realm) {
                if (user != null) {
                    FlurryAgent.setUserId(user.getProfile().getEmail());
                    // The subscription row is shown first and hidden again only for app users
                    // below. A user without a subscription keeps it visible.
                    view.ln_subs.setVisibility(View.VISIBLE);
                    if (user.getSubscription() != null && user.getSubscription().isWebUser()) {
                        // For web users, access follows isActive alone, whatever the email list
                        // says.
                        if (user.getSubscription().isActive()) {
                            issubscribed = true;
                        } else {
                            issubscribed = false;
                        }
                        //Web User
                    } else if (user.getSubscription() != null && !user.getSubscription().isWebUser()) {
                        //App User
                        view.ln_subs.setVisibility(View.GONE);
                        // For app users, the email list tag picks the rule. "trial" (any case)
                        // needs a future expiration, and "paidSub" always passes. An empty tag
                        // passes with unlimited access or a future expiration. Anything else,
                        // including a null tag, passes.
                        if (user.getEmailList() != null && user.getEmailList().equalsIgnoreCase("trial")) {
                            //Trial User
                            if (checkSubscription(user.getSubscription())) {
                                issubscribed = true;
                            } else {
                                issubscribed = false;
                            }

                        } else if (user.getEmailList() != null && user.getEmailList().equalsIgnoreCase("paidSub")) {
                            //Paid User
                            issubscribed = true;
                        } else if (user.getEmailList() != null && user.getEmailList().isEmpty() && user.getSubscription() != null) {
                            if (user.getSubscription().isAllowUnlimitedAccess()) {
                                issubscribed = true;
                            } else if (checkSubscription(user.getSubscription())) {
                                issubscribed = true;
                            } else {
                                issubscribed = false;
                            }
                        } else {
                            issubscribed = true;
                        }
                    }
                    user.removeAllChangeListeners();
                }
            }

            @Override
            public void userDBF(Exception ex) {

            }
        });
    }

    public void updateVaultBagde() {
        db.countfileVault(new DataBaseListener.Count() {
            @Override
            public void is(long count) {
                // A count of 3 shows "3". Zero hides the badge with INVISIBLE, which keeps its
                // layout space so the row does not shift.
                if (count > 0) {
                    view.txt_vault_count.setText(count + "");
                    view.txt_vault_count.setVisibility(View.VISIBLE);
                } else {
                    view.txt_vault_count.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Returns true only when the expiration instant lies strictly after now. An expiration
     * tomorrow passes and one yesterday fails. An expiration equal to the current instant also
     * fails, because isAfter is strict.
     */
    private boolean checkSubscription(Subscription subscription) {
        DateTime currentDate = DateTime.now();
        DateTime exDate = new DateTime(subscription.getExpiration());
        boolean isExpired = exDate.isAfter(currentDate);
        if (isExpired) {
            return true;
        } else {
            return false;
        }
    }
}
