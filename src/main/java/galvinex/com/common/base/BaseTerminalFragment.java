package galvinex.com.common.base;

/**
 * Base of the fragments that BaseTerminalActivity hosts.
 */
public class BaseTerminalFragment extends BaseSupportFragment {
}
