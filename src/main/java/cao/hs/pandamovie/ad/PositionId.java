/*
 * Gathers placement id strings for ad slots, grouped by the comments into splash, CP list, native
 * and banner ids; every field is a static final String, so callers read them from the class
 * without an instance.
 */
package cao.hs.pandamovie.ad;

public class PositionId {
    //开屏id
    public static final String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";
    //CP多图列表页广告
    public static final String CP_POS_SHOUYE_ID = "YOUR_CP_POS_SHOUYE_ID";

    //原生
    public static final String YS_POS_BFQ_ID = "YOUR_YS_POS_BFQ_ID";
    public static final String YS_POS_TUIJIAN_ID = "YOUR_YS_POS_TUIJIAN_ID";

    public static final String YS_POS_TUIJIAN_VIDEO_ID = "YOUR_YS_POS_TUIJIAN_VIDEO_ID";

    //推荐播放页剧集
    public static final String YS_POS_PLAYERVIDEO_ID = "YOUR_YS_POS_PLAYERVIDEO_ID";

    /**
     * These ids have no label of their own and sit between the episode id above and the banner
     * block below.
     */
    public static final String YS_POS_APPEXIT_ID = "YOUR_YS_POS_APPEXIT_ID";
    public static final String YS_POS_PLAYER_ID = "YOUR_YS_POS_PLAYER_ID";
    public static final String YS_POS_PLAYERLIKE_ID = "YOUR_YS_POS_PLAYERLIKE_ID";
    public static final String YS_POS_HAOKAN_ID = "YOUR_YS_POS_HAOKAN_ID";
    public static final String YS_POS_SEARCH_ID = "YOUR_YS_POS_SEARCH_ID";
    public static final String YS_POS_MINE_ID = "YOUR_YS_POS_MINE_ID";
    public static final String YS_POS_ZHUANTI_ID = "YOUR_YS_POS_ZHUANTI_ID";

    //Banner-播放页
    public static final String BANNER_POS_PLAYER_ID = "YOUR_BANNER_POS_PLAYER_ID";
    public static final String BANNER_POS_SEARCH_ID = "YOUR_BANNER_POS_SEARCH_ID";
}
