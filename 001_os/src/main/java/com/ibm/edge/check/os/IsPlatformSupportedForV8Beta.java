/*
 * Rejects the two platforms this offering's V8 beta does not support. It asks IsLinuxS39064 first,
 * then IsHpuxPaRISC. If either is OK it returns an ERROR naming the offering and platform; for any
 * other platform it returns OK.
 */
package com.ibm.edge.check.os;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.common.core.model.ISelectionExpression;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

@SuppressWarnings("restriction")
public class IsPlatformSupportedForV8Beta implements ISelectionExpression
{

	@Override
	public IStatus evaluate(EvaluationContext context)
	{
  	String platformName = "";
		if ((new IsLinuxS39064().evaluate(context).isOK()))
		{
  		platformName = Messages.PlatformLinuxS39064;
  	}
		else if ((new IsHpuxPaRISC().evaluate(context).isOK()))
		{
   		platformName = Messages.PlatformHPUXParisc;
    }
  	else
		{
			// The early return means the agent job is only looked up on the two rejected
			// platforms.
			return Status.OK_STATUS;
  	}
	  // The context must also be IAdaptable; the offering name comes from its IAgentJob adapter.
	  IAgentJob agentJob = ((IAdaptable) context).getAdapter(IAgentJob.class);
		// Bind arguments are {0} offering name, {1} platform label, {2} text listing supported
		// platforms, in that order.
		String[] bindlist = {agentJob.getOffering().getName(),
	                      platformName, 
	                      Messages.PlatformSupportedV8Beta};
    return new Status(IStatus.ERROR, "com.ibm.edge.check.os.messages", -1, Messages.bind(Messages.PlatformNotSupportedV8Beta, bindlist), null);
	}

}
