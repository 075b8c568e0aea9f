/*
 * Reports whether the installer runs on OS/400, as an OK or WARNING status. A
 * "was.install.os.override" system property starting with "os400" forces OK. Without it, the first
 * CheckOSUtils detection result is cached in a static field and returned by every later call and
 * instance.
 */
package com.ibm.edge.check.os;

import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;
import com.ibm.edge.check.os.utils.CheckOSUtils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class IsOS400 implements ISelectionExpression {

    /**
     * Cached answer shared by all instances; null means detection has not run yet.
     */
    private static IStatus return_value = null;

    public IStatus evaluate(EvaluationContext context) {

        String override = System.getProperty("was.install.os.override", "");
        // The override writes OK into the shared cache, so later calls return OK even after the
        // property is cleared, because the null check below then skips detection.
        if (override.startsWith("os400")) {
            return_value = Status.OK_STATUS;
            Logger.getGlobalLogger().info("EWAS9999: Platform Override for: " + this.getClass().getName() + " Value = " + override); //$NON-NLS-1$ //$NON-NLS-2$
        }

        if (return_value == null) {
            if (CheckOSUtils.isOS400() == false) {
                return_value = new Status(IStatus.WARNING, "com.ibm.edge.check.os.messages", -1, null, null);
            } else {
                return_value = Status.OK_STATUS;
                Logger.getGlobalLogger().info(Messages.IsOS400);
            }
        }
        return return_value;
    }
}
