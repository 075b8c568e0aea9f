// Stand-in for the installer host's API: what is recorded about the paks installed at a location.
package com.ibm.ws.pak.core.utils;

public interface IPakUtils {
	/** The OS arch recorded for the first of the named paks that has one, else null. */
	String getOSArch(String installLocation, String[] pakNames);

	/** The names of the paks installed at the location under the payload id. */
	String[] getInstalledPakNamesForThisPayloadID(String installLocation, String payloadId);
}
