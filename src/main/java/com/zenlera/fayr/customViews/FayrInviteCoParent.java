/*
 * A FrameLayout that shows R.layout.view_checkin_coparent_unavailable, with a title and subtitle
 * set by callers and an invite button that starts InviteParentActivity. setUp inflates and binds
 * the layout from every constructor, which fills both text fields and wires the button click to
 * onBtnInviteCoClicked.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.parent.InviteParentActivity;

import me.grantland.widget.AutofitTextView;

public class FayrInviteCoParent extends FrameLayout {

    /**
     * Both message views auto-fit their text, so long strings shrink to fit rather than wrap.
     */
    @BindView(R.id.auto_msg_title)
    AutofitTextView auto_msg_title;
    @BindView(R.id.auto_msg_sub_title)
    AutofitTextView auto_msg_sub_title;

    public FayrInviteCoParent(@NonNull Context context) {
        super(context);
        setUp(context, null);
    }

    public FayrInviteCoParent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setUp(context, attrs);
    }

    public FayrInviteCoParent(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp(context, attrs);
    }

    public FayrInviteCoParent(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setUp(context, attrs);
    }

    public void setUp(Context context, AttributeSet attrs) {
        // Inflating before binding is what lets the text fields and the button be found under this
        // view.
        View view = inflate(getContext(), R.layout.view_checkin_coparent_unavailable, this);
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.btn_invite_co)
    public void onBtnInviteCoClicked(View view) {
        // Uses getContext(), the Context the view was built with, instead of a stored field.
        Intent intent = new Intent(getContext(), InviteParentActivity.class);
        // Same key and value as the expense variant, so InviteParentActivity receives the same
        // extra from both views.
        intent.putExtra("redirectInvitation", "redirectInvitation");

        getContext().startActivity(intent);
    }

    /**
     * Works only after setUp has bound the field, which every constructor ensures.
     */
    public void setAuto_msg_title(String value) {
        auto_msg_title.setText(value);
    }

    public void setAuto_msg_sub_title(String value) {
        auto_msg_sub_title.setText(value);
    }
}
