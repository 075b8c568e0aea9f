package com.ibm.edge.locationcheckCP;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

public class checkCP implements ISelectionExpression {
    public static final String PLUGIN_ID = "com.ibm.edge.locationcheckCP";
    private final String S_DISABLE_lOCATION_CHECK = "was.install.disable.locationcheck"; //$NON-NLS-1$

    /*
     * (non-Javadoc)
     * @see com.ibm.cic.common.core.model.ISelectionExpression#evaluate(com.ibm.cic.common.core.model.ISelectionExpression.EvaluationContext)
     */
    public IStatus evaluate(EvaluationContext context) {

        Logger.getGlobalLogger().debug("CP Location Check enter");
        IStatus status = Status.OK_STATUS;

   	// Checked first, so setting the property to true skips every other check and always returns
   	// OK.
   	if (skipChecking())
		return status;

        IAdaptable adaptable = (IAdaptable) context;
        IAgentJob job = adaptable.getAdapter(IAgentJob.class);
	job.getOffering();
        
	// Windows always passes, whatever the job type or path.
	if(Platform.OS_WIN32.equals(Platform.getOS())) {
	
		 Logger.getGlobalLogger().debug("Platform is Windows, so skip it");
		 return status;
	}

        // Only installs are checked; any other job type passes.
        if (!job.isInstall()) {
            Logger.getGlobalLogger().debug("Not an Install");
            return status;
        }

        // Get the Target Information for the requested Job
		IProfile jobProfile = job.getAssociatedProfile();
		// A missing profile or install location passes rather than failing.
		if (jobProfile == null) {
			Logger.getGlobalLogger().debug(
					"jobProfile is " + jobProfile);
			// Target information not found
			return status;
		}

		String installPath = jobProfile.getInstallLocation();
		if (installPath == null) 
		{
			Logger.getGlobalLogger().debug(
					"installPath is " + installPath);
			return status;
		}
		
	
			//the location of a installation should be verified only for product.
			if (jobProfile.getProfileKind().equals("product")) {
				Logger.getGlobalLogger().info("The profile is PRODUCT type, So will check the install location");
	
	            //installation path should be /opt/ibm/edge/cp
	            //otherwise path is not right
	        
	            if (!installPath.equals("/opt/ibm/edge/cp")) {
	            	Logger.getGlobalLogger().debug("Path should not be changed");
	                // Only a product-kind profile at another path yields ERROR; every other path
	                // returns OK.
	                return new Status(IStatus.ERROR, PLUGIN_ID,
	                    -1, Messages.User_not_Allowed_to_change_Path, null);
	            }

	       
		}
        Logger.getGlobalLogger().debug("CP Location Check leaving");
        return status;
    }
    
    
    
    /**
	 * Checks the system property to see if the checking should be skipped.
	 * 
	 * @return boolean true if the checking should be skipped.
	 */
	private boolean skipChecking() {
		Logger.getGlobalLogger().debug(getClass().getName() + " - skipChecking()"); //$NON-NLS-1$
		// was.install.disable.locationcheck is a JVM property
		String temp = System.getProperty(S_DISABLE_lOCATION_CHECK);
		// Only "true", in any letter case, gives true; an unset property gives false.
		boolean retval = Boolean.valueOf(temp);
		Logger.getGlobalLogger().debug(
				"System.getProperty(\"" + S_DISABLE_lOCATION_CHECK + "\"): "
						+ temp + " = " + retval); //$NON-NLS-1$
		return retval;
	}

}
