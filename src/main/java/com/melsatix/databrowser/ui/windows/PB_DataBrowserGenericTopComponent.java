/*
 * Provides a NetBeans window, opened at startup in the right sliding side, that shows a file
 * loader panel above a searchable data browser panel. The constructor first builds the inner
 * container, then sets the title, tooltip and icon, creates both panels and links the loader to
 * the browser panel. When the window is closed while isClose is false, componentClosed docks it
 * back into its mode and opens it again. Persisted settings hold only a version key.
 */
package com.melsatix.databrowser.ui.windows;

import com.melsatix.databrowser.ui.panels.DataBrowserFileLoaderPanel;
import com.melsatix.databrowser.ui.panels.PB_SearchableDataBrowserPanel;

import java.awt.BorderLayout;

import org.netbeans.api.settings.ConvertAsProperties;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.util.ImageUtilities;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

@ConvertAsProperties(
        dtd = "-//com.melsatix.databrowser.ui.windows//PB_DataBrowserGenericTopComponent//EN",
        autostore = false
)
@TopComponent.Description(
        preferredID = "PB_DataBrowserGenericTopComponent",
        iconBase = "com/sristy/ui/icons/common/repo_rep.gif",
        persistenceType = TopComponent.PERSISTENCE_ALWAYS
)
@TopComponent.Registration(mode = "rightSlidingSide", openAtStartup = true)
@ActionID(category = "PB", id = "com.melsatix.databrowser.ui.windows.PB_DataBrowserGenericAction")
@ActionReference(path = "Menu/DataTools", position = 1)
@TopComponent.OpenActionRegistration(
        displayName = "#CTL_PB_DataBrowserGenericAction",
        preferredID = "PB_DataBrowserGenericTopComponent"
)
public final class PB_DataBrowserGenericTopComponent extends TopComponent {

    private DataBrowserFileLoaderPanel loaderPanel;
    private PB_SearchableDataBrowserPanel browserPanel;
    private boolean isClose = false;
    private static final String ICON_PATH = "com/sristy/ui/icons/common/repo_rep.gif";

    /**
     * initComponents must run first because it creates dataBrowserPanelArea, which both panels are
     * added to at the end of this constructor.
     */
    public PB_DataBrowserGenericTopComponent() {
        initComponents();

        setName(Bundle.CTL_PB_DataBrowserGenericTopComponent());
        setToolTipText(Bundle.HINT_PB_DataBrowserGenericTopComponent());
        setIcon(ImageUtilities.loadImage(ICON_PATH, true));

        loaderPanel = new DataBrowserFileLoaderPanel();
        browserPanel = new PB_SearchableDataBrowserPanel();
        // Gives the loader a reference to the browser panel, so what the loader handles reaches
        // the same panel shown in the centre.
        loaderPanel.setDataBrowserPanel(browserPanel);

        dataBrowserPanelArea.add(browserPanel, BorderLayout.CENTER);
        dataBrowserPanelArea.add(loaderPanel, BorderLayout.NORTH);
    }

    public PB_SearchableDataBrowserPanel getDataBrowserPanel() {
        return browserPanel;
    }

    /**
     * Replaces only the field; the panel already added to dataBrowserPanelArea and the one held by
     * the loader stay as they are.
     */
    public void setDataBrowserPanel(PB_SearchableDataBrowserPanel browserPanel) {
        this.browserPanel = browserPanel;
    }

    /**
     * Creates the single inner panel with a BorderLayout and uses a GroupLayout so it fills this
     * window in both directions.
     */
    private void initComponents() {

        dataBrowserPanelArea = new javax.swing.JPanel();

        dataBrowserPanelArea.setLayout(new java.awt.BorderLayout());

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(dataBrowserPanelArea, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(dataBrowserPanelArea, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    @Override
    public void componentOpened() {
    }

    @Override
    public void componentClosed() {
        // While isClose is false the window does not stay closed: it is put back into the
        // rightSlidingSide mode and opened again.
        if (!isClose) {
            Mode mode = WindowManager.getDefault().findMode("rightSlidingSide");
            // If that mode cannot be found, the window simply stays closed.
            if (mode != null) {
                mode.dockInto(this);
                this.open();
            }
        }
    }

    /**
     * Stores only a version marker; no panel or search state is saved.
     */
    void writeProperties(java.util.Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(java.util.Properties p) {
        String version = p.getProperty("version");
    }

    private javax.swing.JPanel dataBrowserPanelArea;
}
