/*
 * Holds one style entry, an int id plus name and year text, with a toString that prints all three.
 */
package symeto.application.cheyuanwang.entity;

public class SubSubBrandEntity {

    private int styles_id;
    private String styles_name;
    /**
     * styles_year is a String, so a year is stored as given with no numeric check. An unset
     * styles_id reads 0.
     */
    private String styles_year;

    public int getStyles_id() {
        return styles_id;
    }

    public void setStyles_id(int styles_id) {
        this.styles_id = styles_id;
    }

    public String getStyles_name() {
        return styles_name;
    }

    public void setStyles_name(String styles_name) {
        this.styles_name = styles_name;
    }

    public String getStyles_year() {
        return styles_year;
    }

    public void setStyles_year(String styles_year) {
        this.styles_year = styles_year;
    }

    @Override
    public String toString() {
        return "SubSubBrandEntity [styles_id=" + styles_id + ", styles_name="
                + styles_name + ", styles_year=" + styles_year + "]";
    }

}
