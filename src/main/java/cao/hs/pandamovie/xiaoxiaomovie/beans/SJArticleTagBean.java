/*
 * A tag of an article, holding only its category name.
 */
package cao.hs.pandamovie.xiaoxiaomovie.beans;

import java.io.Serializable;

import lombok.Data;

@Data
public class SJArticleTagBean implements Serializable {
    String category_name;
}
