/*
 * Builds a bottom-navigation item from an inflated layout that holds an icon, a title and a count
 * badge. Every constructor runs setup, which inflates and binds the children. It then reads an
 * unselected icon, a selected icon and a title from the XML attributes. setSelected switches
 * between the two stored icons and two color resources, and countingNotification shows or hides
 * the badge.
 */
package com.zenlera.fayr.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;

public class FayrNavItem extends FrameLayout {
    @BindView(R.id.nav_image)
    ImageView nav_image;
    @BindView(R.id.txt_nav_title)
    TextView txt_nav_title;
    @BindView(R.id.nav_item_count)
    TextView nav_item_count;

    Context context;
    private AttributeSet attrs;
    TypedArray typedArray;

    /**
     * Both stay null when no attributes are passed or the attribute is not set, and setSelected
     * then keeps the current icon.
     */
    Drawable drawable_not_selected,drawable_selected;

    /**
     * This constructor inflates the layout without attributes, so the layout's default icon and
     * title stay.
     */
    public FayrNavItem(@NonNull Context context) {
        super(context);
        setup(context,null);
    }

    public FayrNavItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context,attrs);
    }

    public FayrNavItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context,attrs);
    }

    public FayrNavItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context,attrs);
    }

    private void setup(Context context, @Nullable AttributeSet attrs) {
        this.context = context;
        this.attrs = attrs;
        // Inflating with this as root attaches the layout as a child and returns this view, so
        // binding has to come after it.
        View itemView = inflate(getContext(), R.layout.fayr_item_navigator, this);
        ButterKnife.bind(this, itemView);

        if(attrs != null) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.FayrBottomNavigationItem);

            // Index 0 is read as the unselected icon, 1 as the selected icon and 2 as the title
            // text.
            drawable_not_selected = typedArray.getDrawable(0);
            txt_nav_title.setText(typedArray.getString(2));

            if (drawable_not_selected != null)
                nav_image.setImageDrawable(drawable_not_selected);

            drawable_selected = typedArray.getDrawable(1);
            // After recycle the array must not be read again, though the typedArray field still
            // refers to it.
            typedArray.recycle();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Calling super first records the selected state, which the ViewGroup also passes to its
        // children, before the icon and color change.
        super.setSelected(selected);
        if(selected) {
            // An item built without attributes has both drawables null, so selecting it changes
            // only the title color.
            if (drawable_selected != null)
                nav_image.setImageDrawable(drawable_selected);

            txt_nav_title.setTextColor(context.getResources().getColor(R.color.periwinkle_blue));
        }
        else{
            if (drawable_not_selected != null)
                nav_image.setImageDrawable(drawable_not_selected);

            txt_nav_title.setTextColor(context.getResources().getColor(R.color.botton_nav_txt_item_));
        }
    }


    public void countingNotification(int prosses) {
        // For example, 3 shows "3" and -5 shows "5". Integer.MIN_VALUE stays negative under
        // Math.abs and shows "-2147483648".
        if(prosses > 0) {
            nav_item_count.setText(String.valueOf(prosses));
            nav_item_count.setVisibility(VISIBLE);
        }
        else if(prosses < 0) {
            nav_item_count.setText(String.valueOf(Math.abs(prosses)));
            nav_item_count.setVisibility(VISIBLE);
        }
        else{
            // INVISIBLE keeps the badge's space in the layout and leaves its last text set.
            nav_item_count.setVisibility(INVISIBLE);
        }
    }
}
