package com.melsatix.databrowser.actions;

import com.melsatix.databrowser.ui.windows.PB_DataBrowserGenericTopComponent;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

@SuppressWarnings("PMD.ClassNamingConventions")
public class PB_GenericDataBrowserTopComponent_Action extends CallableSystemAction {
    @Override
    public void performAction() {
        // The window is looked up by its registered ID, and the cast below relies on that ID being
        // bound to a PB_DataBrowserGenericTopComponent.
        TopComponent topComponent = WindowManager.getDefault().findTopComponent("PB_DataBrowserGenericTopComponent");

        PB_DataBrowserGenericTopComponent dataBrowserTopComponent
                = (PB_DataBrowserGenericTopComponent) topComponent;
        // The component is opened before it is activated, so it is already docked when it is asked
        // to take focus.
        dataBrowserTopComponent.open();
        dataBrowserTopComponent.setVisible(true);
        dataBrowserTopComponent.requestActive();
    }

    @Override
    public String getName() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public HelpCtx getHelpCtx() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
