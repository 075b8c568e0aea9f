// Stand-in for the installer host's API: an offering or a fix.
package com.ibm.cic.common.core.model;

public interface IOfferingOrFix {
	IIdentity getIdentity();
}
