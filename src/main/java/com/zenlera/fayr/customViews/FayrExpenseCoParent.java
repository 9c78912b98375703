/*
 * A FrameLayout that shows R.layout.view_expense_coparent_unavailable and, when its invite button
 * is clicked, starts InviteParentActivity. setup inflates and binds the layout from every
 * constructor, which wires the button's click to onBtnInviteCoClicked; the Context stored in setup
 * is what starts the activity.
 */
package com.zenlera.fayr.customViews;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.parent.InviteParentActivity;

public class FayrExpenseCoParent extends FrameLayout {

    /**
     * Public and assigned in setup; the click handler starts the activity through it.
     */
    public Context context;

    public FayrExpenseCoParent(@NonNull Context context) {
        super(context);
        setup(context, null);
    }

    public FayrExpenseCoParent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public FayrExpenseCoParent(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    public FayrExpenseCoParent(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context, attrs);
    }

    public void setup(Context context, AttributeSet attrs) {
        this.context = context;
        // The layout has to be attached under this view before binding, or the button id would not
        // be found and the click would never be wired.
        View view = inflate(getContext(), R.layout.view_expense_coparent_unavailable, this);
        ButterKnife.bind(this, view);
    }
    /**
     * Called only through the click listener set up at bind time, not by Android directly.
     */
    @OnClick(R.id.btn_invite_co)
    public void onBtnInviteCoClicked(View view) {
        // The extra's value equals its key, so the receiving activity can check for presence
        // alone.
        Intent intent = new Intent(context, InviteParentActivity.class);
        intent.putExtra("redirectInvitation", "redirectInvitation");
        context.startActivity(intent);
    }
}
