/*
 * Runs the login screen. It reads the user name and password, checks them locally, then posts them
 * through ApiRequest with this activity as the listener. On success it saves the returned profile
 * fields in shared preferences and opens one of three home screens, chosen by role. On start it
 * may also run a location-permission chain: fine location first, then background location on
 * Android Q and later. Each step is asked from the previous step's result callback. The progress
 * indicator shown before the request is dismissed in both response callbacks, so every request
 * path must end in one of them.
 */
package logistics.saasbackend

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import logistics.saasbackend.agent_module.Agent_Main_Activity
import logistics.saasbackend.api.ApiRequest
import logistics.saasbackend.api.ApiResponseListener
import logistics.saasbackend.api.PostData
import logistics.saasbackend.api.models.LoginResponse
import logistics.saasbackend.utils.DDAlerts
import logistics.saasbackend.utils.InputValidation
import logistics.saasbackend.utils.LogUtils
import logistics.saasbackend.utils.SharedPrefUtils
import logistics.saasbackend.utils.UserUtils
import logistics.saasbackend.views.CustomButton
import logistics.saasbackend.views.CustomEditText
import logistics.saasbackend.views.CustomTextView

import org.json.JSONObject

/**
 * Implements ApiResponseListener so that ApiRequest, built with this activity as the listener, can
 * call back here. onResponseSuccess or onResponseFailed gets the request code 100 that loginUser
 * sent.
 */
class LoginActivity : BaseActivity(), ApiResponseListener {
 /**
  * Set to this activity at the very start of onCreate. It must be set before any method that reads
  * it runs, or the lateinit access throws.
  */
 lateinit var context: Context
    private var fusedLocationProvider: FusedLocationProviderClient? = null

    var token: String = ""


    private val MY_PERMISSIONS_REQUEST_LOCATION = 1000
    /**
     * The request code that askForLocationPermission uses and onRequestPermissionsResult matches
     * to continue into the background-location step. It must stay distinct from the other codes,
     * such as 662, so the two results can be told apart.
     */
    private val LOCATION_PERMISSION_CODE = 10001

    //background location permission
    private val MY_PERMISSIONS_REQUEST_BACKGROUND_LOCATION = 66
    private val BACKGROUND_LOCATION_PERMISSION_CODE = 662


    private val locationRequest = LocationRequest.create().apply {

        interval = 30L

        fastestInterval = 10L

        priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY

        maxWaitTime = 60L
    }

