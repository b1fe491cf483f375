package com.melsatix.databrowser;

import io.jhdf.HdfFile;
import io.jhdf.WritableHdfFile;
import io.jhdf.api.WritableDataset;
import io.jhdf.api.WritableGroup;

import java.nio.file.Path;

/**
 * Writes the small HDF5 file the tests read:
 * <pre>
 * /            title = "root"
 *   P1/        owner = "alice"
 *     wellA/
 *       depth  units = "m"
 *       gamma
 *     notes
 *   P2/
 *     wellB    units = "ft"
 *   a&lt;b
 * </pre>
 */
public final class TestHdfFile {

    public static Path write(Path dir) {
        Path path = dir.resolve("test.h5");
        try (WritableHdfFile file = HdfFile.write(path)) {
            file.putAttribute("title", "root");
            WritableGroup p1 = file.putGroup("P1");
            p1.putAttribute("owner", "alice");
            WritableGroup wellA = p1.putGroup("wellA");
            WritableDataset depth = wellA.putDataset("depth", new int[]{1, 2, 3});
            depth.putAttribute("units", "m");
            wellA.putDataset("gamma", new double[]{0.5});
            p1.putDataset("notes", new int[]{7});
            file.putGroup("P2").putDataset("wellB", new int[]{4}).putAttribute("units", "ft");
            file.putDataset("a<b", new int[]{0});
        }
        return path;
    }

    private TestHdfFile() {
    }
}
