/*
 * Wraps an autofit text view inflated from a layout and fills it from a jsoup Element, either as
 * plain text or as rendered HTML in bold.
 */
package com.zenlera.fayr.customViews.FayrRSS;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;

import me.grantland.widget.AutofitTextView;

import org.jsoup.nodes.Element;

public class RssHeader extends FrameLayout {
    @BindView(R.id.auto_txt_rss_txt)
    AutofitTextView auto_txt_rss_txt;

    public RssHeader(@NonNull Context context) {
        super(context);
        setup(context, null);
    }

    public RssHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public RssHeader(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    public RssHeader(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context, attrs);
    }

    /**
     * Inflation attaches the layout under this frame before binding, so the text view field is set
     * by the time any constructor returns.
     */
    protected void setup(Context context, @Nullable AttributeSet attrs) {
        inflate(getContext(), R.layout.fayr_rss_feed_txt, this);
        ButterKnife.bind(this);

    }

    public void setText(Element element) {

        // jsoup's text() joins the text of the element and all its descendants with whitespace
        // normalized, dropping the markup.
        auto_txt_rss_txt.setText(element.text());

    }

    public void setTextHeader(Element element) {
        // html() gives the element's inner markup, so tags inside become styled spans. The bold
        // typeface stays on the view, so a later setText on the same instance also shows bold.
        auto_txt_rss_txt.setText(Html.fromHtml(element.html(), Html.FROM_HTML_MODE_COMPACT));
        auto_txt_rss_txt.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
    }
}
