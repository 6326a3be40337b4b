/*
 * Holds a code and a level fixed at construction plus a name that may be set later; the
 * two-argument constructor leaves the name null until setName is called.
 */
package config;

public class PresetItem {
    private int code;
    private String name;
    private int level;

    public PresetItem(int code, int level) {
        this.code = code;
        this.level = level;
    }

    public PresetItem(int code, int level, String name) {
        this.code = code;
        this.level = level;
        this.name = name;
    }

    public int getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return this.level;
    }

}
