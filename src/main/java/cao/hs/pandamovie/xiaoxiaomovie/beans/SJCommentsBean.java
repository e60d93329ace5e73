/*
 * A set of comments, held in its single list field.
 */
package cao.hs.pandamovie.xiaoxiaomovie.beans;

import java.util.List;

import lombok.Data;

@Data
public class SJCommentsBean {
    List<SJCommentBean> list;
}
