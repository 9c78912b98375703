/*
 * Binds the views of AddExpenseActivity to its fields and routes their text, touch, focus and
 * click events to the activity's handler methods, using ButterKnife's generated-binding pattern.
 * The constructor looks up each required view by id in the source view, casts it and stores it on
 * the target, then attaches listeners that forward to target methods. It keeps its own references
 * to the listened views and to each TextWatcher, because unbind needs those exact objects to
 * detach the listeners after it has nulled the target's fields. Bind once, then call unbind once;
 * a second unbind throws.
 */
package com.zenlera.fayr.modules.menu.expenses.manageExpense.AddExpense;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

public class AddExpenseActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  /**
   * Held only so unbind can reach the activity; setting it to null is what marks the bindings as
   * cleared.
   */
  private AddExpenseActivity target;

  /**
   * The listened views are kept apart from the target's fields because unbind nulls those fields
   * before it detaches the listeners.
   */
  private View txtNoteView;

  /**
   * The same watcher instance must be kept, since removeTextChangedListener finds the listener to
   * remove by identity.
   */
  private TextWatcher txtNoteTextWatcher;

  private View editItemView;

  private TextWatcher editItemTextWatcher;

  private View editExpenseView;

  private TextWatcher editExpenseTextWatcher;

  private View addImageView;

  private View pickerDateView;

  private View deleteExpenceView;

  @UiThread
  public AddExpenseActivity_ViewBinding(AddExpenseActivity target) {
    // Binding against the window's decor view lets every lookup search the activity's whole view
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public AddExpenseActivity_ViewBinding(final AddExpenseActivity target, View source) {
    // The base binding runs first against the same source, so its own fields exist before this
    // class adds its bindings.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text only names the field in that error.
    target.recycleviewerchildren = Utils.findRequiredViewAsType(source, R.id.recycleViewerChildren, "field 'recycleviewerchildren'", RecyclerView.class);
    target.prog_upload_images = Utils.findRequiredViewAsType(source, R.id.prog_upload_images, "field 'prog_upload_images'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // One lookup serves the field and three handlers, so the description lists all of them and a
    // missing view names every dependent binding in the error.
    view = Utils.findRequiredView(source, R.id.txtNote, "field 'txtNote', method 'onTextChangedtxtNote', method 'onTextChanged', and method 'onTouchtxt'");
    target.txtNote = Utils.castView(view, R.id.txtNote, "field 'txtNote'", EditText.class);
    txtNoteView = view;
    txtNoteTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedtxtNote(p0, p1, p2, p3);
        // Every text change reaches two handlers in this order: first the raw arguments, then the
        // same text cast to Editable, where castParam fails if the sequence is not an Editable.
        target.onTextChanged(Utils.<Editable>castParam(p0, "onTextChanged", 0, "onTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(txtNoteTextWatcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Returning true from the target's handler consumes the touch, so the EditText's own touch
        // handling (cursor placement, focus) does not run for that event.
        return target.onTouchtxt(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.editItem, "field 'editItem', method 'onFocusChangeEditItem', method 'onTextChangededitItem', and method 'onTouch_editItem'");
    target.editItem = Utils.castView(view, R.id.editItem, "field 'editItem'", EditText.class);
    editItemView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // The focused view is cast to EditText before it is passed, and the boolean is true when
        // focus was gained and false when it was lost.
        target.onFocusChangeEditItem(Utils.<EditText>castParam(p0, "onFocusChange", 0, "onFocusChangeEditItem", 0, EditText.class), p1);
      }
    });
    editItemTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangededitItem(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(editItemTextWatcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch_editItem(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.editExpense, "field 'editExpense', method 'onFocusChange', method 'onTextChangededitExpense', and method 'onTouch_editExpense'");
    target.editExpense = Utils.castView(view, R.id.editExpense, "field 'editExpense'", EditText.class);
    editExpenseView = view;
    // This field's focus changes go to the plain onFocusChange handler rather than to a
    // field-specific one.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(Utils.<EditText>castParam(p0, "onFocusChange", 0, "onFocusChange", 0, EditText.class), p1);
      }
    });
    editExpenseTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangededitExpense(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(editExpenseTextWatcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch_editExpense(p0, p1);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.addImage, "field 'addImage' and method 'onAddImageClicked'");
    target.addImage = Utils.castView(view, R.id.addImage, "field 'addImage'", Button.class);
    addImageView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a rapid
    // double tap runs onAddImageClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddImageClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pickerDate, "field 'pickerDate' and method 'onPickerDateClick'");
    target.pickerDate = Utils.castView(view, R.id.pickerDate, "field 'pickerDate'", Button.class);
    pickerDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other click handlers, onPickerDateClick receives no view argument.
        target.onPickerDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_expence, "field 'btn_delete_expence' and method 'onbtn_delete_expence_pressed'");
    target.btn_delete_expence = Utils.castView(view, R.id.btn_delete_expence, "field 'btn_delete_expence'", Button.class);
    deleteExpenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onbtn_delete_expence_pressed(p0);
      }
    });
    // The views from here to the end are bound as fields only and get no listeners, so unbind only
    // nulls them.
    target.expenses_imageView = Utils.findRequiredViewAsType(source, R.id.expenses_imageView, "field 'expenses_imageView'", ImageView.class);
    target.gridViewCategory = Utils.findRequiredViewAsType(source, R.id.gridviewCategory, "field 'gridViewCategory'", GridView.class);
    target.scroll_addexpenses = Utils.findRequiredViewAsType(source, R.id.scroll_addexpenses, "field 'scroll_addexpenses'", ScrollView.class);
    target.add_expense_root_view = Utils.findRequiredViewAsType(source, R.id.add_expense_root_view, "field 'add_expense_root_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddExpenseActivity target = this.target;
    // A second unbind fails fast instead of dereferencing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleviewerchildren = null;
    target.prog_upload_images = null;
    target.toolbar = null;
    target.txtNote = null;
    target.editItem = null;
    target.editExpense = null;
    target.recyclerView = null;
    target.addImage = null;
    target.pickerDate = null;
    target.btn_delete_expence = null;
    target.expenses_imageView = null;
    target.gridViewCategory = null;
    target.scroll_addexpenses = null;
    target.add_expense_root_view = null;

    ((TextView) txtNoteView).removeTextChangedListener(txtNoteTextWatcher);
    txtNoteTextWatcher = null;
    txtNoteView.setOnTouchListener(null);
    txtNoteView = null;

    editItemView.setOnFocusChangeListener(null);
    ((TextView) editItemView).removeTextChangedListener(editItemTextWatcher);
    editItemTextWatcher = null;
    editItemView.setOnTouchListener(null);
    editItemView = null;

    editExpenseView.setOnFocusChangeListener(null);
    ((TextView) editExpenseView).removeTextChangedListener(editExpenseTextWatcher);
    editExpenseTextWatcher = null;
    editExpenseView.setOnTouchListener(null);
    editExpenseView = null;

    addImageView.setOnClickListener(null);
    addImageView = null;
    pickerDateView.setOnClickListener(null);
    pickerDateView = null;
    deleteExpenceView.setOnClickListener(null);
    deleteExpenceView = null;

    // The base binding is cleared last, after this class has released everything it attached.
    super.unbind();
  }
}
