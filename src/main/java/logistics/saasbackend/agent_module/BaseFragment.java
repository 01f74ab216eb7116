/*
 * Gives agent fragments shared form helpers and progress calls that forward to the host activity,
 * which must therefore be a BaseActivity.
 */
package logistics.saasbackend.agent_module;

import android.text.TextUtils;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import logistics.saasbackend.BaseActivity;

public class BaseFragment extends Fragment {

    public void showProgress(){
        ((BaseActivity)getActivity()).showProgress();
    }
    /**
     * Whitespace-only input counts as empty because the text is trimmed first; an empty field also
     * takes focus.
     */
    public boolean isEmptyField(EditText editText) {
        boolean isEmpty = TextUtils.isEmpty(getFieldText(editText));
        if (isEmpty)
            editText.requestFocus();

        return isEmpty;
    }
    public String getFieldText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public void dismissProgress(){
        ((BaseActivity)getActivity()).dismissProgress();
    }
}
