package galvinex.com.common.account

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.Response
import com.galvinex.solat.AnalysticsHelper
import com.pridevik.Logger
import common.JSONUtils
import galvinex.com.common.R
import galvinex.com.common.account.user.UserManager
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses supply the layout. A descendant of the content view with a String tag becomes a login
 * button, and its tag is passed as the platform name.
 */
abstract class BaseLoginActivity : AppCompatActivity() {

    lateinit var userManager: UserManager
    var dialog: ProgressDialog? = null

    abstract val contentView: Int

    abstract fun onUserLogin(userInfo: LoginResponse.UserInfo)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView)
        userManager = UserManager(this)
        userManager.uselessUserManager_WjgopsBaxbnEcp()
        registerListener(findViewById<View>(android.R.id.content))
    }

    /**
     * Walks the tree depth-first. A tagged view gets the listener, and its own children are not
     * visited.
     */
    fun registerListener(v: View?) {
        if (v == null) {
            return
        }

        if (v.tag != null && v.tag is String) {
            v.setOnClickListener(mOnClickListener)
        } else if (v is ViewGroup) {
            val childCount = v.childCount
            // The range includes childCount, so the last call gets null from getChildAt, and the
            // null check above returns early for it.
            for (i in 0..childCount) {
                registerListener(v.getChildAt(i))
            }
        }
    }

    val mOnClickListener: View.OnClickListener = View.OnClickListener { view ->
        val platformName = view.tag as String
        // Matching ignores case, and a "facebook" tag does nothing here.
        when (platformName.toLowerCase()) {
            "facebook" -> {
            }
            else -> login(platformName)
        }
    }

    /**
     * Set in onDestroy so that late callbacks skip UI work on a destroyed activity.
     */
    var hasBeenDestroyed: Boolean = false

    override fun onDestroy() {
        super.onDestroy()
        hideProgressView()
        hasBeenDestroyed = true
    }

    override fun onResume() {
        super.onResume()
        AnalysticsHelper.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        AnalysticsHelper.onPause(this)
    }

    var login: AbsLogin? = null
    private val mListener = object : AbsLogin.OnLoginResultListener {
        override fun onSucceed(platform: String, userInfo: UserInfo, token: String) {
            try {
                login(platform, userInfo, token)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        override fun onFailed() {
            Toast.makeText(this@BaseLoginActivity, R.string.login_failed, Toast.LENGTH_SHORT).show()
            hideProgressView()
        }
    }

    fun login(platformName: String) {
        // An unknown platform name yields no login object, so no progress dialog is shown for it.
        login = LoginFactory.getLoginByName(platformName, this, mListener)
        if (login == null) {
            return
        }
        showProgressView()
        login!!.login()
    }

    /**
     * Forwards activity results so the current login flow can finish its result handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (login != null) {
            login!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Throws(JSONException::class)
    private fun login(platform: String, userInfo: UserInfo, token: String) {
        if (userInfo == null) {
            return
        }

        // A response counts as success only when "status" is 1. If "status" is missing or
        // different, or the body is not JSON, a failure toast is shown.
        val listener = Response.Listener<String> {
            if (hasBeenDestroyed) {
                return@Listener
            }
            hideProgressView()
            var response: JSONObject? = null
            try {
                response = JSONObject(it)
            } catch (e: Exception) {
                Toast.makeText(this@BaseLoginActivity, R.string.login_failed, Toast.LENGTH_SHORT).show()
                return@Listener
            }

            if (response!!.has("status") && response.getInt("status") == 1) {
                val data = response.getJSONObject("data")
                val user = LoginResponse.UserInfo()
                // A field that fails to parse stops the login: no user is stored and a failure
                // toast is shown instead of onUserLogin and the event below.
                try {
                    user.id = data.getString("id")
                    user.nickname = data.getString("nickName")
                    user.profilePic = data.getString("picture")
                    val pgcAccount = JSONUtils.safeGetJSONObject(data, "pgcAccount")
                    // pgcAccount is optional; when it is absent, pgcId stays null.
                    user.pgcId = pgcAccount?.getString("id")
                    user.gender = JSONUtils.safeGetString(data, "gender")
                    user.country = JSONUtils.safeGetString(data, "country")
                    user.birthday = JSONUtils.safeGetString(data, "birthday")
                    Logger.d("BaseLoginActivity", "user->" + user.toString())
                    userManager.login(user)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(this@BaseLoginActivity, R.string.login_failed, Toast.LENGTH_SHORT).show()
                    return@Listener
                }

                onUserLogin(user)
                EventBus.getDefault().post(LoginEvent(user))
            } else {
                Toast.makeText(this@BaseLoginActivity, R.string.login_failed, Toast.LENGTH_SHORT).show()
            }
        }
        val errorListener = Response.ErrorListener { volleyError ->
            volleyError.printStackTrace()
            hideProgressView()
            Toast.makeText(this@BaseLoginActivity, R.string.login_failed, Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Leaves the dialog alone once the activity is destroyed.
     */
    fun hideProgressView() {
        if (!hasBeenDestroyed &&  dialog != null) {
            dialog!!.dismiss()
        }
    }

    /**
     * Each call dismisses the previous dialog before it makes a new one.
     */
    fun showProgressView() {
        hideProgressView()
        dialog = ProgressDialog(this)
        dialog!!.setMessage(getString(R.string.loading))
        dialog!!.show()
    }


}
