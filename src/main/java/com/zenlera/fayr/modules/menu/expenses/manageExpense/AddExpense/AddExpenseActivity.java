/*
 * A form for entering an expense: item, amount, note, date, a category grid and up to three
 * photos. Taps, the toolbar action and back are passed to AddExpensePresenter, which also checks
 * permissions, deletes, and adds camera images. A permission result opens the photo bottom sheet,
 * and onActivityResult fills the three image slots shown by ImageRecycleViewerAdapter. The three
 * text fields share one Timer that hides their cursor seven seconds after the last change. Flurry
 * sessions follow onStart and onStop.
 */
package com.zenlera.fayr.modules.menu.expenses.manageExpense.AddExpense;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.zenlera.fayr.R;
import com.zenlera.fayr.models.Categories;
import com.zenlera.fayr.models.Images;
import com.zenlera.fayr.models.PhotoFayr;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.MainActionListener;
import com.zenlera.fayr.modules.menu.expenses.GridAdapterCategory;
import com.zenlera.fayr.modules.menu.expenses.ImageBottomSheetDialog;
import com.zenlera.fayr.modules.menu.expenses.ImageRecycleViewerAdapter;
import com.zenlera.fayr.modules.popupwindow.DatePickerPopWin;
import com.zenlera.fayr.modules.tutorial.views.RecyclerTouchListener;
import com.zenlera.fayr.utils.FayrAnimations;
import com.flurry.android.FlurryAgent;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

public class AddExpenseActivity extends BaseActionbarActivity implements MainActionListener, ImageBottomSheetDialog.Output, BaseActionbarActivity.OnBackButtonListener {

