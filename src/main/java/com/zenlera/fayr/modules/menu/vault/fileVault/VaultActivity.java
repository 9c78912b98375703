/*
 * Hosts the vault list screen: it binds the layout's views, creates the presenter that loads and
 * shows vault entries, and passes lifecycle and touch events to it. Loading starts in onResume
 * through the interactor's co-parent lookup. It also runs whenever a local broadcast with action
 * "FAYRSERVICE" arrives, and both paths end in a full presenter reload. A session flag lets a
 * single resume skip that reload. Analytics sessions open in onStart and close in onStop, and
 * onDestroy releases the Realm instances and the receiver.
 */
package com.zenlera.fayr.modules.menu.vault.fileVault;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.menu.vault.addVault.AddVaultActivity;
import com.zenlera.fayr.utils.FayrAnimations;
import com.zenlera.fayr.utils.SessionHelper;
import com.flurry.android.FlurryAgent;

import me.grantland.widget.AutofitTextView;

public class VaultActivity extends BaseActionbarActivity {
    /**
     * Created in onCreate; the broadcast receiver and onResume both rely on it being set.
     */
    VaultPresenter presenter;
    @BindView(R.id.btn_add_vault)
    Button btn_add_vault;
    @BindView(R.id.rc_main_vault)
    RecyclerView rc_main_vault;
    @BindView(R.id.auto_empty)
    AutofitTextView auto_empty;
    @BindView(R.id.edt_vault_search)
    EditText edt_vault_search;
    @BindView(R.id.txt_clear)
    TextView txt_clear;

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vault);
        // Views must be bound before the presenter exists, because its callbacks write to
        // rc_main_vault, auto_empty and edt_vault_search.
        ButterKnife.bind(this);
        presenter = new VaultPresenter(this);
        // Registered only after the presenter is assigned, so a broadcast never reaches a null
        // presenter; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("FAYRSERVICE"));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the flag is set, this resume skips the reload and clears the flag, so the next
        // resume reloads as usual.
        if (!SessionHelper.getInstance().isBackButtonPressed("vaultButtonPressed")) {
            presenter.interactor.CoParentDB();
        } else {
            SessionHelper.getInstance().onBackButtonPressed("vaultButtonPressed", false);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Releases the interactor's Realm instances, which stay open for the whole life of the
            // screen.
            presenter.closeRealm();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    /**
     * Any local "FAYRSERVICE" broadcast triggers a full reload through presenter.refresh.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.refresh();

        }
    };

    /**
     * Plays a bounce on press and clears the search text only when the animation ends. Returning
     * true consumes every touch event, so the view's own click handling never runs.
     */
    @OnTouch(R.id.txt_clear)
    public boolean txt_clear_on_touch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            new FayrAnimations(this).scaleLikeBounce(v, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    edt_vault_search.getText().clear();

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        return true;
    }

    @OnClick(R.id.btn_add_vault)
    public void onVaultBtnClicked(View view) {

        FlurryAgent.logEvent("Tap on + ");
        Intent intent = new Intent(VaultActivity.this, AddVaultActivity.class);
        startActivity(intent);
        overridePendingTransition (R.anim.right_in, R.anim.left_out);
    }

    public void showKeyBoard(View view) {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * On press, shows the cursor, focuses the field and asks for the soft keyboard. Returning true
     * consumes the event, so the EditText's default touch handling, such as cursor placement, is
     * skipped.
     */
    @OnTouch(R.id.edt_vault_search)
    public boolean onSearchTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            edt_vault_search.setCursorVisible(true);
            edt_vault_search.requestFocus();
            showKeyBoard(view);
        }
        return true;
    }


}
