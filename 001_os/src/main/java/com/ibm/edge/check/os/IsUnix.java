/*
 * Reports whether the installer runs on a Unix platform. Any non-empty override decides the answer
 * and writes it into the shared static field. Native detection through CheckOSUtils.isUnix() runs
 * only while that field is still null. After the first decision, every later call without an
 * override returns the cached status.
 */
package com.ibm.edge.check.os;

import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;
import com.ibm.edge.check.os.utils.CheckOSUtils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class IsUnix implements ISelectionExpression {

    /**
     * Shared across instances; null means neither an override nor detection has produced an answer
     * yet.
     */
    private static IStatus return_value = null;

    public IStatus evaluate(EvaluationContext context) {

        // any override other than Windows or OS/400 counts as Unix
        String override = System.getProperty("was.install.os.override", "");
        // For example "linux.x86.64" gives OK, while "win.x86.64" or "os400" gives WARNING.
        if ( override.length() != 0) {
            if ( !(override.startsWith("win"))  //$NON-NLS-1$
              && !(override.startsWith("os400"))) { //$NON-NLS-1$
                return_value = Status.OK_STATUS;
                Logger.getGlobalLogger().info("EWAS9999: Platform Override for: " + this.getClass().getName() //$NON-NLS-1$ //$NON-NLS-2$
                                                                        + " Value = " + override);
              } else {
                  // Setting WARNING here, not leaving the field null, stops the detection below
                  // from running.
                  return_value = new Status(IStatus.WARNING, "com.ibm.edge.check.os.messages", -1, null, null);
                  Logger.getGlobalLogger().info("EWAS9999: Platform Override - Force null for: " + this.getClass().getName() //$NON-NLS-1$
                                                                + " Value = " + override);
          }
        }
        // Reached with a non-null value after any override, so detection runs only when no
        // override has been seen and nothing is cached.
        if (return_value == null) {
            if (CheckOSUtils.isUnix() == false) {
                return_value = new Status(IStatus.WARNING, "com.ibm.edge.check.os.messages", -1, null, null);
            } else {
                return_value = Status.OK_STATUS;
                Logger.getGlobalLogger().info(Messages.IsUnix);
            }
        }
        return return_value;
    }
}
