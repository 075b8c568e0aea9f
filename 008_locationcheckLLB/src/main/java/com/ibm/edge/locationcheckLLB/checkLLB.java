package com.ibm.edge.locationcheckLLB;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

/**
 * This checks that the user didn't change the install path on non-Windows
 * platforms.
 * 
 * This implements ISelectionExpression.
 */

public class checkLLB implements ISelectionExpression {

	public static final String PLUGIN_ID = "com.ibm.edge.locationcheckLLB"; //$NON-NLS-1$
	/**
	 * Setting this system property to true makes evaluate return OK without any checks.
	 */
	private final String S_DISABLE_lOCATION_CHECK = "was.install.disable.locationcheck";

	/**
	 * Main function. The implementation of the evaluate(EvaluationContext
	 * context) method in the interface ISelectionExpression. The context
	 * parameter has an adapted object IAgentJob.
	 */
	public IStatus evaluate(EvaluationContext context) 
    {
    	// Set up for early return
        Logger.getGlobalLogger().debug("LLB Location Check enter"); //$NON-NLS-1$
        // Every exit except the changed-path error returns this OK status.
        IStatus status = Status.OK_STATUS;

        // Shortcut around here based on a system property.
        if (this.skipChecking()) return status;
		
        // The context is cast without a check, so it must be IAdaptable and adapt to IAgentJob; a
        // null adapter fails on the next line.
        IAgentJob job = ((IAdaptable) context).getAdapter(IAgentJob.class);
        job.getOffering();

        // Make sure it is not Windows system.
        String os = Platform.getOS();
        // Windows returns OK for any path, ahead of the install and profile checks.
        if (Platform.OS_WIN32.equals(os)) {
        	Logger.getGlobalLogger().debug("Platform is Windows, so skip it"); //$NON-NLS-1$
        	return status;
        }
        if (!job.isInstall()) {
        	Logger.getGlobalLogger().debug("Not an Install"); //$NON-NLS-1$
        	return status;
        }
        
        IProfile profile = job.getAssociatedProfile();
        // Without a profile or install location there is nothing to compare, so the job passes.
        if (profile == null) {
			Logger.getGlobalLogger().debug("jobProfile is "+profile); //$NON-NLS-1$
        	return status;
        }

        String installPath = profile.getInstallLocation();
        if (installPath == null) {
			Logger.getGlobalLogger().debug("installPath is "+installPath); //$NON-NLS-1$
        	return status;
        }

        // Only care about product type profile, check path.
        if (profile.getProfileKind().equals("product"))
        {
			Logger.getGlobalLogger().info("The profile is PRODUCT type, So will check the install location"); //$NON-NLS-1$
        	// If it is not the initial installed location '/opt/ibm/edge/lb',
        	if (!installPath.equals("/opt/ibm/edge/lb")) {//$NON-NLS-1$
				Logger.getGlobalLogger().debug("Path should not be changed"); //$NON-NLS-1$
				// This is an exact string match, so a trailing slash or another spelling of the
				// same directory also gets this error.
				return new Status(IStatus.ERROR,PLUGIN_ID, -1, Messages.User_not_Allowed_to_change_Path, null);
        	}
        }
		Logger.getGlobalLogger().debug("LLB Location Check leaving"); //$NON-NLS-1$
		return status;
	}

	// boolean that decides if this plug-in will be skipped or not.
    /**
	 * Implement this to externalize checking the valid environment.
	 * 
	 * @return boolean True will cause checking to be skipped altogether (and
	 *         return OK status when called) when set True. This allows checking
	 *         to be dynamically switched via a system property. The return is
	 *         used in an if statement in the 'evaluate' method.
	 */
    @SuppressWarnings("restriction")
    private boolean skipChecking()
    {
    	Logger.getGlobalLogger().debug( this.getClass().getName() + " - skipChecking()" );

    	boolean skipChecking = false;

        String prop = System.getProperty(this.S_DISABLE_lOCATION_CHECK);
        // Only "true", in any letter case, skips the check; values such as "yes" or "1" count as
        // false.
        boolean skipChecking_property = Boolean.valueOf(prop);      // Note: the parameter 'null' is handled as 'false'.

        Logger.getGlobalLogger().debug( "System.getProperty(\"" + this.S_DISABLE_lOCATION_CHECK + "\"): " + prop + " = " + skipChecking_property );

        skipChecking = skipChecking_property;

		return skipChecking;
	}

}// end of class
