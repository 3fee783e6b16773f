package galvinex.com.abs

/**
 * Marker type with no members.
 */
interface IAdFree
