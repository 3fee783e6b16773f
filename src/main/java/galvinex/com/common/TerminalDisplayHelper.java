/*
 * Process-wide registry of which classes are marked alive. Entries are stored by fully qualified
 * class name, so one class has a single flag however many instances exist.
 */
package galvinex.com.common;

import java.util.HashSet;

public class TerminalDisplayHelper {

    private static TerminalDisplayHelper instance;

    /**
     * Created lazily on the first call. After destroy, the next call starts with an empty set.
     */
    public static TerminalDisplayHelper getInstance() {
        if (instance == null) {
            instance = new TerminalDisplayHelper();
        }
        return instance;
    }

    private HashSet<String> set = new HashSet<>();

    private TerminalDisplayHelper() {
    }

    public void setAlive(Class clazz) {
        set.add(clazz.getName());
    }

    /**
     * Clears the class's flag. One removal clears it even if setAlive was called several times.
     */
    public void removeAlive(Class clazz) {
        set.remove(clazz.getName());
    }

    public boolean isAlive(Class clazz) {
        return set.contains(clazz.getName());
    }

    public static void destroy() {
        instance = null;
    }
}
