package common.saas;

/**
 * A file in the cloud store: set up with a name and content, then saved to get its url.
 */
public interface ISFile {
    void setup(String filename, byte[] bytes);

    void save(ISucceedCallback callback, IProgressCallback progressCallback);

    /**
     * Read it after save succeeds; the url comes from saving.
     */
    String getUrl();
}
