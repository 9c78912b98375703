/*
 * Shows a block quote as italic text in a light font face, loaded from the app's assets into a
 * text view inflated from a layout.
 */
package com.zenlera.fayr.customViews.FayrRSS;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;

public class Rssblockquote extends FrameLayout {

    @BindView(R.id.txt_rss_block_quote)
    TextView txt_rss_block_quote;
    /**
     * Loaded once per instance in setup and reused by every setText call.
     */
    Typeface face2;

    public Rssblockquote(@NonNull Context context) {
        super(context);
        setup(context, null);
    }

    public Rssblockquote(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public Rssblockquote(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    public Rssblockquote(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context, attrs);
    }


    protected void setup(Context context, @Nullable AttributeSet attrs) {
        // The font is read from assets before inflation, and if the file is absent createFromAsset
        // throws and construction fails.
        face2 = Typeface.createFromAsset(context.getAssets(), "fonts/Rubik-Light.ttf");
        inflate(getContext(), R.layout.fayr_rss_feed_block_quote, this);
        ButterKnife.bind(this);
    }

    public void setText(String textQu) {
        // Passing ITALIC with a typeface that has no italic variant makes Android slant the glyphs
        // synthetically.
        txt_rss_block_quote.setTypeface(face2, Typeface.ITALIC);

        txt_rss_block_quote.setText(textQu);

    }
}
