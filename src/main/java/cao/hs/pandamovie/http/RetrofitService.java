/*
 * Declares the movie API's HTTP endpoints for Retrofit, which turns each annotated method into a
 * request wrapped in an rx Observable of BaseResponse. GET methods take only query parameters, or
 * none. Every POST method except collect_list sends a single request object as the JSON body,
 * through the Gson converter that RetrofitManager installs; collect_list posts query parameters
 * only. Methods from getArticleCategoryList onward form a second group, most of them under
 * app/filmReview.
 */
package cao.hs.pandamovie.http;

import cao.hs.pandamovie.http.base.BaseResponse;
import cao.hs.pandamovie.http.req.AddCommentReq;
import cao.hs.pandamovie.http.req.AddWatchReq;
import cao.hs.pandamovie.http.req.ArticleCollectReq;
import cao.hs.pandamovie.http.req.ArticleListReq;
import cao.hs.pandamovie.http.req.FeedbackReq;
import cao.hs.pandamovie.http.req.MovieFilterReq;
import cao.hs.pandamovie.http.req.MovieInfoReq;
import cao.hs.pandamovie.http.req.MysListReq;
import cao.hs.pandamovie.http.req.PageReq;
import cao.hs.pandamovie.http.req.RecommendMovieListReq;
import cao.hs.pandamovie.http.req.RecommendReq;
import cao.hs.pandamovie.http.req.RegisterReq;
import cao.hs.pandamovie.http.req.SJCommentListReq;
import cao.hs.pandamovie.http.req.SJMovieCollectReq;
import cao.hs.pandamovie.http.req.SJRegisterReq;
import cao.hs.pandamovie.http.req.SJSearchReq;
import cao.hs.pandamovie.http.req.SearchMovieReq;
import cao.hs.pandamovie.http.req.SendCommentReq;
import cao.hs.pandamovie.http.req.ThinkLikeReq;
import cao.hs.pandamovie.http.resp.DomainBean;
import cao.hs.pandamovie.http.resp.InitResp;
import cao.hs.pandamovie.http.resp.common.CommonBean;
import cao.hs.pandamovie.http.resp.filter.FilterBean;
import cao.hs.pandamovie.http.resp.movie.MovieBean;
import cao.hs.pandamovie.http.resp.movie.MovieUrlBean;
import cao.hs.pandamovie.http.resp.recommend.Recommend;
import cao.hs.pandamovie.http.resp.recommend.RecommendResp;
import cao.hs.pandamovie.http.resp.search.HotSearchTypeResp;
import cao.hs.pandamovie.http.resp.share.ShareConfigResp;
import cao.hs.pandamovie.http.resp.site.VersionBean;
import cao.hs.pandamovie.http.resp.user.User;
import cao.hs.pandamovie.xiaoxiaomovie.beans.CastBean;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJArticleBean;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJCommentsBean;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJHomeBean;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJMovieBean;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJMovieCardBean;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJUserBean;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SortOneBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface RetrofitService {

    /**
     * A compile-time constant, which lets it be joined into the annotation values. Its leading
     * slash makes Retrofit resolve each path against the host of the base URL, dropping any path
     * the base URL carries; for example, getInit requests /api/app/init on that host.
     */
    public final static String basePath = "/api/";

    // init
    @GET(basePath + "app/init")
    Observable<BaseResponse<InitResp>> getInit();

    // recommend_detail
    @POST(basePath + "app/recommend_detail")
    Observable<BaseResponse<RecommendResp>> getRecommend(@Body RecommendReq req);

    // recommend_movie_list
    @POST(basePath + "app/recommend_movie_list")
    Observable<BaseResponse<List<MovieBean>>> getRecommendMovielist(@Body RecommendMovieListReq req);

    // search_movie
    @POST(basePath + "app/search_movie")
    Observable<BaseResponse<List<MovieBean>>> getSearch_movie(@Body SearchMovieReq req);

    // watch_list
    @GET(basePath + "app/watch_list")
    Observable<BaseResponse<List<MovieBean>>> getWatch_list(@Query("category_id") String category_id);

    // hot_list
    @GET(basePath + "app/hot_list")
    Observable<BaseResponse<List<HotSearchTypeResp>>> getHotSearchList();

    // like_list
    @POST(basePath + "app/like_list")
    Observable<BaseResponse<List<MovieBean>>> getLikeList(@Body ThinkLikeReq req);

    // getMovieInfo
    @POST(basePath + "app/getMovieInfo")
    Observable<BaseResponse<MovieBean>> getMovieInfo(@Body MovieInfoReq req);

    // filter_types
    @GET(basePath + "app/filter_types")
    Observable<BaseResponse<List<List<FilterBean>>>> getFilterTypes(@Query("type_id") String type_id);

    // movie_filter
    @POST(basePath + "app/movie_filter")
    Observable<BaseResponse<List<MovieBean>>> getMovieFilter(@Body MovieFilterReq req);

    // 发表评论
    @POST(basePath + "app/comment")
    Observable<BaseResponse<Boolean>> sendComment(@Body SendCommentReq req);

    // 评论列表
    @GET(basePath + "app/commentList")
    Observable<BaseResponse<List<CommonBean>>> commentList(@Query("movie_id") String movie_id, @Query("user_id") String user_id, @Query("page") String page);

    // 意见反馈
    @POST(basePath + "app/feedback")
    Observable<BaseResponse<Boolean>> feedback(@Body FeedbackReq req);

    // 获取分享信息
    @GET(basePath + "app/getShareConfig")
    Observable<BaseResponse<ShareConfigResp>> getShareConfig(@Query("movie_id") String movie_id);

    // 添加收藏
    @GET(basePath + "app/add_collect")
    Observable<BaseResponse<Boolean>> add_collect(@Query("udid") String udid, @Query("user_id") String user_id,
                                                  @Query("movie_id") String movie_id, @Query("status") int status);

    // 收藏状态
    @GET(basePath + "app/is_collect")
    Observable<BaseResponse<Boolean>> is_collect(@Query("udid") String udid, @Query("user_id") String user_id,
                                                 @Query("movie_id") String movie_id);

    // 专题列表
    @GET(basePath + "app/topic_list")
    Observable<BaseResponse<List<Recommend>>> topic_list(@Query("page") String page);

    // 收藏列表
    @POST(basePath + "app/collect_list")
    Observable<BaseResponse<List<MovieBean>>> collect_list(@Query("udid") String udid, @Query("user_id") String user_id);

    // 下载链接
    @GET(basePath + "app/getDownloadUrlList")
    Observable<BaseResponse<List<MovieUrlBean>>> getDownloadUrlList(@Query("movie_id") String movie_id);

    // 获取域名列表
    @GET(basePath + "app/getDomainList")
    Observable<BaseResponse<DomainBean>> getDomainList();

    // 注册
    @POST(basePath + "app/user/info")
    Observable<BaseResponse<User>> getUser(@Body RegisterReq req);

    // 获取当前渠道信息
    @GET(basePath + "app/getVersionConfig")
    Observable<BaseResponse<VersionBean>> getVersionConfig();

    /**--------------萧萧电影--------------**/
    // 获取文章分类列表
    @GET(basePath + "app/getArticleCategoryList")
    Observable<BaseResponse<List<SortOneBean>>> getArticleCategoryList();

    // 获取首页文章列表
    @POST(basePath + "app/getHomeArticleList")
    Observable<BaseResponse<SJHomeBean>> getHomeArticleList(@Body PageReq req);

    // 获取文章列表  榜单
    @POST(basePath + "app/getArticleList")
    Observable<BaseResponse<List<SJArticleBean>>> getArticleList(@Body ArticleListReq req);

    // 获取文章详情
    @GET(basePath + "app/getArticleInfo")
    Observable<BaseResponse<SJArticleBean>> getArticleInfo(@Query("article_id") String article_id, @Query("user_id") String user_id);

    // 文章收藏操作
    @POST(basePath + "app/filmReview/handleCollect")
    Observable<BaseResponse<Boolean>> handleCollect(@Body ArticleCollectReq req);

    // 电影想看操作
    @POST(basePath + "app/filmReview/handleWatchIntention")
    Observable<BaseResponse<Boolean>> handleWatchIntention(@Body SJMovieCollectReq req);

    // 获取评论列表
    @POST(basePath + "app/filmReview/getCommentList")
    Observable<BaseResponse<SJCommentsBean>> getCommentList(@Body SJCommentListReq req);

    // 获取电影想看列表
    @POST(basePath + "app/filmReview/getWatchIntentionList")
    Observable<BaseResponse<List<SJMovieBean>>> getWatchIntentionList(@Body MysListReq req);

    // 获取观影记录列表
    @POST(basePath + "app/filmReview/getWatchList")
    Observable<BaseResponse<List<SJMovieBean>>> getWatchList(@Body MysListReq req);

    // 获取卡片列表
    @POST(basePath + "app/filmReview/getCardList")
    Observable<BaseResponse<List<SJMovieCardBean>>> getCardList(@Body PageReq req);

    // 获取文章收藏列表
    @POST(basePath + "app/filmReview/getCollectList")
    Observable<BaseResponse<List<SJArticleBean>>> getArticleCollectList(@Body MysListReq req);

    // 获取观影卡片列表
    @POST(basePath + "app/filmReview/getCollectList")
    Observable<BaseResponse<List<SJMovieCardBean>>> getMovieCardCollectList(@Body MysListReq req);

    // 获取观影收藏列表
    @POST(basePath + "app/filmReview/getCollectList")
    Observable<BaseResponse<List<SJMovieBean>>> getMovieCollectList(@Body MysListReq req);

    // 获取电影状态列表
    @POST(basePath + "app/filmReview/getMovieStatusList")
    Observable<BaseResponse<List<SJMovieBean>>> getMovieStatusList(@Body MysListReq req);

    // 添加评论
    @POST(basePath + "app/filmReview/addComment")
    Observable<BaseResponse<Boolean>> addComment(@Body AddCommentReq req);

    // 添加观看条目
    @POST(basePath + "app/filmReview/addWatch")
    Observable<BaseResponse<Boolean>> addWatch(@Body AddWatchReq req);

    // 注册
    @POST(basePath + "app/filmReview/register")
    Observable<BaseResponse<SJUserBean>> register(@Body SJRegisterReq req);

    // 登录
    @POST(basePath + "app/filmReview/login")
    Observable<BaseResponse<SJUserBean>> sjlogin(@Body SJRegisterReq req);

    // 获取卡片信息
    @GET(basePath + "app/filmReview/getCardInfo")
    Observable<BaseResponse<SJMovieCardBean>> getCardInfo(@Query("card_id") String card_id, @Query("user_id") String user_id);

    // 获取电影详情
    @GET(basePath + "app/filmReview/getMovieInfo")
    Observable<BaseResponse<SJMovieBean>> getSJMovieInfo(@Query("movie_id") String movie_id, @Query("user_id") String user_id);

    // 获取演职人员详情
    @GET(basePath + "app/filmReview/getCastInfo")
    Observable<BaseResponse<CastBean>> getCastInfo(@Query("cast_id") String cast_id);

    // 搜索电影
    @POST(basePath + "app/filmReview/searchMovie")
    Observable<BaseResponse<List<SJMovieBean>>> searchMovie(@Body SJSearchReq req);
}
