/*
 * Loads the running-process error text from the messages bundle into running_process_message when
 * the class initializes.
 */
package com.ibm.edge.detect.running.process;

import org.eclipse.osgi.util.NLS;

/**
 * Externalized Messages. 
 *
 */
public class Messages extends NLS {

    private static final String BUNDLE_NAME = "com.ibm.edge.detect.running.process.messages"; //$NON-NLS-1$
    

    public static String running_process_message;   

    static {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    };
}
