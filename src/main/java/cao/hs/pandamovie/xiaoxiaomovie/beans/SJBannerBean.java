/*
 * One banner entry: an image and an article id, not Serializable.
 */
package cao.hs.pandamovie.xiaoxiaomovie.beans;

import lombok.Data;

@Data
public class SJBannerBean {
    String article_id;
    String img;
}
