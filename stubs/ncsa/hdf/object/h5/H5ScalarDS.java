/*
 * Stand-in for HDF-Java's H5ScalarDS (its native library cannot be had here): any HDF5 dataset,
 * whose attributes HObject.getMetadata reads through io.jhdf.
 */
package ncsa.hdf.object.h5;

import io.jhdf.api.Node;

import ncsa.hdf.object.HObject;

public class H5ScalarDS extends HObject {

    public H5ScalarDS(Node node, String fullName) {
        super(node, fullName);
    }
}
