/*
 * Matches AIX, either when the was.install.os.override system property starts with "aix" or when
 * CicCommonSettings.isAix() is true; a match returns OK, otherwise WARNING.
 */
package com.ibm.edge.check.os;

import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.preferences.CicCommonSettings;
import com.ibm.cic.common.logging.Logger;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class IsAix implements ISelectionExpression
{
	private static IStatus return_value = null;

	public IStatus evaluate( EvaluationContext context )
	{
		// The property is read on every call, before the cache; an override also overwrites the
		// cached status with OK for later calls.
		String override = System.getProperty ( "was.install.os.override", "" );
		if ( override.startsWith ( "aix" ) )
		{
			return_value = Status.OK_STATUS;
			Logger.getGlobalLogger().info("EWAS9999: Platform Override for: " + getClass().getName() + " Value = " + override );
		}
		else
		{
			if ( return_value == null )
			{
				if ( ! CicCommonSettings.isAix() )
				{
					return_value = new Status( IStatus.WARNING, "com.ibm.edge.check.os.messages", -1, null, null );
				}
				else
				{
					return_value = Status.OK_STATUS;
					Logger.getGlobalLogger().info( Messages.IsAix );
				}
			}
		}

		return return_value;
	}
}
