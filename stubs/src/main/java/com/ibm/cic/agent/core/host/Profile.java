// Stand-in for the installer host's own profile object.
package com.ibm.cic.agent.core.host;

import com.ibm.cic.agent.core.api.IProfile;

import java.util.HashMap;
import java.util.Map;

public class Profile implements IProfile {
	private final String id, installLocation, kind;
	private final Map<String, String> offeringUserData = new HashMap<String, String>();

	public Profile(String id, String installLocation, String kind) {
		this.id = id;
		this.installLocation = installLocation;
		this.kind = kind;
	}

	public String getProfileId() {
		return id;
	}

	public String getInstallLocation() {
		return installLocation;
	}

	public String getProfileKind() {
		return kind;
	}

	public String getOfferingUserData(String key, String offeringId) {
		return offeringUserData.get(offeringId + '\n' + key);
	}

	public void setOfferingUserData(String key, String value, String offeringId) {
		offeringUserData.put(offeringId + '\n' + key, value);
	}
}
