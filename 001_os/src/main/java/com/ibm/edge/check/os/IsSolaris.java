/*
 * Reports whether the installer runs on any Solaris variant. An override starting with "solaris"
 * forces OK. Otherwise CicCommonSettings.isSolaris() is asked once, and its OK or WARNING is
 * cached in a static field for all later calls.
 */
package com.ibm.edge.check.os;

import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.preferences.CicCommonSettings;
import com.ibm.cic.common.logging.Logger;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class IsSolaris implements ISelectionExpression {

    /**
     * Shared cache across instances; null until the first detection or override.
     */
    private static IStatus return_value = null;

    public IStatus evaluate(EvaluationContext context) {

        String override = System.getProperty("was.install.os.override", "");
        // Prefix test: "solaris.sparc", "solaris.sparc.64" and "solaris.x86.64" all match. The
        // override also leaves OK in the cache for later calls without it.
        if (override.startsWith("solaris")) {
            return_value = Status.OK_STATUS;
            Logger.getGlobalLogger().info("EWAS9999: Platform Override for: " + this.getClass().getName() + " Value = " + override); //$NON-NLS-1$ //$NON-NLS-2$
        } else {

            if (return_value == null) {
                if (CicCommonSettings.isSolaris() == false) {
                    return_value = new Status(IStatus.WARNING, "com.ibm.edge.check.os.messages", -1, null, null);
                } else {
                    return_value = Status.OK_STATUS;
                    Logger.getGlobalLogger().info(Messages.IsSolaris);
                }
            }
        }
        return return_value;

    }
}
