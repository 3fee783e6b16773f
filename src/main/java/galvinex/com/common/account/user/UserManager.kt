/*
 * Keeps the signed-in user's profile as separate string entries in a private "user"
 * SharedPreferences file: login writes them, getUser rebuilds a LoginResponse.UserInfo from them,
 * and logout wipes the whole file. An older record, stored as one JSON string under the key
 * "user", is read by getLegacyUserId until userMigrated sets a flag that hides it.
 */
package galvinex.com.common.account.user

import android.content.Context
import android.content.SharedPreferences
import galvinex.com.common.account.LoginResponse
import org.json.JSONObject

class UserManager constructor(context: Context){

    val sp: SharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE)

    fun logout(){
        // clear() removes every key in the file, including the legacy "user" JSON and the
        // legacyUserMigrated flag, so after logout getUser returns null and getLegacyUserId
        // returns -1.
        sp.edit().clear().apply()
    }

    fun login(user: LoginResponse.UserInfo){
        sp.edit().putString("id", user.id)
                .putString("name", user.nickname)
                .putString("profile", user.profilePic)
                .putString("birthday", user.birthday)
                .putString("gender", user.gender)
                .putString("country", user.country)
                .putString("pgcId", user.pgcId)
                .apply()
    }

    fun userMigrated() {
        sp.edit().putBoolean("legacyUserMigrated", true).apply()
    }

    fun getLegacyUserId() : Long {
        // The legacy id is returned only while the old "user" entry exists and the migration flag
        // is unset; JSONObject throws JSONException if the stored text is not valid JSON or has no
        // numeric "id".
        if (sp.contains("user") && !sp.getBoolean("legacyUserMigrated", false)) {
            val userJSON = sp.getString("user", "")
            val user = JSONObject(userJSON)
            return user.getLong("id")
        }
        return -1
    }

    fun getUser() : LoginResponse.UserInfo? {
        // The "id" key alone decides whether a user is stored; any other field that is missing
        // comes back as an empty string.
        if(!sp.contains("id")) return null

        val user =  LoginResponse.UserInfo()
        user.id = sp.getString("id", "")
        user.nickname = sp.getString("name", "")
        user.profilePic = sp.getString("profile", "")
        user.pgcId = sp.getString("pgcId", "")
        user.country = sp.getString("country", "")
        user.gender = sp.getString("gender", "")
        user.birthday = sp.getString("birthday", "")
        return user
    }

fun uselessUserManager_WjgopsBaxbnEcp() {
uselessUserManager_QdzLajvdYurMbergoGyr()
 }

private fun uselessUserManager_QdzLajvdYurMbergoGyr() {
uselessUserManager_CzryfpRoriOzlwwe()
}

private fun uselessUserManager_CzryfpRoriOzlwwe() {
 val quotient = 6 
 val remainder = 1 
println("Quotient = $quotient")
println("Remainder = $remainder")
uselessUserManager_NwxzbnZnztqrLpuwEuuoc()
 }

private fun uselessUserManager_NwxzbnZnztqrLpuwEuuoc() {
 for (row in 1..5) {
 for (column in 1..row)
print("${column } ")
 println()
 }
 }
}
