/*
 * Inflates a loading layout with a progress bar, a text view and a LinearLayout, and controls only
 * the LinearLayout's visibility. hideRefresh makes it GONE and loadRefersh makes it VISIBLE. All
 * four constructors run the same setup, which takes no attributes, so XML attributes reach only
 * FrameLayout itself.
 */
package com.zenlera.fayr.customViews;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;

public class FayrRefreshLoadingView extends FrameLayout {

    @BindView(R.id.progressBarRefereshLoadingView)
    ProgressBar progressBarRefereshLoadingView;

    @BindView(R.id.txtRefereshLoadingView)
    TextView txtRefereshLoadingView;

    @BindView(R.id.fayrRefereshLoadingParentView)
    LinearLayout fayrRefereshLoadingParentView;

    public FayrRefreshLoadingView(@NonNull Context context) {
        super(context);
        setup();
    }

    public FayrRefreshLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public FayrRefreshLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * FrameLayout's four-argument constructor exists from API 21, which is why this one requires
     * Lollipop.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FayrRefreshLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup();
    }

    private void setup() {
        // Inflating with this as root attaches the layout and returns this view, which ButterKnife
        // then searches for the three IDs.
        View itemView = inflate(getContext(), R.layout.fayr_refresh_loading_view, this);
        ButterKnife.bind(this,itemView);
    }

    public void hideRefresh(){
        // Unlike INVISIBLE, GONE frees the space the layout took, so neighbouring views lay out as
        // if it were absent.
        fayrRefereshLoadingParentView.setVisibility(GONE);
    }

    public void loadRefersh(){
        fayrRefereshLoadingParentView.setVisibility(VISIBLE);
    }

}
