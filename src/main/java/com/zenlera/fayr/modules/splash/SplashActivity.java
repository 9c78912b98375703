/*
 * Launch screen: applies the language from Localize to the application, then creates
 * SplashPresenter with this activity. Each public go-to method posts to the UI thread, lets the
 * loading view finish stopping, then starts the target activity and finishes the splash so that
 * back does not return to it. The invite-code route also passes the phone number as the
 * "phone_number" extra.
 */
package com.zenlera.fayr.modules.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrLoadingView;
import com.zenlera.fayr.modules.BaseActivity;
import com.zenlera.fayr.modules.FayrApplication;
import com.zenlera.fayr.modules.parent.InviteParentActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.zenlera.fayr.modules.sign.changephone.ChangePhoneActivity;
import com.zenlera.fayr.modules.sign.invitecode.InviteCodeActivity;
import com.zenlera.fayr.modules.sign.questions.QuestionsActivity;
import com.zenlera.fayr.modules.tutorial.TutorialActivity;
import com.zenlera.fayr.utils.Localize;

public class SplashActivity extends BaseActivity {

    private SplashPresenter presenter;

    @BindView(R.id.loadingView)
    public FayrLoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // The language is applied before the presenter is created and starts navigating.
        Localize obj = new Localize(this);
        String str = obj.setLocalLanguage();
        FayrApplication.getInstance().localizeApp(str);
        presenter = new SplashPresenter(this);
    }

    public void startSpinningLogo() {
        // The field can be null if binding has not run or has been cleared, so the call is skipped
        // in that case.
        if (loadingView != null) {
            loadingView.startLoading();
        }
    }

    public void goToTutorialScreen() {
        goToScreenWithClass(TutorialActivity.class);
    }

    public void goToPremiumActivity() {
        // Posted to the UI thread so it can be called from a background callback;
        // goToScreenWithClass posts again, which only delays the switch.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                goToScreenWithClass(PremiumActivity.class);
            }
        });
    }

    public void goToQuestions() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                goToScreenWithClass(QuestionsActivity.class);
            }
        });
    }

    public void goToChangeNumberScreen() {
        goToScreenWithClass(ChangePhoneActivity.class);
    }

    public void goToInviteContactScreen() {
        goToScreenWithClass(InviteParentActivity.class);
    }

    public void goToInviteCodeScreen(String phone) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Starts the invite-code screen with the phone number as an extra, then finishes
                // the splash, once the spinner has stopped.
                loadingView.stopLoading(() -> {
                    Intent intent = new Intent(SplashActivity.this, InviteCodeActivity.class);
                    intent.putExtra("phone_number", phone);
                    startActivity(intent);
                    finish();
                });
            }
        });
    }

    /**
     * Shared path for every route without extras: stop the spinner, start the target with a plain
     * intent, then finish this activity.
     */
    private void goToScreenWithClass(Class<? extends Activity> goToClass) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.stopLoading(() -> {
                    Intent intent = new Intent(SplashActivity.this, goToClass);
                    startActivity(intent);
                    finish();
                });
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
