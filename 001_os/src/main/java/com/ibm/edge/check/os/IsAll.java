/*
 * Matches every platform: evaluate ignores its context and always returns the shared OK status.
 */
package com.ibm.edge.check.os;

import com.ibm.cic.common.core.model.ISelectionExpression;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class IsAll implements ISelectionExpression
{
 
	public IStatus evaluate( EvaluationContext context )
	{
		return Status.OK_STATUS;
	}
}
