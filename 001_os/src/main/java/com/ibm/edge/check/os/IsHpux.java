/*
 * Matches HP-UX on any architecture via CicCommonSettings.isHpux(), or when
 * was.install.os.override starts with "hpux"; a match returns OK, otherwise WARNING.
 */
package com.ibm.edge.check.os;

import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.preferences.CicCommonSettings;
import com.ibm.cic.common.logging.Logger;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class IsHpux implements ISelectionExpression
{
	private static IStatus return_value = null;

	public IStatus evaluate( EvaluationContext context )
	{
		String override = System.getProperty ( "was.install.os.override", "" );
		// Prefix test, so "hpux.ia64" and any other value starting with "hpux" match; the override
		// also replaces the cached status.
		if ( override.startsWith ( "hpux" ) )
		{
			return_value = Status.OK_STATUS;
			Logger.getGlobalLogger().info("EWAS9999: Platform Override for: " + getClass().getName() + " Value = " + override );
		}

		else if( return_value == null )
		{
			if ( ! CicCommonSettings.isHpux() )
				{
				return_value = new Status(IStatus.WARNING, "com.ibm.edge.check.os.messages", -1, null, null );
				}
			else
				{
				return_value = Status.OK_STATUS;
				Logger.getGlobalLogger().info( Messages.IsHpux );
				}
		}
		
		return return_value;
	}
}
