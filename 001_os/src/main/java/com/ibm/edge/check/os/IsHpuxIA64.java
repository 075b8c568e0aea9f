/*
 * Matches HP-UX on Itanium. It returns OK when was.install.os.override equals "hpux.ia64", or when
 * the host is HP-UX and CheckOSUtils does not report PA-RISC; otherwise it returns WARNING.
 */
package com.ibm.edge.check.os;

import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.preferences.CicCommonSettings;
import com.ibm.cic.common.logging.Logger;
import com.ibm.edge.check.os.utils.CheckOSUtils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class IsHpuxIA64 implements ISelectionExpression
{
	private static IStatus return_value = null;

	public IStatus evaluate( EvaluationContext context )
	{
		String override = System.getProperty ( "was.install.os.override", "" );
		if ( override.equals ( "hpux.ia64" ) )
		{
			return_value = Status.OK_STATUS;
			Logger.getGlobalLogger().info("EWAS9999: Platform Override for: " + getClass().getName() + " Value = " + override );
		}

		else if ( return_value == null )
		{
			// HP-UX that is not PA-RISC is taken as IA64; the decision is cached in the static
			// field for later calls.
			if ( ! CicCommonSettings.isHpux() || CheckOSUtils.isHpuxPaRISCOS() )
				{
				return_value = new Status(IStatus.WARNING, "com.ibm.edge.check.os.messages", -1, null, null );
				}
			else
				{
				return_value = Status.OK_STATUS;
				Logger.getGlobalLogger().info( Messages.IsHpuxIA64 );
				}
		}
		
		return return_value;
	}
}
