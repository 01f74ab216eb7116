/*
 * Button whose typeface comes from a font asset path given in the fontStyle layout attribute. Only
 * the constructors that receive layout attributes apply it, and a font that fails to load falls
 * back to the default typeface.
 */
package logistics.saasbackend.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import logistics.saasbackend.R;

public class CustomButton extends AppCompatButton {

    /**
     * Built from code without attributes, so no custom font is applied.
     */
    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont(attrs);
    }

    private void setFont(AttributeSet attrs) {
        TypedArray typedarray = getContext().obtainStyledAttributes(attrs, R.styleable.fontStyle);
        // Index 0 is the first attribute of the fontStyle styleable, read before recycling because
        // a recycled TypedArray must not be queried.
        String customFont = typedarray.getString(0);
        typedarray.recycle();
        Typeface customTypeFace;
        try {
            customTypeFace = Typeface.createFromAsset(getContext().getAssets(), customFont);
        } catch (Exception e) {
            e.printStackTrace();
            customTypeFace = Typeface.DEFAULT;
        }
        setTypeface(customTypeFace);
    }
}
