/*
 * Reports whether the installer runs on 64-bit SPARC Solaris. Only the exact override
 * "solaris.sparc.64" forces OK. Otherwise detection runs once per profile and offering pair, and
 * its status is kept in a static map for later evaluations of that pair. CheckOSUtils must be able
 * to read a profile and offering id from the context.
 */
package com.ibm.edge.check.os;

import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.preferences.CicCommonSettings;
import com.ibm.cic.common.logging.Logger;
import com.ibm.edge.check.os.utils.CheckOSUtils;

import java.util.HashMap;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class IsSolarisSparc64 implements ISelectionExpression {

    /**
     * Holds only the latest answer; the map below is the per-key cache.
     */
    private static IStatus return_value = null;
    /**
     * Keys look like "profileId:offeringId"; values are OK or WARNING.
     */
    private static HashMap<String, IStatus> returnValueMap = new HashMap<String, IStatus>();

    public IStatus evaluate(EvaluationContext context) {

        String os_override = System.getProperty("was.install.os.override", ""); //$NON-NLS-1$ //$NON-NLS-2$
        // "solaris.sparc" does not match here, so an override chooses exactly one of the two SPARC
        // word sizes.
        if (os_override.equals("solaris.sparc.64")) {
            return_value = Status.OK_STATUS;
            Logger.getGlobalLogger().info("EWAS9999: Platform Override for: " + this.getClass().getName() + " Value = " + os_override); //$NON-NLS-1$ //$NON-NLS-2$
        } else {
            Logger.getGlobalLogger().debug(this.getClass().getName() + " - entering"); //$NON-NLS-1$

            // For example profile "p1" with offering "o1" gives "p1:o1"; another offering in the
            // same profile is detected separately.
            String key = CheckOSUtils.getProfile(context).getProfileId() + ":" + CheckOSUtils.getOfferingId(context); //$NON-NLS-1$
            Logger.getGlobalLogger().debug(this.getClass().getName() + " - profileOffering key: " + key); //$NON-NLS-1$

            return_value = returnValueMap.get(key);
            if (return_value == null) {
                // Requires Solaris and a 64-bit SPARC OS according to CheckOSUtils.
                if (CicCommonSettings.isSolaris() == true && CheckOSUtils.isSolarisSparc64bitOS() == true) {
                    Logger.getGlobalLogger().info(Messages.IsSolarisSparc64);
                    return_value = Status.OK_STATUS;
                } else {
                    return_value = new Status(IStatus.WARNING, "com.ibm.edge.check.os.messages", -1, null, null);
                }

                // Negative results are cached as well, so each key is detected at most once.
                returnValueMap.put(key, return_value);
            }

        }
        return return_value;

    }// end evaluate method

}// end class
