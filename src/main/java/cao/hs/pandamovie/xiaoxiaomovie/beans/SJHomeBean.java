/*
 * Home data: a list of banners and a list of articles.
 */
package cao.hs.pandamovie.xiaoxiaomovie.beans;

import java.util.List;

import lombok.Data;

@Data
public class SJHomeBean {
    List<SJBannerBean> banner_list;
    List<SJArticleBean> article_list;
}
