/*
 * Serializable person entry, used for casts and directors: names, numeric id, Avatar images and
 * alt string.
 */
package cao.hs.pandamovie.http.resp.shangjia;

import java.io.Serializable;

import lombok.Data;

@Data
public class Cast implements Serializable {

    String name_en = "";
    String name = "";
    int id = 0;
    private Avatar avatars;
    private String alt = "";
}
