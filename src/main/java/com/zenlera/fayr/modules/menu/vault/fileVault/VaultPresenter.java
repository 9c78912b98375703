/*
 * Drives the vault list screen, sitting between VaultActivity and VaultInteractor. Construction
 * starts a lookup of the current user, used only for analytics. Each reload goes through the
 * co-parent lookup, which shows a loading dialog and fetches vault entries for that user's id.
 * Once the loading dialog hides, the result either shows a placeholder message or builds the list
 * adapter with both parents' names. Failures open error dialogs, and an invalid session logs the
 * user out. The screen has three display states: the list, a first-entry prompt, and a no-match
 * message for searches.
 */
package com.zenlera.fayr.modules.menu.vault.fileVault;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.VaultRecycleViewerAdapter;
import com.zenlera.fayr.models.ErrorFayr;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.simpleModel.Vault;
import com.zenlera.fayr.models.simpleModel.VaultResult;
import com.zenlera.fayr.modules.menu.vault.addVault.AddVaultActivity;
import com.zenlera.fayr.modules.tutorial.views.RecyclerTouchListener;
import com.zenlera.fayr.utils.FayrAnimations;
import com.zenlera.fayr.utils.Logout;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.zenlera.fayr.utils.SessionHelper;
import com.flurry.android.FlurryAgent;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VaultPresenter implements VaultInteractor.Output {
    VaultActivity view;
    VaultRecycleViewerAdapter vaultRecycleViewerAdapter;
    VaultInteractor interactor;
    RecyclerTouchListener vaultTouchListener;
    /**
     * Read once at construction; each vault's owner id is compared with it to set the vaultUser
     * extra.
     */
    String userId = SessionHelper.getInstance().getUserId();

    public VaultPresenter(VaultActivity view) {
        this.view = view;
        interactor = new VaultInteractor(this);
        // Only affects analytics: when the user is found, the analytics user id is set to the
        // profile email.
        interactor.userDB();
        view.loadheaderWithNoRightAction(view.getResources().getString(R.string.vault));
    }

    @Override
    public void coParentDB(User user) {

        view.showLoadingDialog();
        if (user == null || user.getProfile() == null) {
            // With no usable co-parent record, the request is sent with an empty id.
            interactor.vaultSV("");
        } else {
            interactor.vaultSV(user.getId());
        }
    }

    @Override
    public void coParentDBFailed(Throwable throwable) {
        // The error dialog appears only after the loading dialog has been hidden.
        view.hideLoadingDialog(()->{
            handleError(throwable);
        });
    }

    @Override
    public void userDB(User user) {
        if (user != null && user.getProfile() != null) {
            FlurryAgent.setUserId(user.getProfile().getEmail());
        }
    }

    @Override
    public void userDBF() {

    }

    @Override
    public void vaultSV(VaultResult vaultResult) {
        view.hideLoadingDialog(()->{
            FlurryAgent.logEvent("File Vault");
            // A missing body or result list shows the first-entry prompt instead of an empty list.
            if (vaultResult == null || vaultResult.getResults() == null) {
                showAddYourFirstEntry();
            } else {
                // getUserName must run first, since it opens the Realm that getCoParentName
                // reuses.
                String parentName = interactor.getUserName();
                String coParentName = interactor.getCoParentName();
                vaultRecyvleViewer(vaultResult.getResults(), parentName, coParentName);
            }
        });


    }

    @Override
    public void vaultSVF(Throwable throwable) {
        view.hideLoadingDialog(()->{
            HashMap error = view.throwableHandler(throwable);
            // throwableHandler supplies a map with "title" and "body". An "Invalid session" body
            // logs the user out; any other error closes this screen once its dialog is dismissed.
            if (((String) error.get("body")).equalsIgnoreCase("Invalid session")) {
                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session),false,false,()->{

                    view.hideAlertdialog();
                    Logout logout = new Logout(view);
                    logout.logout();
                });
            } else {
                view.showErrorDialog((String) error.get("title"), (String) error.get("body"),false,false,()->{

                    view.hideAlertdialog();
                    view.finish();
                });
            }
        });
    }

    /**
     * Builds a fresh adapter on every reload and wires the click and search handlers to it. An
     * empty list still gets an adapter, so the search watcher always has one to filter.
     */
    public void vaultRecyvleViewer(List<Vault> vaults, String parentName, String coParentName) {
        if (vaults.isEmpty()) {
            showAddYourFirstEntry();
        } else {
            showVaultRc();
        }

        vaultRecycleViewerAdapter = new VaultRecycleViewerAdapter(view, vaults, parentName, coParentName);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        view.rc_main_vault.setLayoutManager(linearLayoutManager);
        view.rc_main_vault.setHasFixedSize(true);
        view.rc_main_vault.setAdapter(vaultRecycleViewerAdapter);
        view.rc_main_vault.scrollToPosition(0);
        // The previous item listener is removed first, so repeated reloads do not stack click
        // handlers and open the edit screen more than once per tap.
        if (vaultTouchListener != null) {
            view.rc_main_vault.removeOnItemTouchListener(vaultTouchListener);
        }
        view.rc_main_vault.addOnItemTouchListener(vaultTouchListener = new RecyclerTouchListener(view, view.rc_main_vault, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view1, int position) {
                FlurryAgent.logEvent("Tap on File Vault");
                new FayrAnimations(view).scaleBounce(view1, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Intent intent = new Intent(view, AddVaultActivity.class);
                        // Opens the entry for editing. vaultUser is true when the entry's owner id
                        // matches the session user id, ignoring case.
                        intent.putExtra("editVault", vaultRecycleViewerAdapter.getVaultId(position));

                        if (vaultRecycleViewerAdapter.getVault(position).getUserId().equalsIgnoreCase(userId)) {
                            intent.putExtra("vaultUser", true);
                        } else {
                            intent.putExtra("vaultUser", false);
                        }
                        view.startActivity(intent);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The watcher reads the adapter field, so it always filters whichever adapter the latest
        // reload installed.
        view.edt_vault_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                vaultRecycleViewerAdapter.getFilter().filter(s);
                // The item count is read 200 ms after filtering, back on the UI thread, and the
                // one-shot timer is then cancelled so its thread ends. For example, typing "tax"
                // with no matches gives count 0 and length 3, which shows the no-match message.
                // Clearing the text when there are no entries shows the first-entry prompt.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        view.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (vaultRecycleViewerAdapter.getItemCount() == 0 && s.length() != 0) {
                                    showEmpty();
                                } else if(vaultRecycleViewerAdapter.getItemCount() == 0) {
                                    showAddYourFirstEntry();
                                }else{
                                    showVaultRc();
                                }
                            }
                        });
                        timer.cancel();

                    }
                }, 200);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Each of these three helpers leaves exactly one of auto_empty and rc_main_vault visible.
     */
    public void showAddYourFirstEntry() {
        view.auto_empty.setText(view.getResources().getString(R.string.addfirstEntry));
        view.auto_empty.setVisibility(View.VISIBLE);
        view.rc_main_vault.setVisibility(View.GONE);
    }

    public void showEmpty() {
        view.auto_empty.setText(view.getResources().getString(R.string.nootemeetthatcritria));
        view.auto_empty.setVisibility(View.VISIBLE);
        view.rc_main_vault.setVisibility(View.GONE);
    }

    public void showVaultRc() {
        view.rc_main_vault.setVisibility(View.VISIBLE);
        view.auto_empty.setVisibility(View.GONE);
    }

    public void closeRealm() {
        if (interactor != null) {
            interactor.closeRealmIntances();
        }
    }

    /**
     * Reruns the co-parent lookup, which leads through coParentDB and vaultSV to a full list
     * rebuild.
     */
    public void refresh() {
        interactor.CoParentDB();
    }
    /**
     * Picks the dialog by failure type. An unknown host gives a network message and a socket
     * timeout gives a server alert; anything else is parsed as an ErrorFayr body.
     */
    public void handleError(Throwable throwable) {

        if (throwable instanceof UnknownHostException) {

            view.showErrorDialog(view.getResources().getString(R.string.network), view.getResources().getString(R.string.networkError),false,false,()->{
                view.hideAlertdialog();
            });
        } else if (throwable instanceof SocketTimeoutException) {
            view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.updateserveralert),false,false,()->{
                view.hideAlertdialog();
            });
        } else {
            ErrorFayr error = RetrofitHelper.parseError(throwable, ErrorFayr.class);
            // A body that cannot be parsed, or one whose string form is empty, falls back to the
            // generic message.
            if (error == null || error.toString().isEmpty()) {

                view.showErrorDialog(view.getResources().getString(R.string.error),  view.getResources().getString(R.string.went_wrong),false,false,()->{
                    view.hideAlertdialog();
                });
            } else {
                // Matches the same "Invalid session" text as vaultSVF and logs the user out; any
                // other server message is shown as it is.
                if (error.getError().equalsIgnoreCase("Invalid session")) {
                    view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session),  view.getResources().getString(R.string.invalid_session),false,false,()->{
                        view.hideAlertdialog();
                        Logout logout = new Logout(view);
                        logout.logout();
                    });
                } else {

                    view.showErrorDialog(view.getResources().getString(R.string.error),  error.getError(),false,false,()->{
                        view.hideAlertdialog();
                    });
                }
            }
        }
    }
}
