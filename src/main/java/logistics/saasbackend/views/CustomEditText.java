/*
 * Edit text that loads its typeface from the asset path in the fontStyle attribute, using the
 * default typeface if loading throws. It can also mark itself as required by putting an asterisk
 * before its hint.
 */
package logistics.saasbackend.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import logistics.saasbackend.R;

public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont(attrs);
    }

    private void setFont(AttributeSet attrs) {
        TypedArray typedarray = getContext().obtainStyledAttributes(attrs, R.styleable.fontStyle);
        // The array is not recycled yet because index 1 is still read below.
        String customFont = typedarray.getString(0);
        Typeface customTypeFace;
        try {
            customTypeFace = Typeface.createFromAsset(getContext().getAssets(), customFont);
        } catch (Exception e) {
            e.printStackTrace();
            customTypeFace = Typeface.DEFAULT;
        }
        setTypeface(customTypeFace);
        // Index 1 is a boolean flag defaulting to false; when set, a hint of "Email" becomes
        // "*Email".
        if (typedarray.getBoolean(1, false)) {
            setHint(String.valueOf("*" + getHint()));
        }
        // Recycled only after the last read, since a recycled TypedArray can't be queried.
        typedarray.recycle();
    }
}
