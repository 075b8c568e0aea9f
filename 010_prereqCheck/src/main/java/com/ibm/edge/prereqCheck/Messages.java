/*
 * Fills each public static String field at class load from the bundle named BUNDLE_NAME, matching
 * field names to keys.
 */
package com.ibm.edge.prereqCheck;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.edge.prereqCheck.messages"; //$NON-NLS-1$
	public static String Already_exists_error;
	public static String ULB_name;
	public static String LLB_name;
	public static String CP_name;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