    @BindView(R.id.add_expense_root_view)
    LinearLayout add_expense_root_view;
    @BindView(R.id.scroll_addexpenses)
    ScrollView scroll_addexpenses;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_delete_expence)
    Button btn_delete_expence;
    @BindView(R.id.recycleViewerChildren)
    RecyclerView recycleviewerchildren;
    @BindView(R.id.editItem)
    EditText editItem;
    @BindView(R.id.editExpense)
    EditText editExpense;
    @BindView(R.id.txtNote)
    EditText txtNote;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.addImage)
    Button addImage;
    @BindView(R.id.gridviewCategory)
    GridView gridViewCategory;
    @BindView(R.id.pickerDate)
    Button pickerDate;
    @BindView(R.id.expenses_imageView)
    ImageView expenses_imageView;
    @BindView(R.id.prog_upload_images)
    ProgressBar prog_upload_images;

    AddExpensePresenter presenter;
    DateTime dateTime;
    Uri photoUri;

    private String todaydate;
    ImageBottomSheetDialog myBottomSheetDialog;
    Date d;

    ArrayList<Categories> arrayCategory = new ArrayList<>();
    GridAdapterCategory adapter;

    ImageRecycleViewerAdapter imageRecycleViewerAdapter;
    RealmList<PhotoFayr> photoFayrs = new RealmList<>();
    Uri uri;

    /**
     * Three slots backing the photo strip. getBitmapImage fills them with placeholders and
     * onActivityResult replaces them in place, so the adapter holding this same list sees the
     * changes after notifyDataSetChanged.
     */
    ArrayList<Images> imagesArrayList = new ArrayList<>();

    int imagesCount = 0;
    ArrayList<Bitmap> arrayBitmap = new ArrayList<>();

    public String expenceId;

    /**
     * Next placeholder slot to fill, from 0 to 3. Once it reaches 3, new images rotate the list
     * instead.
     */
    int index =0;
    Integer urlimage = 0;
    String mCurrentPhotoPath = "";
    /**
     * Idle time after the last keystroke before the field's cursor is hidden.
     */
    private final long DELAY = 7000; // in ms
    /**
     * Shared by all three text watchers. A change in any field cancels the pending hide for
     * whichever field scheduled it.
     */
    private Timer timer = new Timer();

    Runnable runnable;

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expense);
        onBackButtonListener = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);

        // Same key that the expense list puts the expense id under. Without it the screen starts
        // with today's date.
        expenceId = this.getIntent().getStringExtra("editexpence");

        // Must run after ButterKnife.bind, because it uses the bound recyclerView.
        getBitmapImage();

        presenter = new AddExpensePresenter(this);
        toolbar.setBackgroundResource(R.color.blanc_casse);

        if (this.expenceId == null)
            initDatePickerPopWin();
        else{
            urlimage = photoFayrs.size();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onDestroy() {
        // Stops any pending cursor-hide task so it cannot touch views after the activity is gone,
        // then closes the presenter's Realm.
        timer.cancel();
        presenter.closeRealm();
        super.onDestroy();
    }

    @Override
    public void onImageSelected(Uri photoUri, String mCurrentPhotoPath) {
        this.photoUri = photoUri;
        this.mCurrentPhotoPath = mCurrentPhotoPath;
    }

    @OnClick(R.id.btn_delete_expence)
    public void onbtn_delete_expence_pressed(View view) {
        FayrAnimations fayrAnimations = new FayrAnimations(AddExpenseActivity.this);
        // The delete action waits for the bounce animation to end, so the presenter is called only
        // after the feedback has played.
        fayrAnimations.scaleBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                presenter.onDeleteButtonPressed();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @OnClick(R.id.addImage)
    public void onAddImageClicked(View view) {
        presenter.checkPermission();
        FlurryAgent.logEvent("Taps '+' photo in 'Add Expense'");
    }

    @OnClick(R.id.pickerDate)
    public void onPickerDateClick() {
        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(AddExpenseActivity.this, new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int month, int day, int year, String dateDesc) {
                // Kept so that the next opening of the picker preselects the chosen date through
                // dateChose.
                todaydate = dateDesc;
                pickerDate.setText(dateDesc);

                // Builds midnight of the picked day. Joda's DateTime takes year, month and day in
                // that order, which is why the arguments are reordered.
                dateTime = new DateTime(year, month, day, 0, 0);
            }
        }).btnTextSize(14).viewTextSize(25).minYear(2017).maxYear(2137).setTitleDatePopup(getResources().getString(R.string.date_title)).dateChose(todaydate).build();
        pickerPopWin.showPopWin(AddExpenseActivity.this);
    }

    @Override
    public void onBackButtonPressed() {
        presenter.onBackButtonPressed();
    }

    @Override
    public void onActionPressed() {
        presenter.onActionButtonPressed();
    }

    @OnTouch(R.id.editItem)
    public boolean onTouch_editItem(View v, MotionEvent event){

        // Consuming ACTION_DOWN by returning true skips the EditText's own touch handling, so
        // focus, keyboard and cursor are set here by hand. Any other action is left to the default
        // handling.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            v.requestFocus();
            showKeyBoard(v);
            editItem.requestFocus();
            editItem.setCursorVisible(true);
            return true;
        }

        return false;

    }

    @OnTouch(R.id.editExpense)
    public boolean onTouch_editExpense(View v, MotionEvent event){

        if(event.getAction() == MotionEvent.ACTION_DOWN){
           editExpense.requestFocus();
            showKeyBoard(v);
            editExpense.setCursorVisible(true);
            return true;
        }

        return false;

    }

    @OnFocusChange(R.id.editItem)
    public void onFocusChangeEditItem(EditText v, boolean hasFocus){
        if(!hasFocus) {
            editItem.setCursorVisible(false);
        }
    }

    @OnFocusChange(R.id.editExpense)
    public void onFocusChange(EditText v, boolean hasFocus){

        // On losing focus, empty input shows a "$0.00" hint. Otherwise every "$" is stripped and
        // one is put back in front, e.g. "12.50" becomes "$12.50" and "$1$2" becomes "$12".
        if(!hasFocus) {
            String n = v.getText().toString();

            if (n.length() == 0) {
                editExpense.setHint("$0.00");
            }
            else {
                String newNnmber = n.replaceAll("\\$", "");
                editExpense.setText("$" + newNnmber);
            }

            // Needed after setText, because setText fires onTextChangededitExpense, which makes
            // the cursor visible and starts a new timer.
            editExpense.setCursorVisible(false);
        }
    }

    @OnTextChanged(R.id.editExpense)
    public void onTextChangededitExpense(CharSequence text, int start,
                                         int lengthBefore, int lengthAfter){

        editExpense.setCursorVisible(true);
        // java.util.Timer cannot schedule again once cancelled, so each change replaces it with a
        // new Timer that carries only the latest deadline.
        timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's background thread, so the view change is posted to
                // the UI thread.
                AddExpenseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        editExpense.setCursorVisible(false);
                        timer.cancel();

                    }
                });

            }
        }, DELAY);
    }

    @OnTextChanged(R.id.txtNote)
    public void onTextChangedtxtNote(CharSequence text, int start,
                                         int lengthBefore, int lengthAfter){

        txtNote.setCursorVisible(true);
        timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                AddExpenseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        txtNote.setCursorVisible(false);
                        timer.cancel();

                    }
                });

            }
        }, DELAY);
    }

    @OnTextChanged(R.id.editItem)
    public void onTextChangededitItem(CharSequence text, int start,
                                         int lengthBefore, int lengthAfter){
        editItem.setCursorVisible(true);
        timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                AddExpenseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        editItem.setCursorVisible(false);
                        timer.cancel();

                    }
                });

            }
        }, DELAY);
    }

    @OnTouch(R.id.txtNote)
    public boolean onTouchtxt(View v, MotionEvent event){

        if(event.getAction() == MotionEvent.ACTION_DOWN){
            // Waits 500 ms before scrolling to the bottom and focusing the note field. The timer
            // cancels itself after its single run.
            final Timer scrollTimer = new Timer();
            scrollTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AddExpenseActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            scroll_addexpenses.post(new Runnable() {
                                @Override
                                public void run() {
                                    scroll_addexpenses.fullScroll(ScrollView.FOCUS_DOWN);
                                    scroll_addexpenses.setFocusable(true);
                                    txtNote.requestFocus();
                                    txtNote.setCursorVisible(true);
                                    scrollTimer.cancel();
                                }
                            });
                        }
                    });
                }
            }, 500);
            // Returns false so the EditText still handles the touch normally while the delayed
            // scroll is pending.
            return false;
        }

        return false;

    }

    @OnTextChanged(R.id.txtNote)
    public void onTextChanged(Editable editable) {
        int length = editable.length();

        if (length == 1)
            FlurryAgent.logEvent("Taps 'note' area 'in add Expense'");

    }

    public void hideKeyBoared(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void showKeyBoard(View v){
        InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);

    }

    public void showAddPhotoDialog() {
        // The dialog is created once and reused on later taps.
        if (myBottomSheetDialog == null) {
            myBottomSheetDialog = ImageBottomSheetDialog.getInstance(this);
        }
        myBottomSheetDialog.setCanceledOnTouchOutside(false);
        myBottomSheetDialog.show();
    }

    public void initDatePickerPopWin() {
        // Seeds the picker's preselected date with today's date string so that a first opening
        // starts on today.
        this.todaydate = DatePickerPopWin.getStrDate();
        d = new Date();
        pickerDate.setText(getResources().getString(R.string.today) + ", " + DatePickerPopWin.getStrDate());
    }

    public void getBitmapImage(){

        imageRecycleViewerAdapter = new ImageRecycleViewerAdapter(arrayBitmap, photoFayrs, this, imagesArrayList);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The same placeholder instance fills all three slots, and onActivityResult swaps each one
        // for a real image.
        Images images = new Images();
        imagesArrayList.add(images);
        imagesArrayList.add(images);
        imagesArrayList.add(images);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(imageRecycleViewerAdapter);


        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {

        // Only request code 25 is handled. The photo dialog opens when the first requested
        // permission was granted, and an empty result array counts as refused.
        if (requestCode == 25) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showAddPhotoDialog();
            } else {
                Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_LONG).show();
            }
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result, even a cancel, dismisses the photo bottom sheet.
        if (myBottomSheetDialog != null) {
            myBottomSheetDialog.dismiss();
        }

        if (resultCode == RESULT_OK) {
                if (requestCode == 1){

                    if (data != null) {
                        uri = data.getData();

                        Images image = new Images();
                        image.setUri(uri);
                        image.setCaptured(false);

                        // The first three images fill the placeholder slots in order. After that
                        // the oldest is dropped and the new one appended, e.g. [A,B,C] plus D
                        // gives [B,C,D].
                        if (index < 3) {

                            imagesArrayList.remove(index);
                            imagesArrayList.add(index, image);
                            index++;
                        } else {
                            imagesArrayList.remove(0);
                            imagesArrayList.add(image);
                        }

                    }

                    // Runs even when data is null, so the strip is redrawn whenever request code 1
                    // returns OK.
                    imageRecycleViewerAdapter.notifyDataSetChanged();

                }
                else if (requestCode == 0) {
                    // Camera results carry no data here. The presenter uses the path and uri
                    // stored earlier by onImageSelected.
                    presenter.addImageFromCamera(mCurrentPhotoPath, photoUri);
                }
        }
    }

}
