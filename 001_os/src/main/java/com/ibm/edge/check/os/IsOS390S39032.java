/*
 * Reports whether the host is OS390 S39032 as an installer selection expression, returning OK when
 * CheckOSUtils.IsOS390S39032 holds and a WARNING status with no message otherwise.
 */
package com.ibm.edge.check.os;

import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;
import com.ibm.edge.check.os.utils.CheckOSUtils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class IsOS390S39032 implements ISelectionExpression {

	private static IStatus return_value = null;

	/* (non-Javadoc)
	 * @see com.ibm.cic.common.core.model.ISelectionExpression#evaluate(com.ibm.cic.common.core.model.ISelectionExpression.EvaluationContext)
	 */
	@Override
	public IStatus evaluate(EvaluationContext context) {

		// The answer is computed once and shared through the static field, so later calls skip the
		// check and the info log.
		if (return_value == null) {

			if (!CheckOSUtils.IsOS390S39032()) {
				return_value = new Status(IStatus.WARNING, "com.ibm.edge.check.os.messages", -1, null, null);
			} else {
				return_value = Status.OK_STATUS;
				Logger.getGlobalLogger().info(Messages.IsOS390S39032);
			}
		}

		return return_value;
	}
}
