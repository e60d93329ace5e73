/*
 * Request body of seven strings, all null until set; Lombok generates the accessors.
 */
package cao.hs.pandamovie.http.req;

import lombok.Data;

@Data
public class RegisterReq {
    String udid;
    String channel;
    String channel_code;
    String device_brand;
    String device_model;
    String version;
    String version_name;
}
