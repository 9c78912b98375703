/*
 * Drives the journal list screen: getAll shows a loading dialog and asks JournalInteractor for the
 * stored user and the journal, and the interactor answers through the Output callbacks below. A
 * successful answer saves the notes, sorts them by date, builds a new adapter, and wires the
 * tap-to-open and search-filter listeners onto the activity's RecyclerView and search field. A
 * failure shows an error dialog that either logs the user out on an invalid session or closes the
 * screen. The notes list, adapter and touch listener are kept in fields so later callbacks and
 * listeners reach the newest ones, and onDestroy hands cleanup to the interactor.
 */
package com.zenlera.fayr.modules.menu.parentingJournal.parenting.journal;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.PrivateNoteRecycleViewerAdapter;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.simpleModel.ListPrivateNoteResponse;
import com.zenlera.fayr.models.simpleModel.PrivateNote;
import com.zenlera.fayr.modules.menu.parentingJournal.parenting.privateNote.PrivateNoteActivity;
import com.zenlera.fayr.modules.tutorial.views.RecyclerTouchListener;
import com.zenlera.fayr.utils.FayrAnimations;
import com.zenlera.fayr.utils.Logout;
import com.zenlera.fayr.utils.ToRealmObejcts;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

public class JournalPresenter implements JournalInteractor.Output {
    JournalActivity view;
    JournalInteractor interactor;
    /**
     * Holds the result list from the last successful response, in server order on API 24+ and date
     * order below that.
     */
    ArrayList<PrivateNote> privateNotes;

    /**
     * Replaced on every successful response; the tap handler and the search watcher read this
     * field when the event fires, so they always act on the newest adapter.
     */
    PrivateNoteRecycleViewerAdapter privateNoteRecycleViewerAdapter;
    /**
     * Kept so the next response can detach the previous touch listener before attaching a new one.
     */
    RecyclerTouchListener journalTouchListener;

    /**
     * The interactor gets this presenter as its output, so every result arrives back here through
     * the Output callbacks.
     */
    public JournalPresenter(JournalActivity _view) {
        view = _view;
        interactor = new JournalInteractor(this);
        view.loadheaderWithNoRightAction(view.getResources().getString(R.string.menu_journal));

    }

    /**
     * The dialog shown here is closed only in privateNoteSV or privateNoteSVF through
     * hideLoadingDialog; the user lookup reports to userDB.
     */
    public void getAll(){
            view.showLoadingDialog();
            interactor.userDB();
            interactor.getParentingJournal();

    }


