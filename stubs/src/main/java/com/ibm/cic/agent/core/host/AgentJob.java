// Stand-in for the installer host's own job object.
package com.ibm.cic.agent.core.host;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IOffering;

public class AgentJob implements IAgentJob {
	public enum Kind { INSTALL, UPDATE, MODIFY, UNINSTALL, ROLLBACK }

	private final Kind kind;
	private final IOffering offering;
	private final IProfile profile;

	public AgentJob(Kind kind, IOffering offering, IProfile profile) {
		this.kind = kind;
		this.offering = offering;
		this.profile = profile;
	}

	public IOffering getOffering() {
		return offering;
	}

	public IProfile getAssociatedProfile() {
		return profile;
	}

	public boolean isInstall() {
		return kind == Kind.INSTALL;
	}

	public boolean isUpdate() {
		return kind == Kind.UPDATE;
	}

	public boolean isModify() {
		return kind == Kind.MODIFY;
	}

	public boolean isUninstall() {
		return kind == Kind.UNINSTALL;
	}

	public boolean isRollback() {
		return kind == Kind.ROLLBACK;
	}
}
