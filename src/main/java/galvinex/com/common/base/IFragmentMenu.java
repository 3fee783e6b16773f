package galvinex.com.common.base;

/**
 * A fragment with an options menu: BaseTerminalActivity inflates getMenuId() for it (0 for none).
 */
public interface IFragmentMenu {
  /**
   * Must be a menu resource id or 0; other values fail when inflated.
   */
  int getMenuId();
}
