package com.ibm.edge.check.os;

import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.preferences.CicCommonSettings;
import com.ibm.cic.common.logging.Logger;
import com.ibm.edge.check.os.utils.CheckOSUtils;

import java.util.HashMap;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * check if the platform is Linux PPC32
 *
 */

public class IsLinuxPPC32 implements ISelectionExpression {

	/**
	 * Holds only the latest result. The per-key map below is what carries results from one call to
	 * the next.
	 */
	private static IStatus return_value = null;
	/**
	 * Results cached by profile and offering, shared across instances and never cleared.
	 */
	private static HashMap<String, IStatus> returnValueMap = new HashMap<String,IStatus>();


	/* (non-Javadoc)
	 * @see com.ibm.cic.common.core.model.ISelectionExpression#evaluate(com.ibm.cic.common.core.model.ISelectionExpression.EvaluationContext)
	 */
	@Override
	public IStatus evaluate(EvaluationContext context) {

		//determine if this platform is to be overridden  (testing)
		String platformOp = System.getProperty("was.install.os.override", "");
		//if running within a test to force this platform
		if (platformOp.equals("linux.ppc.32")) {

			// The override must match exactly. Unlike IsLinux, a prefix such as "linux.ppc" does
			// not select this platform.
			return_value = Status.OK_STATUS;
			Logger.getGlobalLogger().info("EWAS9999: Platform Override for: " + this.getClass().getName() + " Value = " + platformOp); //$NON-NLS-1$ //$NON-NLS-2$

			// if requested to use different platform during this test
		} else if (platformOp.length() != 0) {
			return_value = new Status(IStatus.WARNING, "com.ibm.edge.check.os.messages", -1, null, null);
			Logger.getGlobalLogger().info("EWAS9999: Platform Override - Force null for: " + this.getClass().getName() + " Value = " + platformOp); //$NON-NLS-1$ //$NON-NLS-2$

			//else normal check for PPC32
		} else {
			Logger.getGlobalLogger().debug(this.getClass().getName() + " - entering");
			// For profile id "p1" and offering id "o1" the key is "p1:o1".
			String key = CheckOSUtils.getProfile(context).getProfileId() + ":" + CheckOSUtils.getOfferingId(context);
			Logger.getGlobalLogger().debug(this.getClass().getName() + " - profileOffering key: " + key );
			return_value = returnValueMap.get(key);

			if (return_value == null) {
				// Both the generic Linux check and the 32-bit PPC check must pass.
				if (CicCommonSettings.isLinux() && CheckOSUtils.isLinuxPPC32bitOS()) {
					Logger.getGlobalLogger().info(Messages.IsLinuxPPC32);
					return_value = Status.OK_STATUS;
				} else {
					return_value = new Status(IStatus.WARNING, "com.ibm.edge.check.os.messages", -1, null, null);
				}
				// A WARNING is cached as well, so a failed check is not run again for the same
				// key.
				returnValueMap.put(key, return_value);
			}
		}
		return return_value;
	}
}
