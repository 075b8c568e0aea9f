package com.ibm.edge.check.os;

import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;
import com.ibm.edge.check.os.utils.CheckOSUtils;

import java.util.HashMap;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * check if the platform is Linux PPC64 little endian
 *
 */

public class IsLinuxPPC64Le implements ISelectionExpression {

	private static IStatus return_value = null;
	/**
	 * Shared across instances. Entries are looked up by profile and offering.
	 */
	private static HashMap<String, IStatus> returnValueMap = new HashMap<String,IStatus>();

	/* (non-Javadoc)
	 * @see com.ibm.cic.common.core.model.ISelectionExpression#evaluate(com.ibm.cic.common.core.model.ISelectionExpression.EvaluationContext)
	 */
	@Override
	public IStatus evaluate(EvaluationContext context) {

		//determine if this platform is to be overridden  (testing)
		String platformOp = System.getProperty("was.install.os.override", ""); //$NON-NLS-1$ //$NON-NLS-2$
		//if running within a test to force this platform
		if (platformOp.equals("linux.ppc.64.le")) {
			return_value = Status.OK_STATUS;
			Logger.getGlobalLogger().info("EWAS9999: Platform Override for: " + this.getClass().getName() + " Value = " + platformOp); //$NON-NLS-1$ //$NON-NLS-2$

			// if requested to use different platform during this test
		} else if (platformOp.length() != 0) {
			return_value = new Status(IStatus.WARNING, "com.ibm.edge.check.os.messages", -1, null, null);
			Logger.getGlobalLogger().info("EWAS9999: Platform Override - Force null for: " + this.getClass().getName() + " Value = " + platformOp); //$NON-NLS-1$ //$NON-NLS-2$

			//else normal check for PPC64LE
		} else {
			Logger.getGlobalLogger().debug(this.getClass().getName() + " - entering"); //$NON-NLS-1$
			// For profile id "p1" and offering id "o1" the key is "p1:o1".
			String key = CheckOSUtils.getProfile(context).getProfileId() + ":" + CheckOSUtils.getOfferingId(context); //$NON-NLS-1$
			Logger.getGlobalLogger().debug(this.getClass().getName() + " - profileOffering key: " + key ); //$NON-NLS-1$
			return_value = returnValueMap.get(key);

			if (return_value == null) {
				// Only the little-endian PPC64 check is consulted. There is no separate generic
				// Linux check, unlike the other PPC classes.
				if (!CheckOSUtils.isLinuxPPC64bitOSLe()) {
					return_value = new Status(IStatus.WARNING, "com.ibm.edge.check.os.messages", -1, null, null);
				} else {
					Logger.getGlobalLogger().info(Messages.IsLinuxPPC64Le);
					return_value = Status.OK_STATUS;
				}
			}

		}
		return return_value;
	}
}
