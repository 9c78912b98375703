/*
 * Shows one expense read-only and passes loading, display and the edit action to an
 * EditExpensePresenter, created last in onCreate. The expense id is read from the "editexpence"
 * extra and stored first, because the presenter's constructor reads it to choose how to load the
 * expense. When the edit screen opened by the presenter returns RESULT_OK for request code 65,
 * this screen passes RESULT_OK to its own caller and closes.
 */
package com.zenlera.fayr.modules.menu.expenses.manageExpense.EditExpenses;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.MainActionListener;

public class EditExpenseActivity extends BaseActionbarActivity implements MainActionListener {

    //region for correlation ids
    @BindView(R.id.txtCategory)
    TextView txtCategory;
    @BindView(R.id.txtWhichChild)
    TextView txtWhichChild;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.txtItemName)
    TextView txtItemName;
    @BindView(R.id.txtAmount)
    TextView txtAmount;
    @BindView(R.id.txtParent)
    TextView txtParent;
    @BindView(R.id.txtNote)
    EditText txtNote;
    @BindView(R.id.txtNoteTitle)
    TextView txtNoteTitle;
    @BindView(R.id.recycler_view_photos)
    RecyclerView recycler_view_photos;
    @BindView(R.id.ln_photo_container)
    LinearLayout ln_photo_container;
    //endregion

    public EditExpensePresenter editExpensePresenter;
    public String expenceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_expense);
        // Views must be bound before the presenter is built, since the presenter writes to these
        // fields.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // May be null; the presenter then relies on the "FNTEE" extra instead.
        this.expenceId = getIntent().getStringExtra("editexpence");
        this.editExpensePresenter = new EditExpensePresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActionPressed() {
        // Reached through the header action that the presenter registers with loadHeaderAndAction,
        // which it does only for an editable expense.
        editExpensePresenter.onEditPressed();
    }

    @Override
    public void onBackButtonPressed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 65 is the request code that EditExpensePresenter.onEditPressed starts the edit screen
        // with.
        if (requestCode == 65 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
