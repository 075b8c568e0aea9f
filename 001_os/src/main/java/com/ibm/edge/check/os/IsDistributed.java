/*
 * Reports whether CheckOSUtils classifies the host as distributed, returning OK with an info log
 * or a WARNING status.
 */
package com.ibm.edge.check.os;

import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;
import com.ibm.edge.check.os.utils.CheckOSUtils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class IsDistributed implements ISelectionExpression
{
	private static IStatus return_value = null;

	public IStatus evaluate( EvaluationContext context )
	{
		// Decided once per class load; the static status is then returned to every caller whatever
		// the context.
		if ( return_value == null )
		{
			if ( ! CheckOSUtils.isDistributed() ) 
			{
				return_value = new Status(IStatus.WARNING, "com.ibm.edge.check.os.messages", -1, null, null );
			}
			else
			{
				return_value = Status.OK_STATUS;
				Logger.getGlobalLogger().info( Messages.IsDistributed );
			}
		}
		return return_value;
	}
}
