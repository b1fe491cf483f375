/*
 * Stand-in for HDF-Java's Attribute (its native library cannot be had here): a name and the value
 * as io.jhdf reads it.
 */
package ncsa.hdf.object;

public class Attribute {

    private final String name;
    private final Object value;

    Attribute(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
