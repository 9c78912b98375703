/*
 * Shows the app's menu screen and sends each tapped row to its screen after a short bounce
 * animation. MenuPresenter, made in onCreate, reads the stored user and sets issubscribed and the
 * subscription row's visibility. The export, vault and journal handlers read that flag to choose
 * between the requested screen and SubscriptionActivity. Most rows open their screen through
 * goToActivity once the bounce ends, so those screens get the same extras and slide transition.
 * onResume asks the presenter to refresh the vault badge each time the screen resumes, including
 * the first time.
 */
package com.zenlera.fayr.modules.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActivity;
import com.zenlera.fayr.modules.blog.blogMain.BlogActivity;
import com.zenlera.fayr.modules.menu.familySettings.FamilySettingsActivity;
import com.zenlera.fayr.modules.menu.mySettings.MySettingsActivity;
import com.zenlera.fayr.modules.menu.parentingJournal.parenting.journal.JournalActivity;
import com.zenlera.fayr.modules.menu.report.ReportActivity;
import com.zenlera.fayr.modules.menu.subscription.SubscriptionActivity;
import com.zenlera.fayr.modules.menu.vault.fileVault.VaultActivity;
import com.zenlera.fayr.modules.partner.PartnersActivity;
import com.zenlera.fayr.modules.rating.RatingActivity;
import com.zenlera.fayr.utils.FayrAnimations;
import com.flurry.android.FlurryAgent;

public class MenuActivity extends BaseActivity {

    @BindView(R.id.btn_home)
    LinearLayout btn_home;
    @BindView(R.id.menuScroll)
    ScrollView scrollView;
    @BindView(R.id.exportButton)
    TextView exportButton;
    @BindView(R.id.ln_export)
    LinearLayout ln_export;

    @BindView(R.id.ln_mysettingsButton)
    LinearLayout ln_mysettingsButton;
    @BindView(R.id.ln_Partner)
    LinearLayout ln_Partner;
    @BindView(R.id.ln_subs)
    LinearLayout ln_subs;
    @BindView(R.id.mysettingsButton)
    TextView mySettingsBtn;
    @BindView(R.id.familysettingsButton)
    TextView getFamilySettingsBtn;
    @BindView(R.id.imgBackToCalendar)
    ImageView imgBackToCalendar;
    @BindView(R.id.feedbakLinear)
    RelativeLayout feedbakLinear;
    @BindView(R.id.Subs)
    TextView subs;
    @BindView(R.id.blog)
    TextView blog;
    @BindView(R.id.vault)
    TextView vault;
    @BindView(R.id.txt_vault_count)
    TextView txt_vault_count;
    @BindView(R.id.txt_parenting_journal)
    TextView txt_parenting_journal;
    MenuPresenter presenter;
    AnimationSet animationSet;
    FayrAnimations fayrAnimations;
    /**
     * Starts empty, but onCreate replaces it with the intent extra, which is null when the caller
     * set no "parentName"; goToActivity forwards it as it is.
     */
    String parentName = "";

