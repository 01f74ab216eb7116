/*
 * Screen that asks for an email address and sends it to the backend as a GetPassword request. The
 * keyboard action and the submit button both go through submitEmail, which checks the text, shows
 * the progress dialog and sends the request. The activity is also the response listener, and each
 * callback closes the dialog. On success the returned account fields are saved to shared
 * preferences and the screen closes.
 */
package logistics.saasbackend

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.squareup.picasso.Picasso

import logistics.saasbackend.api.ApiRequest
import logistics.saasbackend.api.ApiResponseListener
import logistics.saasbackend.api.PostData
import logistics.saasbackend.api.models.LoginResponse
import logistics.saasbackend.utils.DDAlerts
import logistics.saasbackend.utils.InputValidation
import logistics.saasbackend.utils.SharedPrefUtils
import logistics.saasbackend.views.CustomButton
import logistics.saasbackend.views.CustomEditText

import org.json.JSONObject

class ForgotPassword : BaseActivity(), ApiResponseListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)

        findViewById<CustomEditText>(R.id.email_address).setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(p0: TextView?, actionId: Int, p2: KeyEvent?): Boolean {
                // Handles the layout's custom IME action id as well as IME_NULL, which is the id
                // sent when Enter is pressed on a hardware keyboard. Any other action returns
                // false, so default handling applies.
                if(actionId == R.id.action || actionId == EditorInfo.IME_NULL){
                    submitEmail()
                    return true
                }
                return false
            }

        })

        findViewById<CustomButton>(R.id.submit).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                submitEmail()
            }

        })

        val img = findViewById<ImageView>(R.id.banner)
        // The banner shows a logo URL saved under "logo". With no saved value, the layout's own
        // image stays.
        val logo = SharedPrefUtils.getString(this, "logo", "")
        if (!TextUtils.isEmpty(logo)) {
            Picasso.get().load(logo).fit().centerInside().into(img)
        }
    }

    private fun submitEmail(){
        // Reads the raw text instead of getFieldText, so any surrounding spaces reach the
        // validator and the request as typed.
        val emailStr = findViewById<CustomEditText>(R.id.email_address).text.toString()
        var cancel = false
        var focusView: View?= null

        if (TextUtils.isEmpty(emailStr)) {
            findViewById<CustomEditText>(R.id.email_address).error = getString(R.string.error_field_required)
            focusView = findViewById<CustomEditText>(R.id.email_address)
            cancel = true
        }
        // The two checks exclude each other, so at most one error message is set on the field.
        if (!TextUtils.isEmpty(emailStr) && !InputValidation.isValidEmail(emailStr)) {
            findViewById<CustomEditText>(R.id.email_address).error = getString(R.string.error_invalid_email)
            focusView = findViewById<CustomEditText>(R.id.email_address)
            cancel = true
        }
        if(cancel){
            focusView?.requestFocus()
            return
        }

        showProgress()
        val params = PostData("GetPassword", this)
        params.put("email", emailStr)
        // Request code 101 comes back in the callbacks but is not checked there, because this
        // screen sends only this one request.
        ApiRequest(this, this).request(101, params)


    }

    override fun onResponseSuccess(status: Boolean, jsonObject: JSONObject?, apiRequestCode: Int) {
        if (status) {
            dismissProgress()
            val gson = Gson()
            val classInfo =
                gson.fromJson(jsonObject!!.optJSONObject("data").toString(), LoginResponse::class.java)
            SharedPrefUtils.putData(this, "Email", classInfo.email)
            SharedPrefUtils.putData(this, "branchcode", classInfo.branchcode)
            SharedPrefUtils.putData(this, "CustId", classInfo.idcust)
            SharedPrefUtils.putData(this, "RoleId", classInfo.idrole)

            finish()
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
        } else {
            dismissProgress()
            DDAlerts.showResponseError(this, jsonObject)
        }
    }

    override fun onResponseFailed(message: String?, apiRequestCode: Int) {
        dismissProgress()
        DDAlerts.showAlert(this, message, getString(R.string.ok))
    }

}
