package com.ibm.edge.check.os;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.common.core.model.ISelectionExpression;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Blocks installation on Solaris x86-64: evaluates to ERROR there and to OK elsewhere.
 */
public class BlockOnPlatformSolarisX8664 implements ISelectionExpression
    {
    public IStatus evaluate(EvaluationContext context)
        {
        String sOSName = ""; 	
		IsSolarisX8664 checkFor = new IsSolarisX8664();
		IStatus checkIT = checkFor.evaluate(context);

		if (checkIT.isOK())
			{
			sOSName = Messages.PlatformSolarisX8664;

			// If we are here then the platform is not supported for the 
			// install so return an error status with a dynamic message
			IAgentJob agentJob = ((IAdaptable)context).getAdapter(IAgentJob.class);
			String offeringName = agentJob.getOffering().getName();

			// Bound in order: offering name, detected platform, and the supported text that
			// excludes Solaris x86-64.
			String[] values = new String[]{offeringName, sOSName, Messages.PlatformSupportedForWebSphereSoftwareExceptSolarisX8664};
			
			return new Status(IStatus.ERROR, "com.ibm.edge.check.os.messages", -1, Messages.bind(Messages.PlatformNotSupportedForWebSphereSoftware, values), null);
			}

		return Status.OK_STATUS;
        }
    }
