/*
 * Displays an expense row with a tintable indicator image, a title, a subtitle and a percentage
 * label. Every constructor runs setup, which inflates the test layout into this view and binds the
 * four children. The setters then write directly to those children.
 */
package com.zenlera.fayr.customViews;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;

public class FayrParentExpences extends FrameLayout {

    @BindView(R.id.expenses_index)
    ImageView  expenses_index;

    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindView(R.id.txt_subtitle)
    TextView txt_subtitle;

    @BindView(R.id.txt_percentage)
    TextView txt_percentage;

    /**
     * Stored by setup so changeIndicatorColor can resolve color resources.
     */
    Context context;

    /**
     * This constructor runs setup without attributes, so the layout is inflated and bound.
     */
    public FayrParentExpences(@NonNull Context context) {
        super(context);
        setup(context, null);
    }

    public FayrParentExpences(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public FayrParentExpences(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    public FayrParentExpences(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context, attrs);
    }

    /**
     * Protected, so a subclass override replaces inflation and binding for every constructor.
     */
    protected void setup( Context context, @Nullable AttributeSet attrs) {
        this.context = context;
        View itemView = inflate(getContext(), R.layout.test, this);
        ButterKnife.bind(this,itemView);
    }


        @RequiresApi(api = Build.VERSION_CODES.M)
        public void changeIndicatorColor(int id){
         // id is a color resource ID, resolved to an ARGB value through the stored context.
         final  int color = ContextCompat.getColor(context,id);
            // SRC_IN keeps the image's alpha and replaces its color. Transparent pixels stay
            // transparent and the rest take the given color.
            expenses_index.setColorFilter(color,PorterDuff.Mode.SRC_IN);
        }
        public void setTitleText(String title){
            txt_title.setText(title);
        }
        public void setsubtitle(String subtitle){
            txt_subtitle.setText(subtitle);
        }

        public void setPercentage(float percentage){
            // The cast drops the fraction toward zero and a space is put in front: 42.9f gives "
            // 42%" and -3.7f gives " -3%".
            txt_percentage.setText( " " + (int)percentage+"%");
        }

        public void hideTopSeperator(){
        }

}