    // Create a LocationCallback to handle location updates.
    private var locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            val locationList = locationResult.locations
            if (locationList.isNotEmpty()) {
                //The last location in the list is the newest
                val location = locationList.last()

                Toast.makeText(
                    this@LoginActivity,
                    "Got Location: " + location.toString(),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }



    /**
     * Wires up every control and may open the location consent dialog. Login itself starts only
     * from the Done key or the login button, both of which go through attemptLogin.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        context = this

        findViewById<CustomEditText>(R.id.password)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(view: TextView?, id: Int, event: KeyEvent?): Boolean {
                    // Runs the same validation as the button for the keyboard action whose id
                    // matches the login button and for IME_NULL, which hardware Enter keys report.
                    // Returning true consumes the event; any other action returns false and is
                    // left to the default handling.
                    if (id == R.id.login_btn || id == EditorInfo.IME_NULL) {
                        attemptLogin()
                        return true
                    }

                    return false
                }
            })

        // Shows the consent alert only while UserUtils reports no stored location consent.
        // Declining leaves permissions untouched, and the alert comes back on the next launch.
        if (!UserUtils.isUserlocationpermiss(context)) {
            DDAlerts.showAlert(this, "Use your location", "Cargolane app collects location data enable tracking of driver's location even when the app is closed or not in use", "DENY", "ACCEPT", object : DDAlerts.AlertListener{
                override fun onClick(index: Int) {
                    // Index 1 is the callback's index for the second button, labelled ACCEPT in
                    // this call. Only that choice starts the permission chain through
                    // checkPermission.
                    if (index==1){
                        checkPermission()
                    }
                }

            } )
        }


        val login_btn = findViewById<CustomButton>(R.id.login_btn)
        val banner = findViewById<ImageView>(R.id.banner)
        val logo = SharedPrefUtils.getString(context, "logo", "")
        // Leaves the layout's default banner image in place when no logo URL was saved, which is
        // what the empty-string default returns. Otherwise Picasso loads the URL and scales it to
        // fit inside the view's bounds.
        if (logo!=""){
            Picasso.get().load(logo).fit().centerInside().into(banner)
        }
        val new_domain = findViewById<CustomTextView>(R.id.new_domain)


        val policy = findViewById<CustomTextView>(R.id.privacyPolicy)


        policy.setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {

                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cargolane.example/wbe/privacypolicy.html"))
startActivity(browserIntent)
            }

        })
        // Switches to company selection. It opens CompanyActivity, finishes this screen, and then
        // wipes the stored session.
        new_domain.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                startActivity(Intent(this@LoginActivity,CompanyActivity::class.java))
                finish()
                overridePendingTransition(R.anim.enter_from_left
                    ,R.anim.exit_to_right)

                // Clearing runs after finish(), which only schedules the activity's end, so the
                // rest of this handler still executes.
                val pref =SharedPrefUtils.getSharedPref(this@LoginActivity)
                val editor = pref.edit()
                val allEntries: Map<String, *> = pref.all

                // Clear all stored preferences except the device token
                for (entry in allEntries.entries) {
                    // CompanyName is removed like any other key, so deviceToken is the only entry
                    // that survives. Matching is case-insensitive: for example, "DEVICETOKEN" is
                    // also kept. Each removal is committed synchronously, one key at a time.
                    if (entry.key.equals("CompanyName",true)) {
                        editor.remove(entry.key).commit()
                    }else if (entry.key.equals("deviceToken",true)){

                    }
                    else {
                        editor.remove(entry.key).commit()
                    }
                }
            }
        })

        // The button and the password field's editor action share attemptLogin, so both validate
        // the input the same way before any request goes out.
        login_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                attemptLogin()
            }
        })

        findViewById<CustomTextView>(R.id.forgot_password)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    forgotPassword()
                }
            })

        SharedPrefUtils.getUserRole(context)

        // Initializes the default Firebase app from the application context, so Firebase services
        // can be used after this screen is created.
        FirebaseApp.initializeApp(applicationContext)
    }

    private fun getLocation1() {


        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED) {
            SharedPrefUtils.putData(
                this,
                "isfirstloc",   true)

            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                    MY_PERMISSIONS_REQUEST_LOCATION
                )
            }

            return
        }
        try {
            LocationServices.getFusedLocationProviderClient(this).lastLocation
                .addOnCompleteListener(object : OnCompleteListener<Location?> {
                    override fun onComplete(task: Task<Location?>) {
                        if (task.isSuccessful() && task.getResult() != null) {
                            LogUtils.e("success to get location.")
                            SharedPrefUtils.putData(
                                applicationContext, "Latitude",
                                task.getResult()!!.latitude.toString()
                            )
                            SharedPrefUtils.putData(
                                applicationContext, "Longitude",
                                task.getResult()!!.longitude.toString()
                            )
                        } else {
                            LogUtils.e("Failed to get location.")
                        }
                    }
                })
        } catch (e: SecurityException) {

            LogUtils.e("Lost location permission." + e)

        }


    }



    private fun getLocation() {


        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED) {
            SharedPrefUtils.putData(
                this,
                "isfirstloc",   true)

            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION ),
                    MY_PERMISSIONS_REQUEST_LOCATION
                )
            }

            return
        }
        try {
            LocationServices.getFusedLocationProviderClient(this).lastLocation
                .addOnCompleteListener(object : OnCompleteListener<Location?> {
                    override fun onComplete(task: Task<Location?>) {
                        if (task.isSuccessful() && task.getResult() != null) {
                            SharedPrefUtils.putData(
                                applicationContext, "Latitude",
                                task.getResult()!!.latitude.toString()
                            )
                            SharedPrefUtils.putData(
                                applicationContext, "Longitude",
                                task.getResult()!!.longitude.toString()
                            )
                        } else {
                            LogUtils.e("Failed to get location.")
                        }
                    }
                })
        } catch (e: SecurityException) {

            LogUtils.e("Lost location permission." + e)

        }


    }


    private fun checkpermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ActivityCompat.requestPermissions(
                this, arrayOf
                    (Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                MY_PERMISSIONS_REQUEST_BACKGROUND_LOCATION
            )
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION
                ), MY_PERMISSIONS_REQUEST_LOCATION
            )
        }
    }

    /**
     * Builds and sends the login request. Validation has already passed by this point. The
     * progress indicator is shown first and is hidden again by dismissProgress in either response
     * callback.
     */
    private fun loginUser() {
        showProgress()
        // The user name is trimmed before sending, while the password is sent exactly as typed.
        // Leading or trailing spaces therefore count as part of the password.
        val user = findViewById<CustomEditText>(R.id.email)
            .text.toString().trim()

        val password = findViewById<CustomEditText>(R.id.password)
            .text.toString()

        val postData = PostData("GetLogin", context)
        postData.put("UserName", user)
        postData.put("Password", password)
        // Sends the stored device token with the credentials. This is the same deviceToken entry
        // that the company-switch handler keeps when it clears preferences.
        postData.put("deviceToken", UserUtils.getDeviceToken(context))
        // Request code 100 comes back as apiRequestCode in the listener callbacks. Those callbacks
        // do not currently branch on it.
        ApiRequest(
            this@LoginActivity,
            this@LoginActivity
        ).request(100, postData)
    }

    private fun forgotPassword() {
        startActivity(Intent(this, ForgotPassword::class.java))
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    /**
     * Validates both fields, marks every failing one with an error, and either focuses a failing
     * field or calls loginUser. The checks run in order: user format, user empty, password format,
     * password empty. A later failure overwrites focusView. For example, with an invalid user name
     * and an empty password, both fields show errors but focus lands on the password field.
     */
    private fun attemptLogin() {

        // Store values at the time of the login attempt.
        val email = findViewById<CustomEditText>(R.id.email)
            .text.toString()
        val password = findViewById<CustomEditText>(R.id.password)
            .text.toString()

        // Reset errors.
        findViewById<CustomEditText>(R.id.email).error = null
        findViewById<CustomEditText>(R.id.password).error = null

        var cancel = false
        var focusView: View? = null


        email.contains(InputValidation.USER_PATTERN.toString())

        // Check for a valid user name.
        if (!TextUtils.isEmpty(email.trim())) {
            if (!InputValidation.isValidUser(email.trim())) {
                findViewById<CustomEditText>(R.id.email).error =
                    getString(R.string.error_invalid_user)
                focusView = findViewById<CustomEditText>(R.id.email)
                cancel = true
            }
        }

        // For an empty field, the format check above was skipped, so this sets the only error on
        // the field: field required.
        if (TextUtils.isEmpty(email)) {
            findViewById<CustomEditText>(R.id.email).error =
                getString(R.string.error_field_required)
            focusView = findViewById<CustomEditText>(R.id.email)
            cancel = true
        }


        // Check for a valid password.
        if (!TextUtils.isEmpty(password) && !InputValidation.isValidPassword(password)) {
            findViewById<CustomEditText>(R.id.password).error =
                getString(R.string.error_invalid_password)
            focusView = findViewById<CustomEditText>(R.id.password)
            cancel = true
        }

        if (TextUtils.isEmpty(password)) {
            findViewById<CustomEditText>(R.id.password).error =
                getString(R.string.error_field_required)
            focusView = findViewById<CustomEditText>(R.id.password)
            cancel = true
        }

        // When any check failed, no request is sent. Focus moves to the last failing field found,
        // and the per-field error messages stay visible.
        if (cancel) {
            // There was an error; don't attempt login and focus the
            // form field with an error.
            focusView?.requestFocus()
        } else {
            // Show a progress spinner and send the login request.
            loginUser()
        }
    }

    private fun showProgress(show: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            val mShortAnimTime = resources.getInteger(android.R.integer.config_shortAnimTime)
            findViewById<LinearLayout>(R.id.login_form).isVisible = if (show) false else true
            findViewById<LinearLayout>(R.id.login_form).animate().setDuration(mShortAnimTime.toLong())
                .alpha(if (show) 0f else 1f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<LinearLayout>(R.id.login_form).isVisible = if (show) false else true
                }
            })
            findViewById<ProgressBar>(R.id.login_progress).isVisible = if (show) true else false
            findViewById<ProgressBar>(R.id.login_progress).animate().setDuration(mShortAnimTime.toLong())
                .alpha(if (show) 1f else 0f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<ProgressBar>(R.id.login_progress).isVisible = if (show) true else false
                }
            })
        } else {
            findViewById<ProgressBar>(R.id.login_progress).isVisible = if (show) true else false
            findViewById<LinearLayout>(R.id.login_form).isVisible = if (show) false else true
        }
    }

    /**
     * Handles the login reply. When status is true, it parses the "data" object into
     * LoginResponse, stores the profile in shared preferences, and routes by role. Otherwise it
     * shows the server's error through DDAlerts. The progress indicator is dismissed first in both
     * cases.
     */
    override fun onResponseSuccess(status: Boolean, jsonObject: JSONObject?, apiRequestCode: Int) {
        dismissProgress()
        if (status) {
            val gson = Gson()
            // Gson maps the nested "data" object, not the whole reply, onto LoginResponse. Fields
            // missing from the JSON stay at the class defaults.
            val userObj = gson.fromJson(jsonObject!!.optJSONObject("data").toString(), LoginResponse::class.java)


            // These keys are written before navigation, so the next screen can read the signed-in
            // user's email, branch, customer id, role and name from shared preferences.
            SharedPrefUtils.putData(context, "Email", userObj.email)
            SharedPrefUtils.putData(context, "branchcode", userObj.branchcode)
            SharedPrefUtils.putData(context, "CustId", userObj.idcust)
            SharedPrefUtils.putData(context, "RoleId", userObj.idrole)
            SharedPrefUtils.putData(context, "Name", userObj.name)
            // CustomerId stores the user-name field's raw text, without the trim applied to the
            // UserName sent to the server.
            SharedPrefUtils.putData(
                context,
                "CustomerId",
                findViewById<CustomEditText>(R.id.email).text.toString()
            )

            // The optional lists and maps value are stored only when present. When absent, any
            // earlier values under these keys are left as they were.
            if (userObj.pickingList != null) {
                SharedPrefUtils.putData(context, "Picking", userObj.pickingList!!)

            }

            if (userObj.packingList != null) {
                SharedPrefUtils.putData(context, "Packing", userObj.packingList!!)

            }
            if (userObj.maps != null) {
                SharedPrefUtils.putData(context, "Maps", userObj.maps!!)

            }

            val roleId = userObj.idrole
            // Role matching is exact and case-sensitive. For example, "Driver" opens
            // DriverDashBoardActivity, "AGENCY" opens Agent_Main_Activity, and any other value,
            // including "driver", opens MainActivity. Each branch finishes this screen, so Back
            // does not return to login.
            if (roleId == "Driver") {
                startActivity(Intent(this, DriverDashBoardActivity::class.java))
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
                finish()
            } else if (roleId == "AGENCY") {
                startActivity(Intent(this, Agent_Main_Activity::class.java))
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
                finish()
            } else {
                startActivity(Intent(this, MainActivity::class.java))
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
                finish()
            }

        } else {
            // Passes the whole reply to DDAlerts, which decides what error text to show. The form
            // stays on screen for another attempt.
            DDAlerts.showResponseError(this, jsonObject, true)
        }
    }

    /**
     * Called when the request fails before a usable reply arrives. It hides the progress indicator
     * and shows the given message with an OK button.
     */
    override fun onResponseFailed(message: String?, apiRequestCode: Int) {
        dismissProgress()
        DDAlerts.showAlert(this, message, getString(R.string.ok))
    }

    /**
     * Entry point of the permission chain, started from the consent alert. Without fine location,
     * it asks for fine location. With fine location on Android Q and later, it asks for background
     * location if that is missing, or records isfirstloc as true if it is granted. Below Q with
     * fine location granted, nothing further happens.
     */
    private fun checkPermission() {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    SharedPrefUtils.putData(this, "isfirstloc", true)
                } else {
                    askPermissionForBackgroundUsage()
                }
            }
        } else {
            askForLocationPermission()
        }
    }

    /**
     * Asks for fine location under LOCATION_PERMISSION_CODE. When the system says a rationale
     * should be shown, which typically follows an earlier denial, an explanation dialog runs
     * first. Its OK button makes the request and CANCEL does nothing.
     */
    private fun askForLocationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
        ) {
            AlertDialog.Builder(this)
                .setTitle("Permission Needed!")
                .setMessage("Location Permission Needed!")
                .setPositiveButton("OK"
                ) { dialog, which ->
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                        ),
                        LOCATION_PERMISSION_CODE
                    )
                }
                .setNegativeButton("CANCEL"
                ) { dialog, which -> }
                .create()
                .show()
        } else {
            // No rationale is due, so the system permission prompt is shown directly.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                ),
                LOCATION_PERMISSION_CODE
            )
        }
    }

    /**
     * Same pattern as askForLocationPermission, but for background location under
     * BACKGROUND_LOCATION_PERMISSION_CODE. The rationale text tells the user which option to pick
     * on the next screen.
     */
    private fun askPermissionForBackgroundUsage() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this, Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        ) {
            AlertDialog.Builder(this)
                .setTitle("Permission Needed!")
                .setMessage("Background Location Permission Needed!, tap \"Allow all time in the next screen\"")
                .setPositiveButton("OK"
                ) { dialog, which ->
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        ),
                        BACKGROUND_LOCATION_PERMISSION_CODE
                    )
                }
                .setNegativeButton("CANCEL"
                ) { dialog, which -> }
                .create()
                .show()
        } else {
            // No rationale is due, so the background-location request goes straight to the system.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ),
                BACKGROUND_LOCATION_PERMISSION_CODE
            )
        }
    }

    /**
     * Continues the permission chain. A granted result for LOCATION_PERMISSION_CODE leads to the
     * background request on Android Q and later, provided background access is still missing. An
     * empty grantResults, which can occur when the request is interrupted, is treated as not
     * granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_PERMISSION_CODE) {
            // Only the first entry is checked, because askForLocationPermission requests a single
            // permission under this code.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Now check background location permission
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        //Ask background permission
                        askPermissionForBackgroundUsage()
                    }
                }
            }
        } else if (requestCode == BACKGROUND_LOCATION_PERMISSION_CODE) {
            val backgroundPermission = grantResults.firstOrNull()
        }
    }


}
