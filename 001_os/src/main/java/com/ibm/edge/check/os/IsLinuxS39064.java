/*
 * Answers an installer selection expression with OK or WARNING for the Linux S39064 platform. The
 * was.install.os.override system property is checked first: linux.os390.64 forces OK, any other
 * non-empty value forces WARNING, and both results bypass the cache. With no override,
 * CicCommonSettings.isLinux and CheckOSUtils.isLinuxS39064bitOS are evaluated once per profile and
 * offering pair, and the result is kept in a static map.
 */
package com.ibm.edge.check.os;

import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.preferences.CicCommonSettings;
import com.ibm.cic.common.logging.Logger;
import com.ibm.edge.check.os.utils.CheckOSUtils;

import java.util.HashMap;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class IsLinuxS39064 implements ISelectionExpression {

	private static IStatus return_value = null;
	private static HashMap<String, IStatus> returnValueMap = new HashMap<String,IStatus>();
	@Override
	public IStatus evaluate(EvaluationContext context) {

		//determine if this platform is to be overridden  (testing)
		String platformOp = System.getProperty("was.install.os.override", "");
		//if running within a test to force this platform
		if (platformOp.equals("linux.os390.64")) {
			return_value = Status.OK_STATUS;
			Logger.getGlobalLogger().info("EWAS9999: Platform Override for: " + this.getClass().getName() + " Value = " + platformOp); //$NON-NLS-1$ //$NON-NLS-2$

			// if requested to use different platform during this test
		} else if (platformOp.length() != 0) {
			return_value = new Status(IStatus.WARNING, "com.ibm.edge.check.os.messages", -1, null, null);
			Logger.getGlobalLogger().info("EWAS9999: Platform Override - Force null for: " + this.getClass().getName() + " Value = " + platformOp); //$NON-NLS-1$ //$NON-NLS-2$

			//else normal check for S390-R3-64
		} else {
			Logger.getGlobalLogger().debug(this.getClass().getName() + " - entering");
			String key = CheckOSUtils.getProfile(context).getProfileId() + ":" + CheckOSUtils.getOfferingId(context);
			Logger.getGlobalLogger().debug(this.getClass().getName() + " - profileOffering key: " + key );
			// Reuses the stored answer for this profile:offering key, for example p1:o1; a null
			// here means the pair has not been checked yet.
			return_value = returnValueMap.get(key);

			if (return_value == null) {
				if (CicCommonSettings.isLinux() && CheckOSUtils.isLinuxS39064bitOS()) {
					Logger.getGlobalLogger().info(Messages.IsLinuxS39064);
					return_value = Status.OK_STATUS;
				} else {
					return_value = new Status(IStatus.WARNING, "com.ibm.edge.check.os.messages", -1, null, null);
				}
				// The result is cached whether it passed or failed, so the next lookup for this
				// key skips both checks.
				returnValueMap.put(key, return_value);
			}
		}

		return return_value;
	}

}
