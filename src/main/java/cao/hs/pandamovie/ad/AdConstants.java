/*
 * Holds shared ad settings: a setting key, video duration bounds of 5 to 60, and an app id that
 * the reassignable APPID starts from.
 */
package cao.hs.pandamovie.ad;

public class AdConstants {
    public static final String MAX_VIDEO_DURATION = "maxVideoDuration";
    public static final int VIDEO_DURATION_SETTING_MAX = 60;
    public static final int VIDEO_DURATION_SETTING_MIN = 5;

    public static final String adappID = "YOUR_AD_APP_ID";
    public static  String APPID = adappID;

  }
