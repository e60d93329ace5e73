/*
 * Data holder of name, value and filter_type strings, with generated accessors.
 */
package cao.hs.pandamovie.http.resp.filter;

import lombok.Data;

@Data
public class FilterBean {
    String name;
    String value;
    String filter_type;
}
