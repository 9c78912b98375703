/*
 * Shows a screen of five partner buttons. Each tap plays a scale-bounce animation, and when the
 * animation ends a fixed web address is opened through an ACTION_VIEW intent. onCreate inflates
 * the layout, binds the click handlers with ButterKnife, and creates the animation helper that
 * every handler uses. The five handlers differ only in the address they open.
 */
package com.zenlera.fayr.modules.partner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.utils.FayrAnimations;

public class PartnersActivity extends BaseActionbarActivity {

    /**
     * Assigned in onCreate and dereferenced by every click handler.
     */
    FayrAnimations animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partners);
        // Binding must follow setContentView so that the button ids it looks up already exist in
        // the inflated layout.
        ButterKnife.bind(this);
        loadHeader(getString(R.string.Partners));
        animation = new FayrAnimations(this);
    }

    @OnClick(R.id.btn_pod)
    public void btnpodpressed(View view) {
        // The URL is opened in onAnimationEnd rather than right away, so the bounce finishes
        // before another app takes the foreground. The start and repeat callbacks have nothing to
        // do.
        animation.scaleBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                oprnUrl("https://partner-podcast.example/");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @OnClick(R.id.btn_buy_book)
    public void btnbuybookpressed(View view) {
        // Follows the same pattern as the button above: the link opens only after the bounce ends.
        animation.scaleBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                oprnUrl("https://www.amazon.com/Better-Apart-Radically-Positive-Separate/dp/006268938X/");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @OnClick(R.id.btn_resource)
    public void btnresourcepressed(View view) {
        // The resource button follows the same animate-then-open sequence.
        animation.scaleBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                oprnUrl("https://hellodivorce.com/");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @OnClick(R.id.btn_med_first)
    public void btnmedfirstpressed(View view) {
        // The first mediator button follows the same sequence.
        animation.scaleBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                oprnUrl("https://partner-mediator.example/");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @OnClick(R.id.btn_med_two)
    public void btnmedtwo(View view) {
        // The second mediator button follows the same sequence. Only the handler name and the
        // address differ.
        animation.scaleBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                oprnUrl("https://partner-mediation.example/");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void oprnUrl(String url) {

        // ACTION_VIEW with an http(s) Uri lets the system pick the app that displays the page,
        // usually a browser.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }
}
