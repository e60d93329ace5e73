/*
 * Request body of phone and password strings, with Lombok-generated accessors.
 */
package cao.hs.pandamovie.http.req;

import lombok.Data;

@Data
public class SJRegisterReq {
    String phone;
    String password;
}
