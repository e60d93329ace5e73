/*
 * Four strings, title, content, icon and url, with Lombok-generated accessors.
 */
package cao.hs.pandamovie.http.resp.share;

import lombok.Data;

@Data
public class ShareConfigResp {
    String title;
    String content;
    String icon;
    String url;
}
