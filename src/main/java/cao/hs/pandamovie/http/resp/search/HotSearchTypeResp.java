/*
 * A category_name string together with its list of HotSearchKey entries.
 */
package cao.hs.pandamovie.http.resp.search;

import java.util.List;

import lombok.Data;

@Data
public class HotSearchTypeResp {
    String category_name;
    List<HotSearchKey> list;
}
