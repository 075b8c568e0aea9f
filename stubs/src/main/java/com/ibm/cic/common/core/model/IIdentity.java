// Stand-in for the installer host's API: the identity of an offering or fix.
package com.ibm.cic.common.core.model;

public interface IIdentity {
	String getId();
}
