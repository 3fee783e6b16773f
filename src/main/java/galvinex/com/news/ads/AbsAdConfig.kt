/*
 * Declares one check for whether ads of a given integer type are enabled.
 */
package galvinex.com.news.ads

interface AbsAdConfig {
    fun isAdEnabled(type: Int): Boolean
}
