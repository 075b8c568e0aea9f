// Stand-in for the installer host's own agent object.
package com.ibm.cic.agent.core.host;

import com.ibm.cic.agent.core.api.IAgent;

public class Agent implements IAgent {
	private final boolean checkingPrerequisites;

	public Agent(boolean checkingPrerequisites) {
		this.checkingPrerequisites = checkingPrerequisites;
	}

	public boolean isCheckingPrerequisites() {
		return checkingPrerequisites;
	}
}
