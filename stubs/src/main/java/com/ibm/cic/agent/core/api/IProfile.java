// Stand-in for the installer host's API: a profile (an install location and its data).
package com.ibm.cic.agent.core.api;

public interface IProfile {
	String getProfileId();

	String getInstallLocation();

	String getProfileKind();

	String getOfferingUserData(String key, String offeringId);

	void setOfferingUserData(String key, String value, String offeringId);
}
