package logistics.saasbackend.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import logistics.saasbackend.R;

/**
 * Font adding helper class
 */


public class CustomTextView extends AppCompatTextView {
    //Custom text view added for setting the font name directly in layout.xml as an attribute.

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont(attrs);
    }

    private void setFont(AttributeSet attrs) {
        // Index 0 of fontStyle holds the asset path of the font, relative to the assets folder.
        TypedArray typedarray = getContext().obtainStyledAttributes(attrs, R.styleable.fontStyle);
        //retrieves the attribute from layout.xml and passes it to set correct font to the text view and the other view.
        String customFont = typedarray.getString(0);
        // The string has already been copied out, so the array can be recycled before the font is
        // loaded.
        typedarray.recycle();
        Typeface customTypeFace;
        // If the asset cannot be opened or parsed, the default typeface is used and the view still
        // inflates.
        try {
            customTypeFace = Typeface.createFromAsset(getContext().getAssets(), customFont);
        } catch (Exception e) {
            e.printStackTrace();
            customTypeFace = Typeface.DEFAULT;
        }
        setTypeface(customTypeFace);
    }
}
