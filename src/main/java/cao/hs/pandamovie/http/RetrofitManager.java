/*
 * Wraps a Retrofit-generated client for the movie API and exposes one pass-through method per
 * endpoint, each returning the RxJava Observable from RetrofitService. Construction first makes
 * sure the shared static OkHttpClient exists. It then binds a Retrofit instance to the current
 * UrlConfig.baseUrl, with RxJava call adapting and Gson JSON conversion. Callers normally use
 * getInstance, which lazily builds one shared manager; setUrtInstance replaces that manager but
 * keeps the same OkHttpClient. No request is sent until a returned Observable is subscribed.
 */
package cao.hs.pandamovie.http;

import cao.hs.pandamovie.application.MyApp;
import cao.hs.pandamovie.http.base.BaseResponse;
import cao.hs.pandamovie.http.base.RequestHeader;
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

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * Not final and publicly constructible: each new manager makes another Retrofit binding but reuses
 * the same static OkHttpClient.
 */
public class RetrofitManager {

    /**
     * Proxy that Retrofit builds from the RetrofitService annotations; every endpoint method below
     * forwards to it. It stays tied to the base URL that was read when this manager was built.
     */
    public RetrofitService retrofitService;

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed manager once another thread has published it.
     */
    public static volatile RetrofitManager instance;

    /**
     * Double-checked lazy creation: the unlocked null test keeps the common path free of locking.
     * syncInit repeats the test under the class lock, so two threads racing on first use create
     * only one manager.
     */
    public static RetrofitManager getInstance() {
        if (instance == null) {
            syncInit();
        }
        return instance;
    }

    /**
     * Builds and publishes a new manager unconditionally, so later getInstance calls get a
     * Retrofit bound to whatever UrlConfig.baseUrl holds now. The OkHttpClient and its disk cache
     * are reused, because initOkHttpClient only builds one while mOkHttpClient is null.
     * Observables already taken from the old manager keep the old base URL.
     */
    public static void setUrtInstance(){
        instance=new RetrofitManager();
    }

    private static synchronized void syncInit() {
        // Second check under the lock: a thread that waited here while another built the manager
        // must not build a second one.
        if (instance == null) {
            instance = new RetrofitManager();
        }
    }

    public RetrofitManager() {
        // Must run before the builder below, which reads the static mOkHttpClient; otherwise
        // client(...) would be handed null.
        initOkHttpClient();
        // Retrofit rejects a base URL that is not a valid HTTP or HTTPS URL, so a malformed
        // pandamovie.url property fails here when the first manager is built. The RxJava adapter
        // lets service methods return rx.Observable, and Gson writes @Body objects as JSON and
        // reads replies into BaseResponse types.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlConfig.baseUrl)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Annotations on each service method are parsed the first time that method is called, not
        // here.
        retrofitService = retrofit.create(RetrofitService.class);
    }

    /**
     * Static, so every manager shares one connection pool, one disk cache and one set of timeouts.
     */
    public static OkHttpClient mOkHttpClient;

    private static RequestHeader header;

    /**
     * Creates the shared client only while mOkHttpClient is still null, locking on the class
     * object as syncInit does.
     */
    private void initOkHttpClient() {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);


