/*
 * One palette: an image URL and five colour strings, saved through LitePal and sent between
 * screens as a Serializable extra.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

public class Tab4Model extends LitePalSupport implements Serializable {
    public String img;
    public String color1;
    public String color2;
    public String color3;
    public String color4;
    public String color5;
}
