/*
 * Tests the browser window and its searchable panel against the small file that TestHdfFile
 * writes. Before each test a new panel is loaded with that file. Helpers find the tree, the
 * results pane, the text field and the buttons by walking the component hierarchy. The tests drive
 * searches by clicking buttons, pull link targets out of the results HTML, and capture System.out
 * to check the attributes printed when a node is selected.
 */
package com.melsatix.databrowser.ui.windows;

import com.melsatix.databrowser.TestHdfFile;
import com.melsatix.databrowser.ui.panels.PB_SearchableDataBrowserPanel;
import com.melsatix.databrowser.util.PB_DataBrowserSearchUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.HyperlinkEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.windows.Mode;
import org.openide.windows.WindowManager;

import static org.junit.jupiter.api.Assertions.*;

class PB_DataBrowserGenericTopComponentTest {

    @TempDir
    Path dir;
    PB_SearchableDataBrowserPanel panel;
    JTree tree;
    JEditorPane results;

    /**
     * Running before each test means every test starts from a freshly filled tree and empty
     * results. get(0) takes the first JTree and the first JEditorPane in depth-first order.
     */
    @BeforeEach
    void loadFile() {
        panel = new PB_DataBrowserGenericTopComponent().getDataBrowserPanel();
        panel.setHDFFilepath(TestHdfFile.write(dir).toString());
        tree = find(panel, JTree.class).get(0);
        results = find(panel, JEditorPane.class).get(0);
    }

    @Test
    void openingKeepsTheWindowSoThatClosingDocksItBackIntoTheRightSlidingSide() {
        // The headless window manager opens no window, so the test makes the calls that the window
        // system makes around an open and a close.
        PB_DataBrowserGenericTopComponent window = new PB_DataBrowserGenericTopComponent();
        // The mode is created before the open and close calls, and assertSame then checks that the
        // window ends up in this very mode object.
        Mode rightSlidingSide = WindowManager.getDefault().getCurrentWorkspace().createMode("rightSlidingSide", null, null);
        window.componentOpened();
        window.componentClosed();
        assertSame(rightSlidingSide, WindowManager.getDefault().findMode(window));
    }

    @Test
    void loadingAFileFillsTheTree() {
        assertEquals("/", tree.getModel().getRoot().toString());
        // An empty term matches every node, so the list is the whole tree. Tree paths end in '/',
        // and "a<b" stays raw here, unescaped.
        assertEquals(List.of("/", "/P1/", "/P1/notes/", "/P1/wellA/", "/P1/wellA/depth/", "/P1/wellA/gamma/",
                "/P2/", "/P2/wellB/", "/a<b/"), PB_DataBrowserSearchUtil.getResultsForSearchTerm("", tree));
    }

    @Test
    void searchListsEscapedLinksASecondSearchNarrowsAndClearStartsOver() {
        search("well");
        assertEquals(List.of("/P1/wellA", "/P1/wellA/depth", "/P1/wellA/gamma", "/P2/wellB"), links());
        // With no Clear in between, each search filters the list left by the one before, so
        // "depth" only sees the four well paths.
        search("depth");
        assertEquals(List.of("/P1/wellA/depth"), links());
        search("notes");
        assertEquals(List.of(), links(), "narrows the earlier list, which holds no notes");

        // Clear drops the earlier list, so the next search looks through the whole file again;
        // that is why "notes" is found at 147.
        button("Clear").doClick();
        assertEquals(List.of(), links());
        search("notes");
        assertEquals(List.of("/P1/notes"), links());

        button("Clear").doClick();
        search("<");
        // The name "a<b" must be HTML-escaped in the link text, or the pane would read the '<' as
        // the start of a tag.
        assertTrue(results.getText().contains(">/a&lt;b</a>"), results.getText());
    }

    @Test
    void clickingALinkSelectsThatNodeAndPrintsItsAttributes() {
        // The event carries the path as its description and a null URL. Selection is therefore
        // expected to be driven by the description string.
        String printed = printedWhile(() -> results.fireHyperlinkUpdate(new HyperlinkEvent(results, HyperlinkEvent.EventType.ACTIVATED,
                null, "/P1/wellA/depth", null, new MouseEvent(results, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1))));
        assertEquals("[/, P1, wellA, depth]", tree.getSelectionPath().toString());
        // The parent of the selected node must be expanded, so that the selected node can be seen
        // in the tree.
        assertTrue(tree.isExpanded(tree.getSelectionPath().getParentPath()));
        assertTrue(printed.contains("attributeKey = units value = m"), printed);
    }

    @Test
    void selectingANodePrintsItsAttributesOrSaysThereAreNone() {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        DefaultMutableTreeNode p1 = (DefaultMutableTreeNode) root.getChildAt(0);
        assertTrue(printedWhile(() -> tree.setSelectionPath(new TreePath(p1.getPath()))).contains("attributeKey = owner value = alice"));
        // The first child of P1 has no attributes of its own, so the printout says so. Selecting
        // the root shows that attributes of "/" are read as well.
        assertTrue(printedWhile(() -> tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) p1.getChildAt(0)).getPath()))).contains("no attributes"));
        assertTrue(printedWhile(() -> tree.setSelectionPath(new TreePath(root))).contains("attributeKey = title value = root"));
    }

    /**
     * Types the term into the first text field and clicks Search, which is what a user would do.
     */
    private void search(String term) {
        find(panel, JTextField.class).get(0).setText(term);
        button("Search").doClick();
    }

    private AbstractButton button(String text) {
        // orElseThrow makes a missing or renamed button fail the test at once.
        return find(panel, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
    }

    private List<String> links() {
        List<String> links = new ArrayList<>();
        // Captures each href value up to its closing quote; for example, <a href="/P1/notes">
        // gives /P1/notes.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("<a href=\"([^\"]*)\"").matcher(results.getText());
        while (matcher.find()) {
            links.add(matcher.group(1));
        }
        return links;
    }

    /**
     * Redirects System.out into a buffer and restores the original stream in finally, so an action
     * that throws cannot leave output redirected. Autoflush pushes each println into the buffer.
     */
    private static String printedWhile(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /**
     * Searches depth-first, adding a matching container before its own descendants, so get(0) is
     * the outermost first match.
     */
    private static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(find((Container) component, type));
            }
        }
        return found;
    }
}
