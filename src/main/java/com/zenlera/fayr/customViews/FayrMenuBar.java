/*
 * A toolbar layout with a title, a menu label, menu and notification buttons and a notification
 * count badge. Every constructor inflates the layout, binds the child views, then applies the
 * title and menu text from the FayrMenuBar styled attributes. Afterwards the title and the badge
 * can be changed from code.
 */
package com.zenlera.fayr.customViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;

public class FayrMenuBar extends LinearLayout {

    @BindView(R.id.txtViewToolbarTitle)
    TextView mTxtViewTItle;

    @BindView(R.id.imgViewNotificationIndicator)
    ImageButton mImgViewNotifications;
    @BindView(R.id.imgBtnToolbarMenu)
    ImageButton mImgBtnMenu;
    @BindView(R.id.txt_menu)
    TextView txt_menu;

    @BindView(R.id.txt_notification_count)
    TextView txt_notification_count;


    private Context mContext;

    public FayrMenuBar(Context context) {
        super(context);
        setup(context,null);
    }

    public FayrMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context,attrs);
    }

    public FayrMenuBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context,attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FayrMenuBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context,attrs);
    }

    private void setup(Context context,AttributeSet attrs){
        View view = inflate(getContext(), R.layout.toolbar_fayr_menu, this);
        ButterKnife.bind(this, view);
        // With no attrs, as from the one-argument constructor, unset attributes read as null from
        // getString.
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FayrMenuBar, 0, 0);
        mTxtViewTItle.setText(styledAttributes.getString(2));
        // The menu label is replaced only when the attribute is present; otherwise the layout's
        // own text stays.
        if(styledAttributes.getString(3) != null)
            txt_menu.setText(styledAttributes.getString(3));
        // The TypedArray must be recycled after use and not read afterwards.
        styledAttributes.recycle();


    }

    public void addNotificationCount(int notificationCount){
        // Zero hides the badge. A negative count shows its magnitude, so -3 shows "3", exactly as
        // +3 does.
        if(notificationCount > 0){
            txt_notification_count.setText(String.valueOf(notificationCount));
            txt_notification_count.setVisibility(VISIBLE);
        }
        else if(notificationCount < 0){
            txt_notification_count.setText(String.valueOf(Math.abs(notificationCount)));
            txt_notification_count.setVisibility(VISIBLE);
        }
        else
            txt_notification_count.setVisibility(INVISIBLE);

    }

    public void setTitleText(String titleText){
        mTxtViewTItle.setText(titleText);
    }
}
