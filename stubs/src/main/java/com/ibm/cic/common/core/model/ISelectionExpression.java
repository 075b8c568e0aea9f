// Stand-in for the installer host's API: a selector the host evaluates during an install.
package com.ibm.cic.common.core.model;

import org.eclipse.core.runtime.IStatus;

public interface ISelectionExpression {

	/** What the host hands to a selector; the host's context also adapts to its job, profile and agent. */
	interface EvaluationContext {
	}

	IStatus evaluate(EvaluationContext context);
}
