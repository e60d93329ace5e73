package cao.hs.pandamovie.dlna;

/**
 * Casting: TEST_URL is the play url PlayerActivity hands to DLNAActivity.
 */
public class Config {
    public static String TEST_URL;
}
