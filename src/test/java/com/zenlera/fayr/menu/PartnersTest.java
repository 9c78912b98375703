/*
 * Clicks each partner button in turn and checks that it starts an ACTION_VIEW intent carrying
 * exactly that resource's URL.
 */
package com.zenlera.fayr.menu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.partner.PartnersActivity;

import java.time.Duration;

import org.junit.Test;

/** The partner resources open their sites. */
public class PartnersTest extends MenuTestCase {

    @Test
    public void eachResourceOpensItsSite() {
        PartnersActivity partners = tapAndOpen(openMenu(family("partners1")[0]), R.id.ln_Partner);
        // Each row pairs a button id with the exact URL its view intent must carry, trailing slash
        // included.
        Object[][] links = {
                {R.id.btn_pod, "https://partner-podcast.example/"},
                {R.id.btn_buy_book, "https://www.amazon.com/Better-Apart-Radically-Positive-Separate/dp/006268938X/"},
                {R.id.btn_resource, "https://hellodivorce.com/"},
                {R.id.btn_med_first, "https://partner-mediator.example/"},
                {R.id.btn_med_two, "https://partner-mediation.example/"},
        };
        for (Object[] link : links) {
            click(partners.findViewById((Integer) link[0]));
            // A second of time passes before the started intent is read.
            pass(Duration.ofSeconds(1));
            Intent site = next(partners);
            assertEquals(Intent.ACTION_VIEW, site.getAction());
            assertEquals(link[1], site.getDataString());
        }
    }
}
