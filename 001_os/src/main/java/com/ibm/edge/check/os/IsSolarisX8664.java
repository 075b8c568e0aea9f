/*
 * Reports whether the installer runs on 64-bit x86 Solaris. Only the exact override
 * "solaris.x86.64" forces OK. Otherwise detection runs once and its status is cached in a single
 * static field. Unlike the SPARC checks, this cache is not split by profile or offering.
 */
package com.ibm.edge.check.os;

import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.preferences.CicCommonSettings;
import com.ibm.cic.common.logging.Logger;
import com.ibm.edge.check.os.utils.CheckOSUtils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class IsSolarisX8664 implements ISelectionExpression {

  /**
   * One cached status for every profile and offering; null until first detection or override.
   */
  private static IStatus return_value = null;

  public IStatus evaluate(EvaluationContext context) {

      String os_override = System.getProperty("was.install.os.override", ""); //$NON-NLS-1$ //$NON-NLS-2$
      // The override sets OK in the cache, so later calls without the property still return OK.
      if (os_override.equals("solaris.x86.64")) {
          return_value = Status.OK_STATUS;
          Logger.getGlobalLogger().info("EWAS9999: Platform Override for: " + this.getClass().getName() + " Value = " + os_override); //$NON-NLS-1$ //$NON-NLS-2$
      } else {

          if (return_value == null) {
              // Requires Solaris and a 64-bit x86 OS according to CheckOSUtils.
              if (CicCommonSettings.isSolaris() == true && CheckOSUtils.isSolarisX64bitOS() == true) {
                  return_value = Status.OK_STATUS;
                  Logger.getGlobalLogger().info(Messages.IsSolarisX8664);
              } else {
                  return_value = new Status(IStatus.WARNING, "com.ibm.edge.check.os.messages", -1, null, null);
              }
          }
      }
      return return_value;
  }
}
