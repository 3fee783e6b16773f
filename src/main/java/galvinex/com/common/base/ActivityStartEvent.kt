/*
 * Declares an empty event class with no properties or behavior.
 */
package galvinex.com.common.base

class ActivityStartEvent(
)
