package galvinex.com.abs

import galvinex.com.common.base.BaseSupportFragment

/**
 * Open base class for fragments in the ad package.
 */
open class BaseAdFragment : BaseSupportFragment()
