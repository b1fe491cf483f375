/*
 * Stand-in for the maker's HDF I/O helper, which cannot be had here: opens files, fills a JTree
 * and reads attributes through the HDF5 object API in stubs/ncsa.
 */
package com.sristy.hdf.io.mod;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import ncsa.hdf.object.Attribute;
import ncsa.hdf.object.Group;
import ncsa.hdf.object.HObject;
import ncsa.hdf.object.h5.H5File;

import org.openide.util.Exceptions;

public class SristyHDF_FileIO2 {

    /**
     * Returns the file opened, or null after reporting why it cannot be opened.
     */
    public static H5File openWithPath(String hdfFilepath) {
        try {
            H5File h5File = new H5File(hdfFilepath);
            h5File.open();
            return h5File;
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
            return null;
        }
    }

    /**
     * Replaces the tree's nodes with the file's hierarchy: root "/", then one node per member
     * holding the member's name.
     */
    public static void populateCompleteTree(String hdfFilepath, JTree projectTree) {
        H5File h5File = openWithPath(hdfFilepath);
        if (h5File == null) {
            return;
        }
        try {
            try {
                DefaultMutableTreeNode root = new DefaultMutableTreeNode("/");
                addMembers((Group) h5File.get("/"), root);
                ((DefaultTreeModel) projectTree.getModel()).setRoot(root);
            } finally {
                h5File.close();
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    private static void addMembers(Group group, DefaultMutableTreeNode groupNode) {
        for (HObject member : group.getMemberList()) {
            String fullName = member.getFullName();
            DefaultMutableTreeNode memberNode = new DefaultMutableTreeNode(fullName.substring(fullName.lastIndexOf('/') + 1));
            groupNode.add(memberNode);
            if (member instanceof Group) {
                addMembers((Group) member, memberNode);
            }
        }
    }

    /**
     * The attributes of the object at path ("/g1/d2/", or "/" for the root) as name to value;
     * empty when it has none or the file cannot be read.
     */
    public static Map<String, Object> getAllAttributesAsMap(String hdfFilepath, String path) {
        Map<String, Object> attributeMap = new HashMap<String, Object>();
        H5File h5File = new H5File(hdfFilepath);
        try {
            try {
                HObject object = h5File.get(path);
                if (object != null) {
                    for (Attribute attribute : object.getMetadata()) {
                        attributeMap.put(attribute.getName(), attribute.getValue());
                    }
                }
            } finally {
                h5File.close();
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        return attributeMap;
    }
}
