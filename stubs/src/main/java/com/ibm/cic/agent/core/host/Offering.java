// Stand-in for the installer host's own offering object.
package com.ibm.cic.agent.core.host;

import com.ibm.cic.common.core.model.IIdentity;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.utils.LinkedProperties;

public class Offering implements IOffering {
	private final String id, name;
	private final LinkedProperties properties = new LinkedProperties();

	public Offering(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public IIdentity getIdentity() {
		return () -> id;
	}

	public String getName() {
		return name;
	}

	public LinkedProperties getProperties() {
		return properties;
	}
}