    @Override
    public void privateNoteSV(ListPrivateNoteResponse response) {
        // All UI work runs in the callback passed to hideLoadingDialog. A null response or null
        // result list closes the dialog and changes nothing else.
        view.hideLoadingDialog(() -> {
            FlurryAgent.logEvent("Private Note");
            if (response != null && response.getResults() != null) {
                privateNotes = response.getResults();
                interactor.savePrivateNote(privateNotes);

                // On API 24+ a new sorted list is built and privateNotes keeps server order; below
                // that the response list, which is the same object as privateNotes, is sorted in
                // place. Either way the adapter receives notes ascending by getDate, so dates 5,
                // 2, 9 show as 2, 5, 9.
                List sizeAPI24 = null;
                //sort before set for recycle view
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sizeAPI24 = privateNotes.stream().sorted(
                            (m1, m2) -> m1.getDate().compareTo(m2.getDate())
                    ).collect(Collectors.toList());
                }
                else {
                    Collections.sort(response.getResults(), new Comparator<PrivateNote>() {
                        public int compare(PrivateNote m1, PrivateNote m2) {
                            return m1.getDate().compareTo(m2.getDate());

                        }
                    });
                    sizeAPI24 = privateNotes;
                }

                privateNoteRecycleViewerAdapter = new PrivateNoteRecycleViewerAdapter(sizeAPI24);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(view.getApplicationContext());
                mLayoutManager.setOrientation(RecyclerView.VERTICAL);
                view.rc_journal.setLayoutManager(mLayoutManager);
                view.rc_journal.setHasFixedSize(true);
                view.rc_journal.setItemAnimator(new DefaultItemAnimator());
                view.rc_journal.setAdapter(privateNoteRecycleViewerAdapter);
                view.txt_auto_empty.setVisibility(View.GONE);
                view.rc_journal.setVisibility(View.VISIBLE);
                // Without this removal each repeated response would add one more tap handler, and
                // one tap would open the note several times.
                if (journalTouchListener != null) {
                    view.rc_journal.removeOnItemTouchListener(journalTouchListener);
                }
                view.rc_journal.addOnItemTouchListener(journalTouchListener = new RecyclerTouchListener(view, view.rc_journal, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        // The note screen opens only after the bounce animation ends.
                        new FayrAnimations(JournalPresenter.this.view).scaleBounce(view, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                FlurryAgent.logEvent("Tap on Private Note");
                                Intent intent = new Intent(JournalPresenter.this.view, PrivateNoteActivity.class);
                                // The id is read from the adapter rather than privateNotes,
                                // because on API 24+ the adapter's sorted list and privateNotes
                                // have different orders.
                                intent.putExtra("privateNote", privateNoteRecycleViewerAdapter.getPrivateNote(position).get_id());
                                intent.putExtra("TPN", "FPJTP");
                                JournalPresenter.this.view.startActivity(intent);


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


                view.edt_journal_search.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(final CharSequence sequence, int start, int before, int count) {
                        // Android's Filter works asynchronously, so the item count is checked 200
                        // ms later on a one-shot timer that cancels itself after running.
                        privateNoteRecycleViewerAdapter.getFilter().filter(sequence);
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // TimerTask runs on the timer's own thread, and views may only be
                                // changed on the UI thread.
                                view.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // No rows with a typed query shows the no-match text; no
                                        // rows with an empty query shows the add-first-entry
                                        // prompt.
                                        if (privateNoteRecycleViewerAdapter.getItemCount() == 0 && sequence.length() != 0) {
                                            showEmpty();
                                        } else if (privateNoteRecycleViewerAdapter.getItemCount() == 0) {
                                            showAddYourFirstRntry();
                                        } else {
                                            view.txt_auto_empty.setVisibility(View.GONE);
                                            view.rc_journal.setVisibility(View.VISIBLE);
                                        }

                                    }
                                });
                                timer.cancel();
                            }
                        }, 200);

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });


                // An empty result shows the prompt; otherwise the notes are converted by
                // ToRealmObejcts and passed to interactor.toPrivateNoteDB.
                if (response.getResults().isEmpty()) {

                    showAddYourFirstRntry();

                } else {
                    ToRealmObejcts handleOBJ = new ToRealmObejcts();
                    view.txt_auto_empty.setVisibility(View.GONE);
                    view.rc_journal.setVisibility(View.VISIBLE);
                    interactor.toPrivateNoteDB(handleOBJ.toRealmPrivateNote(response.getResults()));

                }

            }

        });
    }

    @Override
    public void privateNoteSVF(Throwable e) {
        view.hideLoadingDialog(() -> {
            // throwableHandler returns a map with "title" and "body"; a body equal to "Invalid
            // session", ignoring case, leads to logout, any other closes this screen after the
            // dialog.
            HashMap errors = this.view.throwableHandler(e);
            if (((String) errors.get("body")).equalsIgnoreCase("Invalid session")) {
                this.view.showErrorDialog(this.view.getResources().getString(R.string.error_invalide_session), this.view.getResources().getString(R.string.invalid_session), false, false, () -> {
                    view.hideAlertdialog();
                    new Logout(view).logout();
                });
            } else {
                this.view.showErrorDialog((String) errors.get("title"), (String) errors.get("body"), false, false, () -> {
                    view.hideAlertdialog();
                    view.finish();
                });
            }
        });
    }

    @Override
    public void userDB(User user) {
        // Sets the analytics user id to the profile email only when both user and profile exist.
        if (user != null) {
            if(user.getProfile()!=null)
            FlurryAgent.setUserId(user.getProfile().getEmail());
        }


    }

    /**
     * A failed user lookup is ignored; the analytics user id simply stays unset.
     */
    @Override
    public void userDBF(Throwable e) {

    }

    /**
     * Both empty states share txt_auto_empty and hide the list; they differ only in the text
     * shown.
     */
    void showEmpty(){
        view.txt_auto_empty.setText(view.getResources().getString(R.string.nootemeetthatcritria));
        view.txt_auto_empty.setVisibility(View.VISIBLE);
        view.rc_journal.setVisibility(View.GONE);
    }

    void showAddYourFirstRntry(){
        view.txt_auto_empty.setText(view.getResources().getString(R.string.addfirstEntry));
        view.txt_auto_empty.setVisibility(View.VISIBLE);
        view.rc_journal.setVisibility(View.GONE);
    }


    /**
     * Guards against a null interactor before asking it to close its Realm instances.
     */
    public void onDestroy() {
        if(interactor!=null)
            interactor.closeRealmInstances();
    }
}
