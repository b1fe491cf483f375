/*
 * Opens and brings forward the data browser window. performAction looks up the top component
 * registered under a fixed id in the window manager, casts it to the browser window type, and then
 * opens, shows and activates it in that order.
 */
package com.melsatix.databrowser.actions;

import com.melsatix.databrowser.ui.windows.PB_DataBrowserGenericTopComponent;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

@SuppressWarnings("PMD.ClassNamingConventions")
public class PB_GenericDataBrowserTopComponent_Action extends CallableSystemAction {
    @Override
    public void performAction() {
        // The lookup is by id string, so this literal must match the id the browser window is
        // registered under.
        TopComponent topComponent = WindowManager.getDefault().findTopComponent("PB_DataBrowserGenericTopComponent");

        PB_DataBrowserGenericTopComponent dataBrowserTopComponent
                = (PB_DataBrowserGenericTopComponent) topComponent;
        dataBrowserTopComponent.open();
        dataBrowserTopComponent.setVisible(true);
        dataBrowserTopComponent.requestActive();
    }

    @Override
    public String getName() {
        // The menu label is read from the resource bundle next to this class under the given key.
        return NbBundle.getMessage(PB_GenericDataBrowserTopComponent_Action.class, "CTL_PB_GenericDataBrowserTopComponent_Action");
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    // The window system may be called only from the event thread.
    @Override
    protected boolean asynchronous() {
        return false;
    }
}
