/*
 * Returns OK, and logs the value, whenever the "was.install.os.override" system property is
 * non-empty, and WARNING otherwise.
 */
package com.ibm.edge.check.os;

import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Checks if OS Platform Override is enabled
 *
 */
public class IsOSOverrideEnabled implements ISelectionExpression {

    /**
     * Static, but overwritten on every call, so no earlier result is ever reused.
     */
    private static IStatus return_value = null;

    public IStatus evaluate(EvaluationContext context) 
    {
        String override = System.getProperty("was.install.os.override", ""); //$NON-NLS-1$ //$NON-NLS-2$
        // An absent property and an empty one both give WARNING, because "" is the default value.
        if ( override.length() != 0) {
            return_value = Status.OK_STATUS;
            Logger.getGlobalLogger().info("EWAS9999: Platform Override for: " + this.getClass().getName() + " Value = " + override); //$NON-NLS-1$ //$NON-NLS-2$
        } else {
            return_value = new Status(IStatus.WARNING, "com.ibm.edge.check.os.messages", -1, null, null);        
       } 
        return return_value;
    }
}
