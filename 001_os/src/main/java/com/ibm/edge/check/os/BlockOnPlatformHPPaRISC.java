package com.ibm.edge.check.os;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.common.core.model.ISelectionExpression;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Blocks installation on HP-UX PA-RISC: evaluates to ERROR there and to OK on every other
 * platform.
 */
public class BlockOnPlatformHPPaRISC implements ISelectionExpression
    {
    public IStatus evaluate(EvaluationContext context)
        {
        String sOSName = ""; 	
		IsHpuxPaRISC checkFor = new IsHpuxPaRISC();
		IStatus checkIT = checkFor.evaluate(context);

		if (checkIT.isOK())
			{
			sOSName = Messages.PlatformHPUXParisc;

			// If we are here then the platform is not supported for the 
			// install so return an error status with a dynamic message
			IAgentJob agentJob = ((IAdaptable)context).getAdapter(IAgentJob.class);
			String offeringName = agentJob.getOffering().getName();

			// Bound into the message in this order: offering name, detected platform, supported
			// platforms text.
			String[] values = new String[]{offeringName, sOSName, Messages.PlatformSupportedForWebSphereSoftware};
			
			return new Status(IStatus.ERROR, "com.ibm.edge.check.os.messages", -1, Messages.bind(Messages.PlatformNotSupportedForWebSphereSoftware, values), null);
			}

		return Status.OK_STATUS;
        }
    }
