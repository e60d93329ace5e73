/*
 * One comment with username, heading, content and creation time, all strings.
 */
package cao.hs.pandamovie.xiaoxiaomovie.beans;

import lombok.Data;

@Data
public class SJCommentBean {
    String username;
    String heading;
    String content;
    String created_at;
}
