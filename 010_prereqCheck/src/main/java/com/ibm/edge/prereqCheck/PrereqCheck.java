/*
 * Reports an error status when the product is already present on this machine during an install.
 * evaluate returns OK early when a system property disables the check, when the agent is not
 * checking prerequisites, or when the job has no offering or is not an install. Otherwise it takes
 * the subclass's command and search text for the current OS and passes them to
 * runProcessCheckIfProcessExists. That method runs the command, scans its standard output line by
 * line and returns an error on the first match, OK otherwise. Its finally block ends the process
 * on every path.
 */
package com.ibm.edge.prereqCheck;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

public abstract class PrereqCheck implements ISelectionExpression {
    public static final String PLUGIN_ID = "com.ibm.edge.prereqCheck";  //$NON-NLS-1$
    /**
     * Setting this system property to true, in any letter case, makes evaluate return OK before
     * anything else runs.
     */
    private static final String DISABLE_PREREQ_CHECK = "was.install.disable.prereqCheck"; //$NON-NLS-1$
	private static final String S_TRUE = "true"; //$NON-NLS-1$
	private final Logger logger = Logger.getLogger(PrereqCheck.class);
	
    abstract String getProductName();
    
    abstract String getLinuxRPMVersionCommand();
    abstract String getLinuxRPMExpectedOutput();
    
    abstract String getSolarisPKGINFOVersionCommand();
    abstract String getSolarisPKGINFOExpectedOutput();
    
    abstract String getAixLSLPPVersionCommand();
    abstract String getAixLSLPPExpectedOutput();
    
    abstract String getHpuxSWLISTVersionCommand();
    abstract String getHpuxSWLISTExpectedOutput();
    
    abstract String getWinREGVersionCommand();
    abstract String getWinREGExpectedOutput();
    
    abstract String getWinREG2VersionCommand();
    abstract String getWinREG2ExpectedOutput();
	    
	public IStatus evaluate(EvaluationContext context) {
		  logger.debug("PrereqCheck evaluate enter"); //$NON-NLS-1$
		  if (System.getProperty(DISABLE_PREREQ_CHECK)!= null && System.getProperty(DISABLE_PREREQ_CHECK).equalsIgnoreCase(S_TRUE)) {
				logger.debug("Disable Plugin");
				return Status.OK_STATUS;
			}
			// A context that does not implement IAdaptable fails here with a ClassCastException.
			IAdaptable ctx = (IAdaptable) context;
			IAgent agent = ctx.getAdapter(IAgent.class);
			if (!agent.isCheckingPrerequisites())
				return Status.OK_STATUS;
			IAgentJob job = ctx.getAdapter(IAgentJob.class);
			if (job.getOffering() == null)
				return Status.OK_STATUS;
			if (!job.isInstall())
				return Status.OK_STATUS;
						 
			// Any OS other than the five named here falls through to the final branch and passes.
			if ("linux".equals(Platform.getOS())) { //$NON-NLS-1$
				logger.debug("Linux checking");
				return runProcessCheckIfProcessExists (getLinuxRPMVersionCommand(), getLinuxRPMExpectedOutput());
			} else if ("solaris".equals(Platform.getOS())) { //$NON-NLS-1$
				logger.debug("Solaris checking");
				return runProcessCheckIfProcessExists (getSolarisPKGINFOVersionCommand(), getSolarisPKGINFOExpectedOutput());
			} else if ("aix".equals(Platform.getOS())) { //$NON-NLS-1$
				logger.debug("AIX checking");
				return runProcessCheckIfProcessExists (getAixLSLPPVersionCommand(), getAixLSLPPExpectedOutput());
			} else if ("hpux".equals(Platform.getOS())) { //$NON-NLS-1$
				logger.debug("HPUX checking");
				return runProcessCheckIfProcessExists (getHpuxSWLISTVersionCommand(), getHpuxSWLISTExpectedOutput());
			} else if ("win32".equals(Platform.getOS())) { //$NON-NLS-1$
				logger.debug("WIN checking");
				IStatus status = Status.OK_STATUS;
				
				//check for either win-64 or win32
				status = runProcessCheckIfProcessExists (getWinREGVersionCommand(), getWinREGExpectedOutput());
				// Comparing by reference works because the helper returns the shared OK_STATUS
				// instance when nothing matched. The second registry view is queried only if the
				// first found nothing, and an error from either one is returned.
				if (status==Status.OK_STATUS)
					status = runProcessCheckIfProcessExists (getWinREG2VersionCommand(), getWinREG2ExpectedOutput());
				return status;
			}else{
				logger.debug("All Checked and passed");
				return Status.OK_STATUS;
			}
	}

	private IStatus runProcessCheckIfProcessExists( String command, String searchString) {
	    logger.debug("Running command : " + command); //$NON-NLS-1$
	    logger.debug("Searching for : " + searchString); //$NON-NLS-1$
	    //Check whether the product is already installed
	    Process queryVersionPr = null;
  	    try { 
			// The single-string form of exec splits on whitespace and starts no shell, so
			// wildcards such as wses_cp* reach the tool unexpanded.
			queryVersionPr = Runtime.getRuntime().exec(command);
			
	        // Only standard output is read, so anything the tool prints on its error stream never
	        // counts as a match.
	        BufferedReader rdr = new BufferedReader(new InputStreamReader(queryVersionPr.getInputStream()));
	        
		    String line = rdr.readLine();
		    if (line != null){
		    	while (line != null){
		    		logger.debug("Readline stdout : " + line); //$NON-NLS-1$
	    			// A substring anywhere in a line is enough: an rpm line that starts with the
	    			// prefix and goes on with any version matches.
	    			if(line.indexOf(searchString)!= -1){
			            logger.debug("Error during prevVersionCheck: " + Messages.bind(Messages.Already_exists_error, getProductName())); //$NON-NLS-1$
	               		// The error message puts the product name into the Already_exists_error
	               		// template; the code is -1 and no exception is attached.
	               		return new Status(IStatus.ERROR, PLUGIN_ID, -1,
	            		Messages.bind(Messages.Already_exists_error, getProductName()) , null);
	    			}
	    			line = rdr.readLine();
	    		}	    		
		    }
		    // Reached when the command printed nothing or no line contained the search text.
		    logger.debug("Search string not found");
            return Status.OK_STATUS;
		    
		} catch (IOException e) {
            // A command that cannot start or be read is only logged. The method then falls through
            // and returns OK, so a failed query counts as not installed.
            logger.debug("Exception found in PrereqCheck: " + e.getMessage()); //$NON-NLS-1$
            logger.debug(e.getStackTrace());
        } finally {
            // Ends the query, also when a match returns before its output is read to the end,
            // and releases its pipes.
            if (queryVersionPr != null) {
                queryVersionPr.destroy();
                try {
                    queryVersionPr.getInputStream().close();
                    queryVersionPr.getErrorStream().close();
                    queryVersionPr.getOutputStream().close();
                } catch (IOException e) {
                    logger.debug("Exception found in PrereqCheck: " + e.getMessage()); //$NON-NLS-1$
                }
            }
        }
        // Reached only after an IOException, because every other path through the try block
        // returns.
        return Status.OK_STATUS; 
	}
}
