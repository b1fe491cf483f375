/*
 * Fills the given JTree from an HDF5 file through the project IO helper, then reloads its
 * DefaultTreeModel and revalidates it to show the new nodes.
 */
package com.melsatix.databrowser.util;

import com.sristy.hdf.io.mod.SristyHDF_FileIO2;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

public class PB_DataBrowserTreeLoader {
    public static void loadTree(String hdfFilepath, JTree projectTree){
        SristyHDF_FileIO2.populateCompleteTree(hdfFilepath, projectTree);
        ((DefaultTreeModel)projectTree.getModel()).reload();
        projectTree.revalidate();
    }
}
