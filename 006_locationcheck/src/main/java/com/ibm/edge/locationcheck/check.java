/*
 * Implements an installer selection expression that allows product-profile installs on non-Windows
 * platforms only at one fixed install location. The evaluate method runs a chain of early returns
 * that each give OK: on Windows, for non-install jobs, and when the profile or its install
 * location is null. Only a product-kind profile whose path differs from the fixed path reaches the
 * single ERROR result.
 */
package com.ibm.edge.locationcheck;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

public class check implements ISelectionExpression {

	public static final String PLUGIN_ID = "com.ibm.edge.locationcheck";
	
	
	public IStatus evaluate(EvaluationContext context) {
		Logger.getGlobalLogger().debug("Location Check enter");
		IStatus sucess_r = Status.OK_STATUS;
		// The context is cast to IAdaptable so the running agent job can be obtained as an
		// adapter.
		IAdaptable adaptable = (IAdaptable) context;
		IAgentJob job = adaptable.getAdapter(IAgentJob.class);
		job.getOffering();
		if(Platform.OS_WIN32.equals(Platform.getOS())) {
			Logger.getGlobalLogger().debug("Platform is Windows, so skip it");
			return sucess_r;
		}
		if(job.isInstall() == false) {
			Logger.getGlobalLogger().debug("Not an Install");
			return sucess_r;
		}
		IProfile jobProfile = job.getAssociatedProfile();
		if(jobProfile == null) {
			Logger.getGlobalLogger().debug("jobProfile is "+jobProfile);
			return sucess_r;
		}
		String installPath =  jobProfile.getInstallLocation();
		if(installPath == null) {
			Logger.getGlobalLogger().debug("installPath is "+installPath);
			return sucess_r;
		}
		String profileType = jobProfile.getProfileKind();
		// Only profiles of kind "product" are checked; any other kind falls through to OK.
		if(profileType.equals("product")) {
			Logger.getGlobalLogger().info("The profile is PRODUCT type, So will check the install location");
			if(installPath.equals("/opt/IBM/WebSphere/Edge/ULB")) {
				/* Everything is fine */
			} else {
				Logger.getGlobalLogger().debug("Path should not be changed");
				// ERROR severity, code -1, with the localized text from Messages.
				return new Status(IStatus.ERROR, PLUGIN_ID, -1, Messages.User_not_Allowed_to_change_Path, null);
			}
		}
		Logger.getGlobalLogger().debug("Location Check leaving");
		return sucess_r;
	}
	
}
