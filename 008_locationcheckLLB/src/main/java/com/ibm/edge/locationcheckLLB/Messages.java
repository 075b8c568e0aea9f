/*
 * Fills the public static string fields from the messages resource bundle when the class first
 * loads.
 */
package com.ibm.edge.locationcheckLLB;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.edge.locationcheckLLB.messages"; //$NON-NLS-1$    
	
	/**
	 * NLS sets this from the bundle key with exactly this field name.
	 */
	public static String User_not_Allowed_to_change_Path;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
