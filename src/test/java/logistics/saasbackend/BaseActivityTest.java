package logistics.saasbackend;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private String fieldText(String text) {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        EditText field = new EditText(activity);
        field.setText(text);
        return activity.getFieldText(field);
    }

    @Test
    public void getFieldTextTrimsCharsUpToSpaceAtBothEnds() {
        assertEquals("ab", fieldText("  ab  "));
        assertEquals("a b", fieldText("\t\n\u0001a b\r\u001f"));
        assertEquals("ab", fieldText("ab"));
    }

    @Test
    public void getFieldTextOfBlankIsEmpty() {
        assertEquals("", fieldText(""));
        assertEquals("", fieldText(" "));
        assertEquals("", fieldText(" \t\n "));
    }
}
