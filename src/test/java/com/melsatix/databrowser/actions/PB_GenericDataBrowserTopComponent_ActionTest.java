/*
 * Checks that the action registered in the Actions/PB layer folder can be found by lookup, and
 * that it carries the keymap name, the default help context and synchronous execution, so that it
 * runs on the event thread.
 */
package com.melsatix.databrowser.actions;

import javax.swing.Action;

import org.junit.jupiter.api.Test;
import org.openide.util.HelpCtx;
import org.openide.util.lookup.Lookups;

import static org.junit.jupiter.api.Assertions.*;

class PB_GenericDataBrowserTopComponent_ActionTest {

    @Test
    void theLayerRegistersTheActionForTheKeymapToRunOnTheEventThread() {
        // The headless window manager finds no window by ID, so performAction cannot run here.
        PB_GenericDataBrowserTopComponent_Action action = Lookups.forPath("Actions/PB").lookup(PB_GenericDataBrowserTopComponent_Action.class);
        assertNotNull(action);
        assertEquals("Activate Data Browser", action.getValue(Action.NAME));
        assertSame(HelpCtx.DEFAULT_HELP, action.getHelpCtx());
        assertFalse(action.asynchronous(), "the window system is called from the event thread only");
    }
}
