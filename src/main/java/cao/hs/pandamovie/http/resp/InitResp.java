/*
 * Reply holding one int, a string list, two strings and lists of TypeBean and WatchCategory;
 * Lombok generates the accessors.
 */
package cao.hs.pandamovie.http.resp;

import cao.hs.pandamovie.http.resp.site.TypeBean;
import cao.hs.pandamovie.http.resp.site.WatchCategory;

import java.util.List;

import lombok.Data;

@Data
public class InitResp {
    int jump_type;
    List<String> channels;
    String key;
    String email;
    List<TypeBean> types;
    List<WatchCategory> watch_categorys;
}
