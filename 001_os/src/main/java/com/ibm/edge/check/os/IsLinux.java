package com.ibm.edge.check.os;

import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.preferences.CicCommonSettings;
import com.ibm.cic.common.logging.Logger;
import com.ibm.edge.check.os.utils.CheckOSUtils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * check if the platform Linux platform
 *
 */

public class IsLinux implements ISelectionExpression {

	/**
	 * Shared by all instances. The platform check sets it only once, but an override replaces it
	 * on every call.
	 */
	private static IStatus return_value = null;

	/* (non-Javadoc)
	 * @see com.ibm.cic.common.core.model.ISelectionExpression#evaluate(com.ibm.cic.common.core.model.ISelectionExpression.EvaluationContext)
	 */
	@Override
	public IStatus evaluate(EvaluationContext context) {

		//EWAS test support: allow test to override which platform we think we are running
		String platformOp = System.getProperty("was.install.os.override","");
		// if request override for a linux
		if (platformOp.startsWith("linux")) {
			// This is a prefix match, so any override that starts with "linux", such as
			// "linux.x86.64", counts as Linux here.
			return_value = Status.OK_STATUS;
			Logger.getGlobalLogger().info("EWAS9999: Platform Override for: " + this.getClass().getName() + " Value = " + platformOp);
		} else if (platformOp.length()!=0) {
			// if requested override is not for this platform then force a warning status
			return_value = new Status(IStatus.WARNING, "com.ibm.edge.check.os.messages", -1, null, null);
			// Any other non-empty override forces a WARNING without running the real check.
			Logger.getGlobalLogger().info("EWAS9999: Platform Override - Force null for: " + this.getClass().getName() + " Value = " + platformOp);
		} else {
			if (return_value == null) {
				// OK if either the generic Linux check or the little-endian PPC64 check passes.
				// WARNING only when both fail.
				if (!CicCommonSettings.isLinux() && !CheckOSUtils.isLinuxPPC64bitOSLe()) {
					return_value = new Status(IStatus.WARNING, "com.ibm.edge.check.os.messages", -1, null, null);
				} else {
					return_value = Status.OK_STATUS;
					Logger.getGlobalLogger().info(Messages.IsLinux);
				}
			}
		}
		return return_value;
	}
}
