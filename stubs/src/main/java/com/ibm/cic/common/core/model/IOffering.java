// Stand-in for the installer host's API: an offering, with its name and properties.
package com.ibm.cic.common.core.model;

import com.ibm.cic.common.core.utils.LinkedProperties;

public interface IOffering extends IOfferingOrFix {
	String getName();

	LinkedProperties getProperties();
}
