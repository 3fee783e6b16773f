/*
 * Starts a fixed host activity, looked up by class name at runtime, and tells it which fragment to
 * show and which theme flags to apply. The three start overloads funnel into the String-based one:
 * the Class overloads pass the fragment's class name, and the shortest one also passes theme 0.
 * Extras from the optional bundle are copied first, then the "fragment" and "theme" extras are
 * written.
 */
package galvinex.com.common.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Activity 的跳转
 */
class TerminalHelper {

    fun uselessTerminalHelper_RppuylVzrNamvrdJhaTcfpdx() {
        for (i in 1..5) {
            for (i in 1..i) {
                print("$i ")
            }
            println()
        }
    }

    companion object {
        /**
         * Fully qualified class name of a search fragment that can be passed as fragmentName.
         */
        val FRAGMENT_SEARCH = "galvinex.com.mplus.search.SearchFragment"

        // 传给 TerminalActivity 的主题标志
        val THEME_TOOL_BAR_OVERLAY = 0X0001
        /**
         * Each flag occupies a separate bit, so flags can be combined with or into one theme
         * value.
         */
        val THEME_IMMERSE = 0X0010
        val THEME_CLASSIC = 0X0100
        val THEME_FULLSCREEN = 0X1000

        @Throws(ClassNotFoundException::class)
        fun start(
            context: Context,
            fragmentName: String,
            theme: Int,
            bundle: Bundle? = null
        ) {
            // Class.forName throws ClassNotFoundException if the activity class is not on the
            // classpath, which is why every overload declares it.
            val intent =
                Intent(
                    context,
                    Class.forName("com.fendano.hot.activity.TerminalActivity")
                )
            // Bundle extras go in first so the "fragment" and "theme" keys written next replace
            // any same-named keys from the bundle.
            bundle?.run {
                intent.putExtras(this)
            }
            intent.putExtra("fragment", fragmentName)
            intent.putExtra("theme", theme)
            context.startActivity(intent)
        }

        @Throws(ClassNotFoundException::class)
        fun start(context: Context, fragment: Class<out Fragment>, theme: Int, bundle: Bundle?) {
            val fragmentName = fragment.name
            start(context, fragmentName, theme, bundle)
        }

        @Throws(ClassNotFoundException::class)
        fun start(context: Context, fragment: Class<out Fragment>, bundle: Bundle?) {
            // Passes theme 0, which has none of the THEME_ bits set.
            start(context, fragment, 0, bundle)
        }
    }
}
