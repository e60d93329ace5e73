package cao.hs.pandamovie;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cao.huasheng.juhaokan";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "channel_oppo";
  public static final int VERSION_CODE = 16;
  public static final String VERSION_NAME = "1.1.4";
  public static final long BUILD_TIMESTAMP = 1590396546813L;
}