        if (mOkHttpClient == null) {
            synchronized (RetrofitManager.class) {
                // Rechecked under the lock so that two managers constructed at the same time do
                // not each build a client and a cache over the same directory.
                if (mOkHttpClient == null) {
                    //设置Http缓存
                    Cache cache = new Cache(new File(MyApp.context.getCacheDir(), "HttpCache"), 1024 * 1024 * 100);
                    // The cache sits in a HttpCache folder under the app cache dir, so
                    // MyApp.context must already be set when the first manager is built. Its limit
                    // is 1024 * 1024 * 100 = 104,857,600 bytes. Timeouts are connect 40 s, read 60
                    // s and write 5 * 60 = 300 s. LogInterceptor is added as an application
                    // interceptor, so it runs once per call, outside cache and retry handling.
                    mOkHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(new LogInterceptor())
                            .cache(cache)
                            .retryOnConnectionFailure(true)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(5 * 60, TimeUnit.SECONDS)
                            .connectTimeout(40, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
    }

    public Observable<BaseResponse<InitResp>> getInit() {
        // Returns a cold Observable: the request is made only on subscription, and each new
        // subscription sends it again.
        return retrofitService.getInit();
    }

    public Observable<BaseResponse<RecommendResp>> getRecommend(RecommendReq req) {
        return retrofitService.getRecommend(req);
    }

    public Observable<BaseResponse<List<MovieBean>>> getRecommendMovielist(RecommendMovieListReq req) {
        return retrofitService.getRecommendMovielist(req);
    }

    public Observable<BaseResponse<List<MovieBean>>> getSearch_movie(SearchMovieReq req) {
        return retrofitService.getSearch_movie(req);
    }

    public Observable<BaseResponse<List<MovieBean>>> getWatch_list(String category_id) {
        // A null category_id is left out of the query string, since Retrofit skips null @Query
        // values.
        return retrofitService.getWatch_list(category_id);
    }

    public Observable<BaseResponse<List<HotSearchTypeResp>>> getHotSearchList() {
        return retrofitService.getHotSearchList();
    }

    public Observable<BaseResponse<List<MovieBean>>> getLikeList(ThinkLikeReq req) {
        return retrofitService.getLikeList(req);
    }

    public Observable<BaseResponse<MovieBean>> getMovieInfo(MovieInfoReq req) {
        return retrofitService.getMovieInfo(req);
    }

    public Observable<BaseResponse<List<List<FilterBean>>>> getFilterTypes(String parentId) {
        // parentId travels as the type_id query parameter. The data is a list of rows, each row a
        // list of FilterBean.
        return retrofitService.getFilterTypes(parentId);
    }

    public Observable<BaseResponse<List<MovieBean>>> getMovieFilter(MovieFilterReq req) {
        return retrofitService.getMovieFilter(req);
    }

    public Observable<BaseResponse<Boolean>> sendComment(SendCommentReq req) {
        return retrofitService.sendComment(req);
    }

    public Observable<BaseResponse<List<CommonBean>>> commentList(String movie_id,String user_id,String page) {
        // All three values go on the URL of a GET, with page sent as text rather than a number.
        return retrofitService.commentList(movie_id,user_id,page);
    }

    //意见反馈
    public Observable<BaseResponse<Boolean>> feedback(FeedbackReq req) {
        return retrofitService.feedback(req);
    }

    // 获取分享信息
    public Observable<BaseResponse<ShareConfigResp>> getShareConfig(String movie_id) {
        return retrofitService.getShareConfig(movie_id);
    }

    // 添加收藏
    public Observable<BaseResponse<Boolean>> add_collect(String udid, String user_id, String movie_id, int status) {
        // status goes into the query string as a number; being an int it is always present, while
        // null String arguments are dropped.
        return retrofitService.add_collect(udid, user_id, movie_id, status);
    }

    // 收藏状态
    public Observable<BaseResponse<Boolean>> is_collect(String udid, String user_id, String movie_id) {
        return retrofitService.is_collect(udid, user_id, movie_id);
    }

    // 专题列表
    public Observable<BaseResponse<List<Recommend>>> topic_list(String page) {
        return retrofitService.topic_list(page);
    }

    // 收藏列表
    public Observable<BaseResponse<List<MovieBean>>> collect_list(String udid, String user_id) {
        // Sent as a POST with udid and user_id in the query string and no body.
        return retrofitService.collect_list(udid, user_id);
    }

    // 下载链接
    public Observable<BaseResponse<List<MovieUrlBean>>> getDownloadUrlList(String movie_id) {
        return retrofitService.getDownloadUrlList(movie_id);
    }

    // 获取域名列表
    public Observable<BaseResponse<DomainBean>> getDomainList() {
        return retrofitService.getDomainList();
    }

    // 注册
    public Observable<BaseResponse<User>> getUser(RegisterReq req) {
        return retrofitService.getUser(req);
    }

    // 获取当前渠道信息
    public Observable<BaseResponse<VersionBean>> getVersionConfig() {
        return retrofitService.getVersionConfig();
    }

    /**--------------萧萧电影--------------**/
    // 获取文章分类列表
    public Observable<BaseResponse<List<SortOneBean>>> getArticleCategoryList() {
        return retrofitService.getArticleCategoryList();
    }

    // 获取首页文章列表
    public Observable<BaseResponse<SJHomeBean>> getHomeArticleList(PageReq req) {
        return retrofitService.getHomeArticleList(req);
    }

    // 获取文章列表  榜单
    public Observable<BaseResponse<List<SJArticleBean>>> getArticleList(ArticleListReq req) {
        return retrofitService.getArticleList(req);
    }

    // 获取文章详情
    public Observable<BaseResponse<SJArticleBean>> getArticleInfo(String article_id, String user_id) {
        return retrofitService.getArticleInfo(article_id, user_id);
    }

    // 文章收藏操作
    public Observable<BaseResponse<Boolean>> handleCollect(ArticleCollectReq req) {
        return retrofitService.handleCollect(req);
    }

    // 电影想看操作
    public Observable<BaseResponse<Boolean>> handleWatchIntention(SJMovieCollectReq req) {
        return retrofitService.handleWatchIntention(req);
    }

    // 获取评论列表
    public Observable<BaseResponse<SJCommentsBean>> getCommentList(SJCommentListReq req) {
        return retrofitService.getCommentList(req);
    }

    // 获取电影想看列表
    public Observable<BaseResponse<List<SJMovieBean>>> getWatchIntentionList(MysListReq req) {
        return retrofitService.getWatchIntentionList(req);
    }

    // 获取观影记录列表
    public Observable<BaseResponse<List<SJMovieBean>>> getWatchList(MysListReq req) {
        return retrofitService.getWatchList(req);
    }

    // 获取卡片列表
    public Observable<BaseResponse<List<SJMovieCardBean>>> getCardList(PageReq req) {
        return retrofitService.getCardList(req);
    }

    // 获取文章收藏列表
    public Observable<BaseResponse<List<SJArticleBean>>> getArticleCollectList(MysListReq req) {
        // This method and the next two post to the same filmReview/getCollectList path and differ
        // only in the element type Gson parses the data into. If the reply does not have that
        // shape, the Observable ends with an error.
        return retrofitService.getArticleCollectList(req);
    }

    // 获取观影卡片列表
    public Observable<BaseResponse<List<SJMovieCardBean>>> getMovieCardCollectList(MysListReq req) {
        return retrofitService.getMovieCardCollectList(req);
    }

    // 获取观影收藏列表
    public Observable<BaseResponse<List<SJMovieBean>>> getMovieCollectList(MysListReq req) {
        return retrofitService.getMovieCollectList(req);
    }

    // 获取电影状态列表
    public Observable<BaseResponse<List<SJMovieBean>>> getMovieStatusList(MysListReq req) {
        return retrofitService.getMovieStatusList(req);
    }

    // 添加评论
    public Observable<BaseResponse<Boolean>> addComment(AddCommentReq req) {
        return retrofitService.addComment(req);
    }

    // 添加观看条目
    public Observable<BaseResponse<Boolean>> addWatch(AddWatchReq req) {
        return retrofitService.addWatch(req);
    }

    // 注册
    public Observable<BaseResponse<SJUserBean>> register(SJRegisterReq req) {
        // register and sjlogin take the same SJRegisterReq type and both return SJUserBean; only
        // the path differs.
        return retrofitService.register(req);
    }

    // 登录
    public Observable<BaseResponse<SJUserBean>> sjlogin(SJRegisterReq req) {
        return retrofitService.sjlogin(req);
    }

    // 获取卡片信息
    public Observable<BaseResponse<SJMovieCardBean>> getCardInfo(String card_id, String user_id) {
        // Both ids go as query parameters of a GET; a null user_id is simply omitted.
        return retrofitService.getCardInfo(card_id, user_id);
    }

    // 获取电影详情
    public Observable<BaseResponse<SJMovieBean>> getSJMovieInfo(String movie_id, String user_id) {
        return retrofitService.getSJMovieInfo(movie_id, user_id);
    }

    // 获取演职人员详情
    public Observable<BaseResponse<CastBean>> getCastInfo(String cast_id) {
        return retrofitService.getCastInfo(cast_id);
    }

    // 搜索电影
    public Observable<BaseResponse<List<SJMovieBean>>> searchMovie(SJSearchReq req) {
        // Posts a JSON body to filmReview/searchMovie. This is a different endpoint and bean type
        // from getSearch_movie, which uses app/search_movie and MovieBean.
        return retrofitService.searchMovie(req);
    }
}
