/*
 * Base activity for the app's screens: it holds one blocking progress dialog in a shared field and
 * offers helpers to trim an EditText's text and flag it when empty. Subclasses call showProgress
 * before a request and dismissProgress when it ends.
 */
package logistics.saasbackend

import android.app.ProgressDialog
import android.text.TextUtils
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity(){
    var dialog : ProgressDialog? = null

    fun showProgress(){
        // Each call dismisses any earlier dialog before creating a new one, so dismissProgress
        // reaches the only one shown.
        dialog?.dismiss()
        dialog = ProgressDialog(this)
        dialog!!.setMessage("Please wait...")
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.show()
    }

    /**
     * Returns true when the trimmed text is empty, so a field holding only spaces also counts as
     * empty, and moves focus to that field.
     */
    fun isEmptyField(editText: EditText): Boolean{
        val toBoolean = TextUtils.isEmpty(getFieldText(editText))
        if(toBoolean)
            editText.requestFocus()
        return toBoolean
    }

    // Returns the field text with leading and trailing characters <= ' ' removed
    fun getFieldText(editText: EditText): String{
        val string = editText.text.toString()
        var st = 0
        var len = string.length - 1
        var isLeftSpaceLoop= false
        // Example: "  ab " first moves st from 0 to 2, then lowers len from 4 to 3, giving "ab".
        // An all-blank string ends with st past len and yields an empty string.
        while (st <= len){
            val left = if(!isLeftSpaceLoop) st else len
            val value = string[left] <= ' '
            if(!isLeftSpaceLoop){
                if(value)
                    st++
                else
                    isLeftSpaceLoop = true
            }else{
                if(value)
                    len--
                else
                    break
            }
        }
        return string.subSequence(st, len + 1).toString()
    }

    fun dismissProgress(){
        if(dialog != null){
            dialog!!.cancel()
            dialog!!.dismiss()
        }
    }
}
