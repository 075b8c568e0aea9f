package com.ibm.edge.check.os;

import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.preferences.CicCommonSettings;
import com.ibm.cic.common.logging.Logger;
import com.ibm.edge.check.os.utils.CheckOSUtils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Prerequisite check. On Windows without the Visual C++ 2008 package it returns an ERROR with a
 * message, where the platform checks return a WARNING with no message.
 */
public class IsMSVC2008PackageInstalled implements ISelectionExpression { 

	 /**
	  * Cached per instance, not statically. After the first call, a change to the system property
	  * has no effect on that instance.
	  */
	 private IStatus return_value = null;
	 private final String DISABLE_PREREQ_CHECKING = "disableMSVC2008PackageChecking";
	 
	public IStatus evaluate(EvaluationContext context) {
		Logger.getGlobalLogger().debug(this.getClass().getName() + " - evaluate()"); //$NON-NLS-1$
			if (return_value == null) {
				if (skipPrereqChecking()) { // if user chose to disable checking, return OK_STATUS 
					Logger.getGlobalLogger().debug("Installation is running with operating system prerequisite check disabled"); //$NON-NLS-1$
					return_value = Status.OK_STATUS;
				} else {
					// Non-Windows platforms always pass this check.
					if (CicCommonSettings.isWindows() && (!CheckOSUtils.IsMSVC2008PackageInstalled())) {
						return_value = new Status(IStatus.ERROR, "com.ibm.edge.check.os", 0, Messages.microsoft_visual_c_2008_package_is_not_installed, null);
					} else {
						return_value = Status.OK_STATUS;
						Logger.getGlobalLogger().debug("Microsoft Visual C++ 2008 Redistributable Package is installed."); //$NON-NLS-1$
					}
			}
		}
		return return_value;
		
	}
	
	// return 'true' if we want to skip prereq checking.
	// otherwise, return 'false'
	private boolean skipPrereqChecking() {
		Logger.getGlobalLogger().debug(this.getClass().getName() + " - skipPrereqChecking()"); //$NON-NLS-1$
		boolean returnValue = false;
		// skip checking will be enabled if the system property, "disableMSVC2008PackageChecking", 
		// is set to true.
		String propValue = System.getProperty(DISABLE_PREREQ_CHECKING);
		// Boolean.valueOf is true only for "true", ignoring case. An unset property gives null and
		// therefore false.
		returnValue = Boolean.valueOf(propValue);
		Logger.getGlobalLogger().debug(DISABLE_PREREQ_CHECKING + " : " + returnValue); //$NON-NLS-1$
		return returnValue;
	}
}
