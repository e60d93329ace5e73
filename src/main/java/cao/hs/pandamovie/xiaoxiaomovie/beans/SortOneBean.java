/*
 * A named first-level sort group holding its SortTwoBean children.
 */
package cao.hs.pandamovie.xiaoxiaomovie.beans;

import java.util.List;

import lombok.Data;

@Data
public class SortOneBean {
    String name;
    List<SortTwoBean> child_list;
}
