/*
 * Serializable holder for a float average score, read by MovieEntity.getRating.
 */
package cao.hs.pandamovie.http.resp.shangjia;

import java.io.Serializable;

import lombok.Data;

@Data
public class Rating implements Serializable {

    private float average;
}
