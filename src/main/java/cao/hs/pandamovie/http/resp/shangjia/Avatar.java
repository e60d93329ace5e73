/*
 * Serializable bean of small, medium and large image strings, each defaulting to empty.
 */
package cao.hs.pandamovie.http.resp.shangjia;

import java.io.Serializable;

import lombok.Data;

@Data
public class Avatar implements Serializable {

    private String small = "";
    private String large = "";

    /**
     * Overrides the Lombok getter, so "a/s_ratio_poster/b" reads back as "a/l/b".
     */
    public String getLarge() {
        if (large != null)
            return large.replace("s_ratio_poster", "l");
        else
            return large;
    }

    private String medium = "";
}
