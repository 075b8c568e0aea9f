// Stand-in for the installer host's API: the installer agent.
package com.ibm.cic.agent.core.api;

public interface IAgent {
	/** True while the host runs its prerequisite phase, before the install itself. */
	boolean isCheckingPrerequisites();
}
