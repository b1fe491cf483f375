/*
 * Tests the search helpers on a file written once for the whole class. The helpers search by name
 * over a file path, an open H5File handle, one project's subtree, a JTree or an earlier result
 * list. The tests also cover listing sub-nodes to a depth, removing duplicates and reading
 * attributes. No test writes to the file, so sharing it is enough; each test opens its own H5File.
 */
package com.melsatix.databrowser.util;

import com.melsatix.databrowser.TestHdfFile;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;

import ncsa.hdf.object.Group;
import ncsa.hdf.object.h5.H5File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class PB_DataBrowserSearchUtilTest {

    @TempDir
    static Path dir;
    static String file;

    @BeforeAll
    static void writeFile() {
        file = TestHdfFile.write(dir).toString();
    }

    @Test
    void searchesAFileByNameMatchingFullPathsCaseInsensitively() {
        // "WELL" matches lowercase names. Depth and gamma match through their parent segment
        // "wellA", because the whole path is searched. These paths have no trailing '/'.
        assertEquals(List.of("/P1/wellA", "/P1/wellA/depth", "/P1/wellA/gamma", "/P2/wellB"),
                PB_DataBrowserSearchUtil.getResultsForSearchTerm("WELL", file));
    }

    @Test
    void searchesAnOpenedFileAndClosesItOnlyWhenAsked() throws Exception {
        H5File h5File = new H5File(file);
        h5File.open();
        // The final flag says whether to close the handle afterwards; false keeps it open for the
        // second call.
        assertEquals(List.of("/P1/notes"), PB_DataBrowserSearchUtil.getResultsForSearchTerm("notes", h5File, false));
        // still open: a second search through the same handle works
        assertEquals(List.of("/P2/wellB"), PB_DataBrowserSearchUtil.getResultsForSearchTerm("wellB", h5File, true));
    }

    @Test
    void searchesOneProjectsSubtreeAndAMissingProjectGivesNothing() {
        // Only matches under /P1 are returned, so /P2/wellB is left out. A project that does not
        // exist gives an empty list rather than an error.
        assertEquals(List.of("/P1/wellA", "/P1/wellA/depth", "/P1/wellA/gamma"),
                PB_DataBrowserSearchUtil.getResultsForSearchTerm("P1", "well", new H5File(file), true));
        assertEquals(List.of(), PB_DataBrowserSearchUtil.getResultsForSearchTerm("P9", "well", new H5File(file), true));
    }

    @Test
    void searchesATreeByNodeTextWithSlashTerminatedPaths() {
        JTree tree = new JTree();
        PB_DataBrowserTreeLoader.loadTree(file, tree);
        // Tree search matches only the node's own text, so depth and gamma drop out here, unlike
        // at 249.
        assertEquals(List.of("/P1/wellA/", "/P2/wellB/"), PB_DataBrowserSearchUtil.getResultsForSearchTerm("well", tree));
    }

    @Test
    void narrowsAnEarlierList() {
        List<String> earlier = new ArrayList<>(List.of("/P1/wellA", "/P1/wellA/depth", "/P2/wellB"));
        assertEquals(List.of("/P1/wellA/depth"), PB_DataBrowserSearchUtil.getResultsForSearchTerm("dep", earlier));
    }

    @Test
    void addsSubNodesOfMatchedGroupsToTheGivenDepthWithoutDuplicates() {
        // every sub-node of a matched group matches too, so only duplicates are added and removed
        List<String> p1 = List.of("/P1", "/P1/notes", "/P1/wellA", "/P1/wellA/depth", "/P1/wellA/gamma");
        // Depth 1 and depth 2 give the same list. Every sub-node of /P1 already matches "P1"
        // through its path, so the extra nodes are only duplicates, and these are removed.
        assertEquals(p1, PB_DataBrowserSearchUtil.getResultsForSearchTermAndSubNodes("P1", new H5File(file), 1, true));
        assertEquals(p1, PB_DataBrowserSearchUtil.getResultsForSearchTermAndSubNodes("P1", new H5File(file), 2, true));
    }

    @Test
    void listsSubNodePathsOfAGroupByPathOrByGroup() throws Exception {
        // Depth 2 reaches the grandchildren of P1, while depth 1 at 295 stops at its direct
        // children. The group itself is never listed.
        assertEquals(List.of("/P1/notes", "/P1/wellA", "/P1/wellA/depth", "/P1/wellA/gamma"),
                PB_DataBrowserSearchUtil.getSubNodePathsForGroup("/P1", new H5File(file), 2, false));
        H5File h5File = new H5File(file);
        assertEquals(List.of("/P1/notes", "/P1/wellA"),
                PB_DataBrowserSearchUtil.getSubNodePathsForGroup((Group) h5File.get("/P1"), h5File, 1, true));
    }

    @Test
    void removeDuplicatesKeepsTheFirstOccurrence() {
        // Duplicates are removed by keeping the first position of each value, so a, b, c stay in
        // their first order.
        assertEquals(List.of("a", "b", "c"), PB_DataBrowserSearchUtil.removeDuplicates(new ArrayList<>(List.of("a", "b", "a", "a", "c", "b"))));
    }

    @Test
    void readsADatasetsAttributesButNotAGroups() {
        H5File h5File = new H5File(file);
        assertEquals("m", PB_DataBrowserSearchUtil.getAllAttributesAsStrings(h5File, "/P1/wellA/depth").get("units"));
        // /P1 has an owner attribute, yet its map is empty: only dataset attributes are read.
        assertTrue(PB_DataBrowserSearchUtil.getAllAttributesAsStrings(h5File, "/P1").isEmpty());
        assertEquals("ft", PB_DataBrowserSearchUtil.getValueForAttribute(h5File, "/P2/wellB", "units", true));
        // A missing attribute name gives null, not an exception.
        assertNull(PB_DataBrowserSearchUtil.getValueForAttribute(new H5File(file), "/P2/wellB", "missing"));
    }
}
