/*
 * Looks up ten child views by id inside a FayrSaleView's hierarchy and stores them in that view's
 * fields, then clears the same fields when unbound. The constructor fills every field in one pass,
 * so a layout missing any of the ids fails construction rather than leaving a field null. unbind
 * reverses the assignments and may run only once per instance.
 */
package com.zenlera.fayr.customViews;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

import me.grantland.widget.AutofitTextView;

public class FayrSaleView_ViewBinding implements Unbinder {
    private FayrSaleView target;

    @UiThread
    public FayrSaleView_ViewBinding(FayrSaleView target) {
        // Uses the target view itself as the search root, so every id must sit inside the view's
        // own inflated hierarchy.
        this(target, target);
    }

    @UiThread
    public FayrSaleView_ViewBinding(FayrSaleView target, View source) {
        this.target = target;

        // Each lookup checks both that the id exists and that the view has the given class; the
        // quoted string only labels the field in the exception thrown when either check fails.
        target.auto_title = Utils.findRequiredViewAsType(source, R.id.auto_title, "field 'auto_title'", AutofitTextView.class);
        target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
        target.txt_currency = Utils.findRequiredViewAsType(source, R.id.txt_currency, "field 'txt_currency'", TextView.class);
        target.txt_underline = Utils.findRequiredViewAsType(source, R.id.txt_underline, "field 'txt_underline'", TextView.class);
        target.txt_sale_price = Utils.findRequiredViewAsType(source, R.id.txt_sale_price, "field 'txt_sale_price'", TextView.class);
        target.txt_subs_header = Utils.findRequiredViewAsType(source, R.id.txt_subs_header, "field 'txt_subs_header'", TextView.class);
        target.ln_btn_subs = Utils.findRequiredViewAsType(source, R.id.ln_btn_subs, "field 'ln_btn_subs'", LinearLayout.class);
        target.txt_currency_1 = Utils.findRequiredViewAsType(source, R.id.txt_currency_1, "field 'txt_currency_1'", TextView.class);
        target.txt_subs_header_1 = Utils.findRequiredViewAsType(source, R.id.txt_subs_header_1, "field 'txt_subs_header_1'", TextView.class);
        target.txt_underline_1 = Utils.findRequiredViewAsType(source, R.id.txt_underline_1, "field 'txt_underline_1'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FayrSaleView target = this.target;
        // The target is copied to a local and the field nulled before the views are cleared, so a
        // second unbind throws instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.auto_title = null;
        target.txt_price = null;
        target.txt_currency = null;
        target.txt_underline = null;
        target.txt_sale_price = null;
        target.txt_subs_header = null;
        target.ln_btn_subs = null;
        target.txt_currency_1 = null;
        target.txt_subs_header_1 = null;
        target.txt_underline_1 = null;
    }
}
