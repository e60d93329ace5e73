/*
 * Serializable holder for one image string, package-private and starting null.
 */
package cao.hs.pandamovie.http.resp.shangjia;

import java.io.Serializable;

import lombok.Data;

@Data
public class Photos implements Serializable {

    String image;
}
