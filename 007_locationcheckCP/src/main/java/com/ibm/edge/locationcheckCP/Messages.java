/*
 * Loads localized message strings into static fields from a resource bundle when the class is
 * first used.
 */
package com.ibm.edge.locationcheckCP;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

  private static final String BUNDLE_NAME = "com.ibm.edge.locationcheckCP.messages";//$NON-NLS-1$

  /**
   * NLS fills this from the bundle key with the same name.
   */
  public static String User_not_Allowed_to_change_Path;

  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  private Messages() {
  }
}
