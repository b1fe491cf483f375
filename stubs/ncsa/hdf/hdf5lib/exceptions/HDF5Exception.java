/*
 * Stand-in for HDF-Java's HDF5Exception (its native library cannot be had here): the checked
 * exception that the stand-in H5File throws when a file cannot be opened or closed.
 */
package ncsa.hdf.hdf5lib.exceptions;

public class HDF5Exception extends Exception {

    public HDF5Exception(String message, Throwable cause) {
        super(message, cause);
    }
}
