package common.billing.bill;

/**
 * Told when billing is ready; runnable continues the pending work once the callee is done.
 */
public interface ReadyCallback {
    /**
     * The callee must run runnable, or the pending work never continues.
     */
    void ready(Runnable runnable);
}
