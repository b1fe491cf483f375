/*
 * Looks up the data browser window's title, tooltip and open-action label from the package
 * resource bundle through NbBundle, using each method's name as the key.
 */
package com.melsatix.databrowser.ui.windows;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_PB_DataBrowserGenericAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_PB_DataBrowserGenericAction");
    }

    static String CTL_PB_DataBrowserGenericTopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_PB_DataBrowserGenericTopComponent");
    }

    static String HINT_PB_DataBrowserGenericTopComponent() {
        return NbBundle.getMessage(Bundle.class, "HINT_PB_DataBrowserGenericTopComponent");
    }

    private Bundle() {
    }
}
