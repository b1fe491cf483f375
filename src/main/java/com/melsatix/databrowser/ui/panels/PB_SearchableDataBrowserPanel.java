/*
 * A Swing panel that shows a tree for one file and a search bar whose results are listed as
 * clickable links. setHDFFilepath stores the path that every later lookup reuses, passes it to the
 * tree loader and drops earlier results. A search renders each result path as an HTML link.
 * Clicking a link walks the tree model segment by segment and selects the matching node. That
 * selection fires the tree listener, which rebuilds a slash-joined path from the node chain and
 * fetches the node's attributes for that path.
 */
package com.melsatix.databrowser.ui.panels;

import com.melsatix.databrowser.util.PB_DataBrowserSearchUtil;
import com.melsatix.databrowser.util.PB_DataBrowserTreeLoader;
import com.sristy.hdf.io.mod.SristyHDF_FileIO2;

import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Map;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class PB_SearchableDataBrowserPanel extends javax.swing.JPanel {

    /**
     * Null until setHDFFilepath is called; the search, the tree loading and the attribute lookup
     * all pass this value on unchanged.
     */
    private String hdfFilepath;

    /**
     * Null or the last result list; handleSearch uses it to choose what to search.
     */
    private List<String> searchResults;

    /**
     * initComponents must run first, because both setup methods attach listeners to the components
     * it creates.
     */
    public PB_SearchableDataBrowserPanel() {
        
        initComponents();
        setupProjectTreeListener();
        setupSearchResultPane();
    }

    private void setupProjectTreeListener() {

        projectTree.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {
                System.out.println("valueChanged called");
                TreePath treePath = e.getPath();

                // Builds a path that always ends in a slash: for the components "/", "grp" and
                // "ds" it gives "/", then "/grp/", then "/grp/ds/".
                String nodePath = "";
                for (Object pathComponent : treePath.getPath()) {
                    String pathComponentString = String.valueOf(pathComponent);

                    // Components whose text is empty are skipped, so they add no extra slash; a
                    // non-empty check is also needed before charAt reads the last character.
                    if (!pathComponentString.equals("")) {
                        System.out.println("pathComponentString = " + pathComponentString);
                        String extraSlash = (pathComponentString.charAt(pathComponentString.length() - 1) == '/') ? "" : "/";
                        nodePath = nodePath + pathComponentString + extraSlash;

                    }

                }

                // The path passed here keeps its trailing slash, as in "/grp/ds/".
                Map<String, Object> attributeMap = getAttributesForPath(nodePath);

                SristyHDF_FileIO2.openWithPath(hdfFilepath);

                // With an empty map, the loop below has nothing to print, so this message is the
                // only output.
                if (attributeMap.keySet().size() == 0) {
                    System.out.println("no attributes");
                }

                for (String attributeKey : attributeMap.keySet()) {
                    System.out.println("attributeKey = " + attributeKey + " value = " + attributeMap.get(attributeKey));
                }
            }
        });

    }

    /**
     * Results from the previous file are discarded, so the next search starts again from the file
     * rather than from an old list.
     */
    public void setHDFFilepath(String hdfFilepath) {
        this.hdfFilepath = hdfFilepath;
        updateDataBrowserTree();

        clearSearchResults();
    }

    private void setupSearchResultPane() {

        // JEditorPane fires hyperlink events only while it is not editable, so clicking links
        // depends on this line.
        searchResultPane.setEditable(false);

        // Set the content type
        searchResultPane.setEditorKit(JEditorPane.createEditorKitForContentType("text/html"));

        
        searchResultPane.addHyperlinkListener(new HyperlinkListener() {
            @Override
            public void hyperlinkUpdate(HyperlinkEvent e) {
                // Only mouse-driven events with the left button lead to navigation; events from
                // any other input are ignored.
                if(e.getInputEvent() instanceof MouseEvent){
                MouseEvent mouseEvent = (MouseEvent)e.getInputEvent();
                    if(mouseEvent.getButton() == MouseEvent.BUTTON1){
                        System.out.println("clicked!!");
                        System.out.println("e.getURL() = " + e.getURL());
                        System.out.println("e.getDescription() = " + e.getDescription());

                        // The description is the raw href text. The HTML reader has already turned
                        // the entities written by escapeHtml back into characters, so this is the
                        // original node path.
                        openSelectedNode(e.getDescription());
                    }
                }
            }
        });
    }

    /**
     * Matches children by their toString text, one segment at a time, starting from the model
     * root.
     */
    private void openSelectedNode(String nodePath) {
        // "/grp/ds" splits into "", "grp" and "ds". The empty first segment is skipped, so "grp"
        // is matched among the root's children and "ds" among the children of "grp". For "/" the
        // array is empty and the root stays selected.
        String[] nodePathArray = nodePath.split("/");

        DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) projectTree.getModel().getRoot();

        for (String nodeName : nodePathArray) {

            DefaultMutableTreeNode matchingChild = null;

            // Once a segment fails to match, currentNode is null and every later segment is
            // skipped, so the walk ends with null.
            if (nodeName == null || nodeName.isEmpty() || currentNode == null) {
                continue;
            }

            int childCount = currentNode.getChildCount();

            for (int i = 0; i < childCount; i++) {
                if (nodeName.equals(currentNode.getChildAt(i).toString())) {

                    matchingChild = (DefaultMutableTreeNode) currentNode.getChildAt(i);
                    break;

                }

            }

            currentNode = matchingChild;

        }

        // Makes the tree expand the ancestors of the selected node, so a deep match becomes
        // visible.
        projectTree.setExpandsSelectedPaths(true);
        
        if (currentNode != null) {
            System.out.println("currentNode not null");
            // Changing the selection fires the listener set up in setupProjectTreeListener, which
            // then looks up the node's attributes.
            projectTree.setSelectionPath(new TreePath(currentNode.getPath()));
        } else {
            System.out.println("currentNode IS null");
        }

    }

    public Map<String, Object> getAttributesForPath(String path) {
        return SristyHDF_FileIO2.getAllAttributesAsMap(hdfFilepath, path);
    }

    private void updateDataBrowserTree() {

        PB_DataBrowserTreeLoader.loadTree(hdfFilepath, projectTree);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        projectTree = new javax.swing.JTree();
        searchAreaPanel = new javax.swing.JPanel();
        searchLabel = new javax.swing.JLabel();
        searchField = new javax.swing.JTextField();
        searchButton = new javax.swing.JButton();
        clearSearchButton = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        searchResultPane = new javax.swing.JEditorPane();

        setLayout(new java.awt.BorderLayout());

        // Until the loader runs, the tree shows only a root labelled "/".
        javax.swing.tree.DefaultMutableTreeNode treeNode1 = new javax.swing.tree.DefaultMutableTreeNode("/");
        projectTree.setModel(new javax.swing.tree.DefaultTreeModel(treeNode1));
        jScrollPane1.setViewportView(projectTree);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);

        org.openide.awt.Mnemonics.setLocalizedText(searchLabel, org.openide.util.NbBundle.getMessage(PB_SearchableDataBrowserPanel.class, "PB_SearchableDataBrowserPanel.searchLabel.text")); // NOI18N

        searchField.setText(org.openide.util.NbBundle.getMessage(PB_SearchableDataBrowserPanel.class, "PB_SearchableDataBrowserPanel.searchField.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(searchButton, org.openide.util.NbBundle.getMessage(PB_SearchableDataBrowserPanel.class, "PB_SearchableDataBrowserPanel.searchButton.text")); // NOI18N
        searchButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchButtonActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(clearSearchButton, org.openide.util.NbBundle.getMessage(PB_SearchableDataBrowserPanel.class, "PB_SearchableDataBrowserPanel.clearSearchButton.text")); // NOI18N
        clearSearchButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearSearchButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout searchAreaPanelLayout = new javax.swing.GroupLayout(searchAreaPanel);
        searchAreaPanel.setLayout(searchAreaPanelLayout);
        searchAreaPanelLayout.setHorizontalGroup(
            searchAreaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(searchAreaPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(searchLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(searchField, javax.swing.GroupLayout.DEFAULT_SIZE, 911, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(searchButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(clearSearchButton)
                .addContainerGap())
        );
        searchAreaPanelLayout.setVerticalGroup(
            searchAreaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(searchAreaPanelLayout.createSequentialGroup()
                .addGap(29, 29, 29)
                .addGroup(searchAreaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(searchLabel)
                    .addComponent(searchField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(searchButton)
                    .addComponent(clearSearchButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(searchAreaPanel, java.awt.BorderLayout.PAGE_START);

        // Gives the results pane a fixed preferred height of 200 at the bottom of the panel.
        searchResultPane.setPreferredSize(new java.awt.Dimension(106, 200));
        jScrollPane2.setViewportView(searchResultPane);

        add(jScrollPane2, java.awt.BorderLayout.PAGE_END);
    }// </editor-fold>//GEN-END:initComponents

    private void searchButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_searchButtonActionPerformed
        handleSearch();
    }//GEN-LAST:event_searchButtonActionPerformed

    private void clearSearchButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clearSearchButtonActionPerformed
        clearSearchResults();
    }//GEN-LAST:event_clearSearchButtonActionPerformed

    private void handleSearch() {

        // Clears the old links first, so the pane is left empty if the search below throws.
        searchResultPane.setText("");

        String searchTerm = searchField.getText();

        System.out.println("searchTerm = " + searchTerm);

        // If earlier results are present, that list is handed to the util in place of the file
        // path. A null or empty list sends the search back to the file, so a search with no hits
        // does not block the next one.
        if (searchResults != null && !searchResults.isEmpty()) {

            searchResults = PB_DataBrowserSearchUtil.getResultsForSearchTerm(searchTerm, searchResults);

        } else {

            searchResults = PB_DataBrowserSearchUtil.getResultsForSearchTerm(searchTerm, hdfFilepath);

        }
        System.out.println("searchResults.size() = " + searchResults.size());

        StringBuilder stringBuilder = new StringBuilder();

        for (String result : searchResults) {

            System.out.println("result = " + result);
            String escapedResult = escapeHtml(result);
            // The href and the link text both hold the escaped path, one link per line.
            stringBuilder.append("<a href=\"").append(escapedResult).append("\">").append(escapedResult).append("</a>").append("<br/>");

        }

        searchResultPane.setText(stringBuilder.toString());
    }

    // Node names come from the opened file, so they must not be interpreted as markup
    private static String escapeHtml(String text) {
        // A null input becomes the text "null". "&" is replaced first so the entities added by the
        // later replacements are not escaped again, e.g. "a<b" gives "a&lt;b".
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Resetting to null makes the next search go to the file again.
     */
    private void clearSearchResults() {
        searchResults = null;
        searchResultPane.setText("");
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton clearSearchButton;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTree projectTree;
    private javax.swing.JPanel searchAreaPanel;
    private javax.swing.JButton searchButton;
    private javax.swing.JTextField searchField;
    private javax.swing.JLabel searchLabel;
    private javax.swing.JEditorPane searchResultPane;
    // End of variables declaration//GEN-END:variables
}
