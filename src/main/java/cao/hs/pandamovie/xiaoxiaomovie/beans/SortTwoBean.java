/*
 * One child entry with id, name and icon; color starts empty, not null.
 */
package cao.hs.pandamovie.xiaoxiaomovie.beans;

import java.io.Serializable;

import lombok.Data;

@Data
public class SortTwoBean implements Serializable {
    String id;
    String name;
    String icon;
    String color = "";
}
