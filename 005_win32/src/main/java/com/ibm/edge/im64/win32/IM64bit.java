/*
 * Decides whether a selection applies by checking that the running VM is 64-bit on 64-bit Windows.
 * evaluate sends prerequisite checks to an unconditional OK and applicability checks to the
 * bitness test. That test reports an error only when ProgramFiles(x86) is set and neither VM
 * bitness property contains "64".
 */
package com.ibm.edge.im64.win32;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.common.core.model.ISelectionExpression;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class IM64bit implements ISelectionExpression {

	public static final String PLUGIN_ID = "com.ibm.edge.im64.win32";
	private static final String MESSAGE_IM32BIT_FOUND = "Windows 64 IM 32bit is found";
	
	public IStatus evaluate(EvaluationContext context) {
		 // The cast requires the context to also implement IAdaptable, or a ClassCastException is
		 // thrown.
		 IAdaptable adaptable = (IAdaptable)context;
		    IAgent agent = adaptable.getAdapter(IAgent.class);
		    if (agent.isCheckingPrerequisites()) {
		      return performPrerequisiteCheck(adaptable, agent);
		    } 
		    return performApplicabilityCheck(adaptable, agent);
		  }

	
	private IStatus performApplicabilityCheck(IAdaptable selectionContext, IAgent agent) {
	      return isWin64IM64bit();
	}

	/*
	 * Don't check anything.
	 * Logic is always OK. Check will be done in applicability mode only.
	 * */
	private IStatus performPrerequisiteCheck(IAdaptable selectionContext, IAgent agent) {
	    return Status.OK_STATUS;
	}
	
	/*
	 * Returns an error when a 32-bit VM runs on 64-bit Windows.
	 * */
	public static IStatus isWin64IM64bit() {
		IStatus OK_STATUS = Status.OK_STATUS;
		if (System.getProperty("os.name").contains("Windows")) {
			// This variable exists on 64-bit Windows, so without it the method returns OK.
			if(System.getenv("ProgramFiles(x86)") != null) {
				String vmBitMode = System.getProperty("com.ibm.vm.bitmode");
				if (vmBitMode != null && vmBitMode.contains("64")) {
					return OK_STATUS;
				}
				
				// Second chance for VMs without com.ibm.vm.bitmode; a value such as "32" falls
				// through to the error.
				String dataModel32_64bit = System.getProperty("sun.arch.data.model");
				if(dataModel32_64bit != null && dataModel32_64bit.contains("64")) {
					return OK_STATUS;
				}
				
				IStatus status = new Status(IStatus.ERROR, PLUGIN_ID, MESSAGE_IM32BIT_FOUND);
			  
				return status;
			}
		}
	    return OK_STATUS;
	}
}
