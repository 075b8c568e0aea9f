/*
 * Reports whether the machine runs a 64-bit OS, returning OK for yes and an ERROR status for no.
 * The first call decides the answer and caches it in a static field shared by all instances, so
 * later calls return it without rechecking and ignore their context. It asks CicCommonSettings
 * first, then falls back to the per-platform 64-bit expressions in this package.
 */
package com.ibm.edge.check.os;

import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.preferences.CicCommonSettings;
import com.ibm.cic.common.logging.Logger;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class Is64Bit implements ISelectionExpression
    {
	/**
	 * Null until the first evaluate; after that it holds the status every call returns.
	 */
	private static IStatus return_value = null;	   
    
    public IStatus evaluate(EvaluationContext context)
        {     
    	if(return_value == null)
    		{    	
    		if (CicCommonSettings.is64BitOs())
    			{
        		Logger.getGlobalLogger().debug("Is64BitOS = true");
    			return_value = Status.OK_STATUS;
    			}
    		else
    			{
    			try
    				{
	    			IsAixPPC64 isAixPPC64 = new IsAixPPC64();
	    			IsHpuxIA64 isHpuxIA64 = new IsHpuxIA64();
	    			IsLinuxPPC64 isLinuxPPC64 = new IsLinuxPPC64();
	    			IsLinuxPPC64Le isLinuxPPC64Le = new IsLinuxPPC64Le();
	    			IsLinuxS39064 isLinuxS39064 = new IsLinuxS39064();
	    			IsLinuxX8664 isLinuxX8664 = new IsLinuxX8664();
	    			IsSolarisSparc64 isSolarisSparc64 = new IsSolarisSparc64();
	    			IsSolarisX8664 isSolarisX8664 = new IsSolarisX8664();
	    			IsWindowsX8664 isWindowsX8664 = new IsWindowsX8664();
	    			
	    			// The || short-circuits, so the checks stop at the first platform that returns
	    			// Status.OK_STATUS.
	    			if(isAixPPC64.evaluate(context).equals(Status.OK_STATUS)
	    					|| isHpuxIA64.evaluate(context).equals(Status.OK_STATUS)
	    					|| isLinuxPPC64.evaluate(context).equals(Status.OK_STATUS)
	    					|| isLinuxPPC64Le.evaluate(context).equals(Status.OK_STATUS)
	    					|| isLinuxX8664.evaluate(context).equals(Status.OK_STATUS)
	    					|| isLinuxS39064.evaluate(context).equals(Status.OK_STATUS)
	    					|| isSolarisSparc64.evaluate(context).equals(Status.OK_STATUS)
	    					|| isSolarisX8664.evaluate(context).equals(Status.OK_STATUS)
	    					|| isWindowsX8664.evaluate(context).equals(Status.OK_STATUS))
	    	    		{
	    	            	Logger.getGlobalLogger().debug("64Bit, check each platform specifically = true");
	    	            	return_value = Status.OK_STATUS;
	    	    		}
	    	    	else
	    	    		{
	    	    		// i.e. its a 32bit platform
	    	        	Logger.getGlobalLogger().debug("Is64BitOS = false");
	    		    	// ERROR severity with code 0 and no message marks a 32-bit platform.
	    		    	return_value = new Status(IStatus.ERROR, "com.ibm.edge.check.os.messages", 0, null, null);
	    	    		}
    				}
    			catch(Exception e)
    				{
                	Logger.getGlobalLogger().debug("Exception thrown when trying to determine 64bit platform."+e.getMessage());
	    	    	// A failure in any platform check counts as 64-bit, and that result is cached
	    	    	// like any other.
	    	    	return_value = Status.OK_STATUS;
    				}
    			}
    		}
    	
    	// Logs the severity number, e.g. 0 for OK or 4 for ERROR.
    	Logger.getGlobalLogger().debug("Is64BitOS = exiting = " + return_value.getSeverity());

    	return return_value;
        }
    }
