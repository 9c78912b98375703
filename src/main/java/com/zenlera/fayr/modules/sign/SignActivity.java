/*
 * Shows the landing screen with a log-in button, a sign-up link and a language toggle. ButterKnife
 * fills the five view fields in onCreate. Their clicks go to onCreateAccountClicked, which opens
 * LoginActivity; to signUp, which opens an external sign-up page; and to btntranslatorclick, which
 * switches the session language between English and Spanish and rewrites the visible texts in
 * place. A Flurry analytics session starts in onStart and ends in onStop, so each time the screen
 * is visible counts as one session.
 */
package com.zenlera.fayr.modules.sign;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActivity;
import com.zenlera.fayr.modules.FayrApplication;
import com.zenlera.fayr.modules.sign.login.LoginActivity;
import com.zenlera.fayr.utils.FayrAnimations;
import com.zenlera.fayr.utils.Localize;
import com.zenlera.fayr.utils.SessionHelper;
import com.flurry.android.FlurryAgent;

public class SignActivity extends BaseActivity {

    @BindView(R.id.txt_signup)
    TextView txtlogin;
    @BindView(R.id.login)
    Button createAccountButton;
    @BindView(R.id.txt_dont_has_an_account)
    TextView txt_dont_has_an_account;
    @BindView(R.id.txt_coparentsimplified)
    TextView txt_coparentsimplified;
    @BindView(R.id.btn_tranlator)
    Button btn_tranlator;


    FayrAnimations fayrAnimations;


    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        // Binding has to follow setContentView because it looks the views up in the inflated
        // layout, and the @BindView fields stay null until this runs.
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows only the back arrow, with an empty title.
            actionBar.setHomeAsUpIndicator(R.drawable.back);
            actionBar.setTitle("");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        fayrAnimations = new FayrAnimations(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.login)
    protected void onCreateAccountClicked() {
        startActivity(new Intent(SignActivity.this, LoginActivity.class));
        // The slide-up transition is applied to the LoginActivity launch because it is called
        // directly after startActivity.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        FlurryAgent.logEvent("Login ");
    }


    @OnClick(R.id.txt_signup)
    protected void signUp() {
        // An ACTION_VIEW intent with an https Uri hands the page to whatever app handles web
        // links, so the user leaves this app.
        startActivity(
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://app-signup.example")));
        FlurryAgent.logEvent("Create Account");

    }


    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @OnClick(R.id.btn_tranlator)
    public void btntranslatorclick(View view) {
        Localize localize = new Localize(this);

        // Any stored language other than empty or "en" switches to English: for example "es" goes
        // to "en". Both "en" and "" fall to the else branch and become "es".
        if (!SessionHelper.getInstance().getLanguage().isEmpty() && !SessionHelper.getInstance().getLanguage().equalsIgnoreCase("en")) {
            SessionHelper.getInstance().setLanguage("en");
            // setLocalLanguage runs before changelanguages in both branches, so the strings read
            // there come from the newly chosen locale.
            localize.setLocalLanguage();
            changelanguages();
            FayrApplication.getInstance().localizeApp("en");
        } else {
            SessionHelper.getInstance().setLanguage("es");
            localize.setLocalLanguage();
            FayrApplication.getInstance().localizeApp("es");
            changelanguages();
        }

    }

    /**
     * Re-reads each string from resources so the five bound views show the new language without
     * recreating the activity.
     */
    private void changelanguages() {
        txtlogin.setText(getResources().getString(R.string.sign_up));
        txt_dont_has_an_account.setText(getResources().getString(R.string.dont_have_an_account));
        createAccountButton.setText(getResources().getString(R.string.log_in));
        txt_coparentsimplified.setText(getResources().getString(R.string.sign_legally_track_title));
        btn_tranlator.setText(getResources().getString(R.string.habla));

    }


}
