/*
 * Blocks installs on Linux S390, 32 or 64 bit, by returning an ERROR status whose message names
 * the offering, the matched variant and the supported platforms. Any other platform gets OK. The
 * 32-bit check runs first, so the 64-bit check only runs when it fails.
 */
package com.ibm.edge.check.os;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.common.core.model.ISelectionExpression;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class BlockOnPlatformLinuxS390 implements ISelectionExpression
    {
    public IStatus evaluate(EvaluationContext context)
        {
        String sOSName = ""; 	

		IsLinuxS39032 checkFor32bit = new IsLinuxS39032();
		IStatus checkIT32bit = checkFor32bit.evaluate(context);

		if (checkIT32bit.isOK())
			{
			sOSName = Messages.PlatformLinuxS390;
			}

		else
			{
			IsLinuxS39064 checkFor64bit = new IsLinuxS39064();
			IStatus checkIT64bit = checkFor64bit.evaluate(context);

			if (checkIT64bit.isOK())
				{
				sOSName = Messages.PlatformLinuxS39064;
			    }

			else
				{
				return Status.OK_STATUS;
				}
			}

		// If we are here then the platform is not supported for the 
		// install so return an error status with a dynamic message
		IAgentJob agentJob = ((IAdaptable)context).getAdapter(IAgentJob.class);
		// The context must adapt to an IAgentJob that has an offering; the offering name fills the
		// first slot of the message.
		String offeringName = agentJob.getOffering().getName();

		// Slot order follows the bound message: offering name, then platform label, then the
		// ExceptLinuxS390 supported-platform text.
		String[] values = new String[]{offeringName, sOSName, Messages.PlatformSupportedForWebSphereSoftwareExceptLinuxS390};
		
		return new Status(IStatus.ERROR, "com.ibm.edge.check.os.messages", -1, Messages.bind(Messages.PlatformNotSupportedForWebSphereSoftware, values), null);
        }
   }
