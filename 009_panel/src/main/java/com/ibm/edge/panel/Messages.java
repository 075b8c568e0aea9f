/*
 * Holds the panel's localized strings. The static block has NLS fill each public field from the
 * bundle entry of the same name when the class loads.
 */
package com.ibm.edge.panel;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    /**
     * Base name of the properties bundle that is searched.
     */
    private static final String BUNDLE_NAME = "com.ibm.edge.panel.messages"; //$NON-NLS-1$

    public static String imageSelection_title;
    public static String imageSelection_description;
    public static String imageSelection_label;
    public static String imageSelection_button31bit;
    public static String imageSelection_button32bit;
    public static String imageSelection_button64bit;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

}
