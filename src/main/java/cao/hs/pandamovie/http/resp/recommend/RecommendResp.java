/*
 * Reply holding a list of BannerBean and a list of Recommend groups.
 */
package cao.hs.pandamovie.http.resp.recommend;

import java.util.List;

import lombok.Data;

@Data
public class RecommendResp {
    List<BannerBean> banners;
    List<Recommend> recommends;
}
