/*
 * Finds paths whose names contain a term, ignoring case. It can search an HDF5 file, the nodes of
 * a Swing tree, or an earlier list of results. It also lists subgroup paths and reads attribute
 * values from HDF5 objects. Each search entry point assigns a fresh list to the static
 * searchResults before the recursive walkers append to it, so the walkers depend on that field
 * being set first. Several methods open or close the given H5File depending on a flag. Failures
 * are printed through Exceptions rather than thrown, so callers receive partial or empty results.
 */
package com.melsatix.databrowser.util;

import com.sristy.hdf.io.mod.SristyHDF_FileIO2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import ncsa.hdf.hdf5lib.exceptions.HDF5Exception;
import ncsa.hdf.object.Attribute;
import ncsa.hdf.object.Group;
import ncsa.hdf.object.HObject;
import ncsa.hdf.object.h5.H5File;
import ncsa.hdf.object.h5.H5ScalarDS;

import org.openide.util.Exceptions;

public class PB_DataBrowserSearchUtil {

    /**
     * Shared accumulator: search entry points assign a new list here, the recursive walkers add to
     * it, and the same list object is returned to the caller.
     */
    private static List<String> searchResults;

    /**
     * Filters an earlier result list without reading any file, keeping matches in their original
     * order. For example, term "temp" keeps "/a/Temp1" and drops "/a/b". The filtered list also
     * becomes searchResults.
     */
    public static List<String> getResultsForSearchTerm(String searchTerm, List<String> previousSearchResults) {
        List<String> currentSearchResults = new ArrayList<String>();

        for (String result : previousSearchResults) {

            System.out.println("result = " + result + " searchTerm = " + searchTerm);
            if (checkWordFitsSearchTerm(searchTerm, result)) {
                System.out.println("match");
                currentSearchResults.add(result);
            } else {
                System.out.println("no match");
            }
        }

        searchResults = currentSearchResults;
        return currentSearchResults;
    }

    /**
     * The file is closed also when the search fails; then the matches found so far are returned.
     */
    public static List<String> getResultsForSearchTerm(String searchTerm, String hdfFilename) {

        searchResults = new ArrayList<String>();

        // If the helper returns null, the call to h5File.get below throws, the error is printed
        // and an empty list is returned.
        H5File h5File = SristyHDF_FileIO2.openWithPath(hdfFilename);
        try {

            // Starts at the root group "/", so the root path itself is also tested against the
            // term.
            HObject root = h5File.get("/");
            checkChildrenForSearchTerm(root, searchTerm);
        } catch (HDF5Exception ex) {
            Exceptions.printStackTrace(ex);
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            if (h5File != null) {
                close(h5File);
            }
        }
        System.out.println("search complete");
        return searchResults;
    }

    /**
     * Searches a file that the caller has already opened. It is closed afterwards only when
     * closeFile is true, and that happens even after a failure.
     */
    public static List<String> getResultsForSearchTerm(String searchTerm, H5File h5File, boolean closeFile) {

        searchResults = new ArrayList<String>();

        try {

            HObject root = h5File.get("/");
            checkChildrenForSearchTerm(root, searchTerm);
        } catch (HDF5Exception ex) {
            Exceptions.printStackTrace(ex);
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            if (closeFile) {
                close(h5File);
            }
        }
        System.out.println("search complete");
        return searchResults;
    }

    /**
     * Opens the file, then searches only below the group named by projectID; for example, "P1"
     * starts at "/P1". Any failure is printed, and whatever was found so far is returned.
     */
    public static List<String> getResultsForSearchTerm(String projectID, String searchTerm, H5File h5File, boolean closeFile) {

        searchResults = new ArrayList<String>();

        try {
            h5File.open();
            String rootPath = "/" + projectID;
            HObject root = h5File.get(rootPath);
            checkChildrenForSearchTerm(root, searchTerm);
        } catch (HDF5Exception ex) {
            Exceptions.printStackTrace(ex);
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            if (closeFile) {
                close(h5File);
            }
        }
        System.out.println("search complete");
        return searchResults;
    }

