/*
 * Stand-in for HDF-Java's H5File (its native library cannot be had here): an HDF5 file read
 * through the pure-Java reader io.jhdf.
 */
package ncsa.hdf.object.h5;

import io.jhdf.HdfFile;
import io.jhdf.exceptions.HdfInvalidPathException;

import java.nio.file.Paths;

import ncsa.hdf.hdf5lib.exceptions.HDF5Exception;
import ncsa.hdf.object.HObject;

public class H5File {

    private final String path;
    private HdfFile hdfFile;

    public H5File(String path) {
        this.path = path;
    }

    /**
     * Opens the file unless it is open already, also after close().
     */
    public void open() throws HDF5Exception {
        if (hdfFile == null) {
            try {
                hdfFile = new HdfFile(Paths.get(path));
            } catch (RuntimeException ex) {
                throw new HDF5Exception("Cannot open " + path, ex);
            }
        }
    }

    public void close() throws HDF5Exception {
        if (hdfFile != null) {
            try {
                hdfFile.close();
            } catch (RuntimeException ex) {
                throw new HDF5Exception("Cannot close " + path, ex);
            } finally {
                hdfFile = null;
            }
        }
    }

    /**
     * Opens the file if needed. "/" is the root, a trailing '/' is ignored, and a missing path
     * gives null.
     */
    public HObject get(String objectPath) throws HDF5Exception {
        open();
        String fullName = objectPath.length() > 1 && objectPath.endsWith("/")
                ? objectPath.substring(0, objectPath.length() - 1) : objectPath;
        if (fullName.equals("/")) {
            return HObject.of(hdfFile, fullName);
        }
        try {
            return HObject.of(hdfFile.getByPath(fullName), fullName);
        } catch (HdfInvalidPathException ex) {
            return null;
        }
    }
}
