/*
 * Shows the parenting journal list with a search box and an add button, and hands data loading to
 * a presenter created in onCreate. The list is reloaded through presenter.getAll on every resume,
 * so returning from the note screen shows added, edited or removed entries. Flurry sessions open
 * in onStart and close in onStop, and the presenter is released in onDestroy.
 */
package com.zenlera.fayr.modules.menu.parentingJournal.parenting.journal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.menu.parentingJournal.parenting.privateNote.PrivateNoteActivity;
import com.zenlera.fayr.utils.FayrAnimations;
import com.flurry.android.FlurryAgent;

public class JournalActivity extends BaseActionbarActivity{
    @BindView(R.id.rc_journal)
    RecyclerView rc_journal;
    @BindView(R.id.txt_auto_empty)
    TextView txt_auto_empty;
    @BindView(R.id.edt_journal_search)
    EditText edt_journal_search;
    @BindView(R.id.txt_clear_journal)
    TextView txt_clear_journal;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    JournalPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journal);
        // Binding fills the view fields, so it must run before rl_search is used below.
        ButterKnife.bind(this);
        //Stop edit click to  the lay under the search lay.
        rl_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the container, including touches that
                // miss its children.
                return true;
            }
        });
        // init
        presenter = new JournalPresenter(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // this method updates the recycler every time in case an item was removed or updated.
        presenter.getAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    //region Local Click listener

    @OnClick(R.id.btn_add_journal)
    public void onBtnAddJournal(View view){
        FlurryAgent.logEvent("Tap on + ");
        // Opens the note screen with a fixed "TPN" extra.
        Intent intent = new Intent(this,PrivateNoteActivity.class);
        intent.putExtra("TPN","FPJTP");
        startActivity(intent);
    }
    @OnTouch(R.id.txt_clear_journal)
    public boolean txt_clear_on_touch(View view, MotionEvent event){
        // Only ACTION_DOWN starts the bounce, and the search text is cleared when the animation
        // ends rather than on the touch itself; returning true for every event consumes the whole
        // gesture.
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            FayrAnimations fayrAnimations = new FayrAnimations(JournalActivity.this);
            fayrAnimations.scaleLikeBounce(view, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {  }
                @Override
                public void onAnimationEnd(Animation animation) {
                    edt_journal_search.getText().clear();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {    }
            });

        }

        return true;
    }

    //endregion

    //region methods
    public void showKeyBoard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as implicit rather than user-initiated.
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    //endregion
}