    /**
     * Depth-first walk: a node's full path is tested before its members, so a parent comes before
     * its children in the results. Only Group nodes are descended into.
     */
    private static void checkChildrenForSearchTerm(HObject node, String searchTerm) {
        if (checkWordFitsSearchTerm(searchTerm, node.getFullName())) {
            searchResults.add(node.getFullName());
        }
        if (node instanceof Group) {
            Group group = (Group) node;
            List<HObject> memberList = group.getMemberList();
            for (HObject member : memberList) {
                checkChildrenForSearchTerm(member, searchTerm);
            }
        }

    }

    /**
     * Searches the displayed tree rather than the file; the root and every child are cast to
     * DefaultMutableTreeNode.
     */
    public static List<String> getResultsForSearchTerm(String searchTerm, JTree projectTree) {

        searchResults = new ArrayList<String>();

        DefaultMutableTreeNode root = (DefaultMutableTreeNode) projectTree.getModel().getRoot();

        checkChildrenForSearchTerm(root, "", searchTerm);

        return searchResults;
    }

    private static void checkChildrenForSearchTerm(DefaultMutableTreeNode node, String parentString, String searchTerm) {
        // Joins node labels into a path. For example, root "/" gives "/", its child "g1" gives
        // "/g1", and that node's child "d" gives "/g1/d".
        String currentNodePath = parentString + node.toString();
        int childCount = node.getChildCount();
        System.out.println(currentNodePath);
        // Paths always end with a single '/'
        String extraSlash = currentNodePath.charAt(currentNodePath.length() - 1) == '/' ? "" : "/";

        // Only the node's own label is matched, not the joined path, so a term such as "g1/d"
        // never matches. The stored result is the full path with its trailing slash.
        if (checkWordFitsSearchTerm(searchTerm, node.toString())) {
            System.out.println("accepted!!");
            searchResults.add(currentNodePath + extraSlash);
        }

        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                checkChildrenForSearchTerm((DefaultMutableTreeNode) node.getChildAt(i), currentNodePath + extraSlash, searchTerm);
            }
        }
    }

    /**
     * Case-insensitive substring test. An empty search term matches everything.
     */
    public static boolean checkWordFitsSearchTerm(String searchTerm, String text) {
        return text.toLowerCase().contains(searchTerm.toLowerCase());
    }

    /**
     * Runs a plain search on an already open file, then adds subnode paths down numSubLevels
     * levels for every match that is a group. Matches and subpaths overlap, for example match "/a"
     * and its subpath "/a/b", so duplicates are removed at the end.
     */
    public static List<String> getResultsForSearchTermAndSubNodes(String searchTerm, H5File h5File, int numSubLevels, boolean closeH5File) {

        // Passing false keeps the file open for the h5File.get calls in the loop below.
        searchResults = getResultsForSearchTerm(searchTerm, h5File, false);

        HObject currentObject;
        // Subpaths are gathered separately and appended only after the loop, because adding to
        // searchResults while iterating over it would throw ConcurrentModificationException.
        List<List<String>> allSubGroupStrings = new ArrayList<List<String>>();
        for (String searchResult : searchResults) {
            try {
                currentObject = h5File.get(searchResult);
                List<String> subNodesForGroup;

                if (currentObject instanceof Group) {
                    subNodesForGroup = getSubNodePathsForGroup((Group) currentObject, h5File, numSubLevels, false);
                    allSubGroupStrings.add(subNodesForGroup);
                }

            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }

        }

        for (List<String> subGroupStrings : allSubGroupStrings) {
            searchResults.addAll(subGroupStrings);
        }

        if (closeH5File) {
            close(h5File);
        }

        searchResults = removeDuplicates(searchResults);

        return searchResults;
    }

    /**
     * The file is closed whatever closeH5File says. A path naming a non-group fails the
     * cast and yields an empty list.
     */
    public static List<String> getSubNodePathsForGroup(String groupPath, H5File h5File, int numSubLevels, boolean closeH5File) {

        List<String> subNodePaths = new ArrayList<String>();

        try {
            h5File.open();
            Group group = (Group) h5File.get(groupPath);
            if (group != null) {
                subNodePaths = getSubNodePathsForGroup(group, h5File, numSubLevels, closeH5File);
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            close(h5File);
        }
        return subNodePaths;

    }

    /**
     * Delegates the walk, then closes the file only when asked.
     */
    public static List<String> getSubNodePathsForGroup(Group group, H5File h5File, int numSubLevels, boolean closeH5File) {
        List<String> subNodePaths = getSubNodePathsForGroup(group, h5File, numSubLevels);

        if (closeH5File) {
            close(h5File);
        }

        return subNodePaths;
    }

    /**
     * Lists member paths depth-first, each member before its own members. numSubLevels 1 gives
     * direct members only, 2 adds their members, and so on. A value of 0 or less still lists
     * direct members, because the limit is checked only before descending.
     */
    public static List<String> getSubNodePathsForGroup(Group group, H5File h5File, int numSubLevels) {

        List<String> subNodePaths = new ArrayList<String>();
        List<HObject> subNodes = group.getMemberList();
        List<String> groupSubNodes;
        for (HObject subNode : subNodes) {
            subNodePaths.add(subNode.getFullName());
            groupSubNodes = null;
            if (subNode instanceof Group && numSubLevels > 1) {
                Group subGroup = (Group) subNode;
                groupSubNodes = getSubNodePathsForGroup(subGroup, h5File, numSubLevels - 1);
            }
            if (groupSubNodes != null) {
                subNodePaths.addAll(groupSubNodes);
            }
        }

        return subNodePaths;
    }

    /**
     * A failure to close is reported, not thrown.
     */
    private static void close(H5File h5File) {
        try {
            h5File.close();
        } catch (HDF5Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Removes repeats in place and returns the same list, so the argument is changed. For example,
     * [a, b, a, c, b] becomes [a, b, c].
     */
    public static List<String> removeDuplicates(List<String> inputList) {

        int size = inputList.size();
        String currentString;

        for (int i = 0; i < size; i++) {
            currentString = inputList.get(i);
            // Only later entries are compared, so the first occurrence is kept
            for (int j = i + 1; j < size; j++) {
                if (currentString.equals(inputList.get(j))) {
                    inputList.remove(j);
                    // After a removal the next element shifts into index j, so j is stepped back
                    // and size reduced to test that element and stay within bounds.
                    j--;
                    size--;
                }

            }
        }
        return inputList;
    }

    /**
     * Values are stored as returned by Attribute.getValue, keyed by attribute name. hdfPath must
     * name an H5ScalarDS; otherwise the cast fails, the error is printed and the map comes back
     * empty.
     */
    public static Map<String, Object> getAllAttributesAsStrings(H5File h5File, String hdfPath) {
        Map<String, Object> attributeMap = new HashMap<String, Object>();

        try {
            H5ScalarDS dataset = (H5ScalarDS) h5File.get(hdfPath);
            List<Attribute> attributes = dataset.getMetadata();

            for (Attribute attribute : attributes) {

                attributeMap.put(attribute.getName(), attribute.getValue());

            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }

        return attributeMap;
    }

    /**
     * Builds the whole attribute map to pick one value. Returns null when the name is absent or
     * the lookup failed; the file is neither opened nor closed here.
     */
    public static Object getValueForAttribute(H5File h5File, String hdfPath, String attributeName) {
        return getAllAttributesAsStrings(h5File, hdfPath).get(attributeName);
    }
    
    /**
     * Opens the file first and closes it only on request. If opening or closing throws, the error
     * is printed and null is returned, even when a value was found.
     */
    public static Object getValueForAttribute(H5File h5File, String hdfPath, String attributeName, boolean closeFile) {
        try {
            h5File.open();
            Object obj = getAllAttributesAsStrings(h5File, hdfPath).get(attributeName);
            if (closeFile) {
                h5File.close();
            }
            return obj;
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
            return null;
        }
        
    }
}
