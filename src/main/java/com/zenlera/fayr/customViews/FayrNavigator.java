/*
 * Shows an icon and a title separated by a spacer view, all inflated from one layout and bound by
 * every constructor. Each public method changes one bound child. They set the image resource, the
 * title text, the spacer's width, the title color from a color resource, and whether the icon
 * takes part in layout.
 */
package com.zenlera.fayr.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;

public class FayrNavigator extends FrameLayout {

    @BindView(R.id.txt_navigator_title)
    TextView txt_navigator_title;

    @BindView(R.id.img_navigator_view)
    ImageView img_navigator_view;

    @BindView(R.id.txt_seperator)
    TextView txt_seperator;


    /**
     * Kept so setTextColor can resolve color resources.
     */
    Context context;
    public FayrNavigator(@NonNull Context context) {
        super(context);
        setup(context, null);
    }

    public FayrNavigator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public FayrNavigator(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    public FayrNavigator(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context, attrs);
    }

    private void setup( Context context, @Nullable AttributeSet attrs) {
        this.context = context;
        View itemView = inflate(getContext(), R.layout.fayr_navigator, this);
        ButterKnife.bind(this,itemView);
    }

    /**
     * Takes a drawable resource ID, not a Drawable object.
     */
    public void editNavigatorrImage(int drawable_Id){
        img_navigator_view.setImageResource(drawable_Id);
    }

    public void setNavigatorText(String title) {

        if(title != null)
            txt_navigator_title.setText( title);
        else
            txt_navigator_title.setText( title);
    }

    // use it to set the distance between title  icon
    public void setDistanceBetweenInPixcel(int distance){
        // TextView.setWidth fixes the spacer at exactly this many pixels. setDistanceBetween below
        // only sets a minimum that the content can exceed.
        txt_seperator.setWidth(distance);
    }

    public void setDistanceBetween(int distance){
        txt_seperator.setMinimumWidth(distance);
    }

    public void setTextColor( int color){
        // color is a resource ID looked up in the context's resources. A raw ARGB value is not a
        // resource ID, so the lookup throws Resources.NotFoundException.
        txt_navigator_title.setTextColor(context.getResources().getColor(color));
    }
    public void hideNavigatorIcon(){
        // GONE makes the icon stop reserving space in the layout, which INVISIBLE would keep.
        img_navigator_view.setVisibility(GONE);
    }

    public void showNaviagtorIcon(){
        img_navigator_view.setVisibility(VISIBLE);
    }



}
