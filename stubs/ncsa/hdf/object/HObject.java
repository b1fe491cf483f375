/*
 * Stand-in for HDF-Java's HObject (its native library cannot be had here): one object of an HDF5
 * file, read through the pure-Java reader io.jhdf.
 */
package ncsa.hdf.object;

import io.jhdf.api.Node;
import io.jhdf.api.NodeType;

import java.util.ArrayList;
import java.util.List;

import ncsa.hdf.object.h5.H5ScalarDS;

public class HObject {

    protected final Node node;
    private final String fullName;

    protected HObject(Node node, String fullName) {
        this.node = node;
        this.fullName = fullName;
    }

    /**
     * Wraps a reader node as a Group, an H5ScalarDS for a dataset, or a plain HObject otherwise.
     */
    public static HObject of(Node node, String fullName) {
        if (node.isGroup()) {
            return new Group(node, fullName);
        }
        if (node.getType() == NodeType.DATASET) {
            return new H5ScalarDS(node, fullName);
        }
        return new HObject(node, fullName);
    }

    /**
     * "/" for the root, "/g1/d2" below it.
     */
    public String getFullName() {
        return fullName;
    }

    public List<Attribute> getMetadata() {
        List<Attribute> attributes = new ArrayList<Attribute>();
        for (io.jhdf.api.Attribute attribute : node.getAttributes().values()) {
            attributes.add(new Attribute(attribute.getName(), attribute.getData()));
        }
        return attributes;
    }
}
