// Stand-in for the installer host's API: one job (an offering on a profile) of an install.
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IOffering;

public interface IAgentJob {
	IOffering getOffering();

	IProfile getAssociatedProfile();

	boolean isInstall();

	boolean isUpdate();

	boolean isModify();

	boolean isUninstall();

	boolean isRollback();
}
