/*
 * Matches AIX PPC 32-bit only through the was.install.os.override property equal to "aix.ppc.32";
 * without it the result is always WARNING.
 */
package com.ibm.edge.check.os;

import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;
import com.ibm.edge.check.os.utils.CheckOSUtils;

import java.util.HashMap;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class IsAixPPC32 implements ISelectionExpression
{
	private static IStatus return_value = null;
	/**
	 * Caches one status per profile and offering, keyed as profile id, colon, offering id, e.g.
	 * "p1:o1".
	 */
	private static HashMap<String, IStatus> returnValueMap = new HashMap<String, IStatus>();


	public IStatus evaluate( EvaluationContext context )
	{
		String override = System.getProperty ( "was.install.os.override", "" );
		if ( override.equals ( "aix.ppc.32" ) )
		{
			return_value = Status.OK_STATUS;
			Logger.getGlobalLogger().info("EWAS9999: Platform Override for: " + getClass().getName() + " Value = " + override );
		}
		else
		{
			Logger.getGlobalLogger().debug(getClass().getName() + " - entering");
			
			// The context must supply a profile through CheckOSUtils; the offering id part comes
			// from CheckOSUtils.getOfferingId.
			String profileOfferingId = CheckOSUtils.getProfile(context).getProfileId() + ":" + CheckOSUtils.getOfferingId(context);
			Logger.getGlobalLogger().debug(getClass().getName() + " - profileOffering key: " + profileOfferingId);
			return_value = returnValueMap.get(profileOfferingId);
			if(return_value == null)
				{
				// without an override this platform is never matched
				return_value = new Status( IStatus.WARNING, "com.ibm.edge.check.os.messages", -1, null, null );

				// Stores the warning so later calls with the same key reuse the same Status
				// instance.
				returnValueMap.put(profileOfferingId, return_value);				
				}
		}

		return return_value;
	}
}
