/*
 * Generic reply envelope: an int code, a msg string and a typed data payload.
 */
package cao.hs.pandamovie.http.base;

import lombok.Data;

@Data
public class BaseResponse<T> {
    int code;
    String msg;
    T data;
}
