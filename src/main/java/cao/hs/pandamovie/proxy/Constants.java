package cao.hs.pandamovie.proxy;

import android.os.Environment;

/**
 * Folders of the play proxy's cache: SD_PATH holds one folder per play url, DOWNLOAD_PATH is the
 * folder of the url now playing (PlayerActivity sets it before asking the proxy).
 */
public class Constants {
    public static final String SD_PATH = Environment.getExternalStorageDirectory().getPath() + "/PandaMovie/Cache/";
    public static String DOWNLOAD_PATH = SD_PATH;
}
