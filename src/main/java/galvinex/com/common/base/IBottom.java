package galvinex.com.common.base;

/**
 * Marks the first fragment of BaseTerminalActivity as the one that menus and back act on, in place
 * of the top fragment.
 */
public interface IBottom {
}
