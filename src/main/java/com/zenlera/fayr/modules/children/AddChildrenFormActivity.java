/*
 * Shows the form where children are entered, reading the same name, phone, redirect and skip
 * extras as the previous screen. A single child is added through the presenter's onAddChild, which
 * the add-child button, the keyboard's send or done action and an Enter key press all call. The
 * add-children button reacts on touch-down with a bounce and calls the presenter's onAddChildren
 * once the animation ends. The generated binding fills the view fields in onCreate before the
 * presenter is created.
 */
package com.zenlera.fayr.modules.children;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.utils.FayrAnimations;
import com.google.android.material.textfield.TextInputLayout;

public class AddChildrenFormActivity extends BaseActionbarActivity  implements TextView.OnEditorActionListener ,View.OnKeyListener {


    /**
     * Created after ButterKnife.bind, so the bound view fields are already set when it is
     * constructed.
     */
    private AddChildrenFormPresenter presenter;



    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title_toolbar)
    TextView titleToolbar;

    @BindView(R.id.btnAddChild)
    Button btnAddChild;

    @BindView(R.id.inputChildrenName)
    TextInputLayout inputChildrenName;

    @BindView(R.id.editChildrenName)
    EditText editChildrenName;

    @BindView(R.id.textAddChild)
    TextView textAddChild;

    @BindView(R.id.btnAddChildren)
    Button addChildrenBtn;

    @BindView(R.id.rc_child)
    RecyclerView rc_child;

    @BindView(R.id.src_child_form)
    ScrollView src_child_form;

   /**
    * Read from the launching Intent; each stays null when its extra is absent. redirect and skip
    * are read under the keys redirectInvitation and skipInvite.
    */
   public String name;
    public String phone;

    public  String redirect;
    public String text;
    public  String skip;

    /*Life Cycle*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_children_form);
        ButterKnife.bind(this);

        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        redirect = getIntent().getStringExtra("redirectInvitation");
        skip = getIntent().getStringExtra("skipInvite");

        presenter = new AddChildrenFormPresenter(this);

    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.btnAddChild)
    public void onAddChild() {
        presenter.onAddChild();
    }

    @OnTouch(R.id.btnAddChildren)
    public boolean onTouchlinearlayoutStartTimeFrom(final View view, MotionEvent event) {
        // Only ACTION_DOWN starts the bounce and consumes the event. Every other action returns
        // false and is left to the view's own handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                FayrAnimations fayrAnimations = new FayrAnimations(this);
                fayrAnimations.scaleLikeBounce(view, new Animation.AnimationListener(){
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Called once the bounce ends, so the children are submitted only after
                        // the press animation finishes.
                        presenter.onAddChildren();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                return true;
            }
        }
        return false;

    }

    @Override
    public   boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        {
            boolean handled = false;
            // Send and done both submit the current child. Any other IME action is returned as
            // unhandled, so the editor applies its default behaviour.
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE) {

                presenter.onAddChild();
                handled = true;

            }
            return handled;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Checking ACTION_DOWN stops one Enter press from calling onAddChild twice, once on key
        // down and again on key up.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
           presenter.onAddChild();

            return true;
        }
        return false;
    }




}
