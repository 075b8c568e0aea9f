/*
 * Loads localized message text from the messages resource bundle into static String fields using
 * the Eclipse NLS mechanism.
 */
package com.ibm.edge.locationcheck;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.edge.locationcheck.messages"; //$NON-NLS-1$
	public static String User_not_Allowed_to_change_Path;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
