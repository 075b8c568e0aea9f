/*
 * Reports whether the host is HP-UX on PA-RISC as an installer selection expression, returning OK
 * only when CicCommonSettings.isHpux and CheckOSUtils.isHpuxPaRISCOS both hold, and a WARNING
 * status with no message otherwise.
 */
package com.ibm.edge.check.os;

import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.preferences.CicCommonSettings;
import com.ibm.cic.common.logging.Logger;
import com.ibm.edge.check.os.utils.CheckOSUtils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class IsHpuxPaRISC implements ISelectionExpression {

	private static IStatus return_value = null;

	/* (non-Javadoc)
	 * @see com.ibm.cic.common.core.model.ISelectionExpression#evaluate(com.ibm.cic.common.core.model.ISelectionExpression.EvaluationContext)
	 */
	@Override
	public IStatus evaluate(EvaluationContext context) {
		// The static field caches the first answer, so every instance of this class returns it
		// afterwards without checking again or logging again.
		if (return_value == null) {
			if (CicCommonSettings.isHpux() && CheckOSUtils.isHpuxPaRISCOS()) {
				return_value = Status.OK_STATUS;
				Logger.getGlobalLogger().info(Messages.IsHpuxPaRISC);
			} else {
				return_value = new Status(IStatus.WARNING, "com.ibm.edge.check.os.messages", -1, null, null);
			}
		}

		return return_value;
	}
}