    @Override
    protected void onStart() {
        super.onStart();
        // The Flurry session opened here is closed in onStop, so the session spans the time the
        // screen is visible.
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // Binding must follow setContentView because it looks the views up in the inflated layout.
        // It must also come before the presenter, whose user callback writes ln_subs.
        ButterKnife.bind(this);
        // The presenter starts its user lookup in its constructor, so issubscribed may still hold
        // its default true when the first click arrives.
        presenter = new MenuPresenter(this);
        parentName = getIntent().getStringExtra("parentName");
        fayrAnimations = new FayrAnimations(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge reflects vault changes made in screens opened from
        // this menu.
        if (presenter != null) {
            presenter.updateVaultBagde();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(0, R.anim.left_out);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @OnClick(R.id.btn_home)
    public void onCalendarButonClicked(View view) {
        // Leaving waits for the bounce to end. The finish() called there is the override below, so
        // leaving also plays the slide transition.
        fayrAnimations.scaleBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MenuActivity.this.finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @OnClick(R.id.ln_export)
    public void onExportButtonPressed(View view) {
        // The subscription is checked before any animation, so unsubscribed users go straight to
        // SubscriptionActivity with no bounce. The bounce plays on exportButton, the label, not on
        // the tapped row passed in as view.
        if (presenter.issubscribed) {
            animateCheckAndGo(exportButton, ReportActivity.class);
        } else {
            goToActivity(SubscriptionActivity.class);
        }
    }

    @OnClick(R.id.ln_mysettingsButton)
    public void onMysettingsButtonPressed(View view) {
        // The Flurry event is logged at once, while the screen opens only when the animation ends.
        animateAndGo(view, MySettingsActivity.class);
        FlurryAgent.logEvent("My Settings");
    }

    @OnClick(R.id.ln_familysettingsButton)
    public void onfamiltysettingsButtonPressed(View view) {
        animateAndGo(view, FamilySettingsActivity.class);
        FlurryAgent.logEvent("Family Settings");
    }

    @OnClick(R.id.ln_subs)
    public void onSubClick(View view) {
        fayrAnimations.scaleBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Unlike goToActivity, this passes no extras and uses right_in with noaction, so
                // the menu itself does not slide out.
                Intent intent = new Intent(MenuActivity.this, SubscriptionActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.noaction);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @OnClick(R.id.feedbakLinear)
    public void onRatingButtonPressed(View view) {
        animateAndGo(view, RatingActivity.class);
    }

    @OnClick(R.id.imgBackToCalendar)
    public void onBackToCalendarPressed() {
        finish();
    }

    @OnClick(R.id.ln_blog)
    public void onBlogClick(View view) {
        // animateCheckAndGo makes no subscription check, so the blog opens for every user.
        animateCheckAndGo(view, BlogActivity.class);
    }

    @OnClick(R.id.ln_vault)
    public void onVaultClick(View view) {
        if (presenter.issubscribed) {
            animateAndGo(view, VaultActivity.class);
        } else {
            goToActivity(SubscriptionActivity.class);
        }
    }

    @OnClick(R.id.ln_journal)
    public void onJournalClick(View view) {
        fayrAnimations.scaleBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Here the flag is read after the bounce ends, so both outcomes animate, unlike
                // export and vault, which check first.
                if (presenter.issubscribed) {
                    goToActivity(JournalActivity.class);
                } else {
                    goToActivity(SubscriptionActivity.class);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @OnClick(R.id.ln_Partner)
    public void onPartnerClick(View view) {
        fayrAnimations.scaleBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                goToActivity(PartnersActivity.class);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Every destination gets the same two extras: a fixed "addCheckin" marker and parentName,
     * which may be null. The transition slides the new screen in from the right while the menu
     * leaves to the left.
     */
    public void goToActivity(final Class<? extends Activity> activity) {
        Intent i2 = new Intent(MenuActivity.this, activity);
        i2.putExtra("addCheckin", "addCheckin");
        i2.putExtra("parentName", parentName);
        startActivity(i2);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Builds a fresh FayrAnimations on each call instead of using the field. The target screen
     * opens from onAnimationEnd, so navigation happens only when the animation reports its end.
     */
    public void animateAndGo(View view, final Class<? extends Activity> activity) {
        FayrAnimations animations = new FayrAnimations(this);
        animations.scaleBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                goToActivity(activity);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Runs the same steps as animateAndGo with no added check. Callers that need the subscription
     * gate test presenter.issubscribed themselves, as onExportButtonPressed does.
     */
    public void animateCheckAndGo(View view, final Class<? extends Activity> activity) {
        FayrAnimations animations = new FayrAnimations(this);
        animations.scaleBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                goToActivity(activity);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after the system back handling, so the menu leaves with the same slide that
        // finish uses.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void finish() {
        // Every close that goes through finish gets this transition: the home button, the back
        // arrow and the back key.
        super.finish();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here by calling finish directly. Any other key returns false
        // without reaching Activity's default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }
}
