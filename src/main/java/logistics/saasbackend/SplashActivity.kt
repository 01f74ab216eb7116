/*
 * Launch screen that plays a logo animation and, after a fixed three-second delay, picks the next
 * screen from values in shared preferences. It then finishes itself, so Back does not return here.
 * The choice checks the saved company name and customer id first, then the saved role once a
 * customer id exists.
 */
package logistics.saasbackend

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import logistics.saasbackend.agent_module.Agent_Main_Activity
import logistics.saasbackend.utils.SharedPrefUtils

class SplashActivity : BaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature has to be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_splash)
        val animationTextView: ImageView = findViewById(R.id.textView)
        val startAnimation: Animation = AnimationUtils.loadAnimation(this.applicationContext, R.anim.splash_logo_animation)
        animationTextView.startAnimation(startAnimation)
        // Handler() binds to the main thread's looper here, so the routing runnable runs on the UI
        // thread about 3000 ms after onCreate.
        Handler().postDelayed(object: Runnable {
            override fun run() {
                val cmpnyName = SharedPrefUtils.getString(this@SplashActivity, "CompanyName", "")
                // The company screen opens only when both values are empty. With a customer id but
                // no company name, routing goes by role instead.
                if (cmpnyName.isEmpty() && SharedPrefUtils.getCustomerId(this@SplashActivity).isEmpty()) {
                    startActivity(Intent(this@SplashActivity, CompanyActivity::class.java))
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
                    finish()
                } else {
                    if(SharedPrefUtils.getCustomerId(this@SplashActivity).isEmpty()){
                        startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
                    }else{
                        // Role matching is exact and case-sensitive: "Driver" opens the driver
                        // dashboard, "AGENCY" opens the agent screen, and any other value,
                        // including an empty one, opens MainActivity.
                        val role: String = SharedPrefUtils.getString(this@SplashActivity, "RoleId", "")
                        when {
                            role == "Driver" -> {
                                startActivity(Intent(this@SplashActivity, DriverDashBoardActivity::class.java))
                            }
                            role == "AGENCY" -> {
                                startActivity(Intent(this@SplashActivity, Agent_Main_Activity::class.java))
                            }
                            else -> {
                                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                            }
                        }
                    }
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
                    finish()
                }
            }
        }, 3000)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_home, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The settings item is consumed without any action.
            R.id.action_settings -> true
            else -> super.onOptionsItemSelected(item)
        }
    }
}
