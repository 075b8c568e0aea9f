/*
 * Reports whether the installer runs on OS/400 on 64-bit PowerPC. An override equal to "os400"
 * forces OK and skips the cache check entirely. Otherwise the first CheckOSUtils result is cached
 * statically and reused by every later call.
 */
package com.ibm.edge.check.os;

import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;
import com.ibm.edge.check.os.utils.CheckOSUtils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class IsOS400PPC64 implements ISelectionExpression {

  private static IStatus return_value = null;

  public IStatus evaluate(EvaluationContext context)
  {

    String override = System.getProperty("was.install.os.override", "");  //$NON-NLS-1$//$NON-NLS-2$
    // Exact match, unlike the prefix test in IsOS400: for example "os400.ppc64" triggers the
    // override there but not here.
    if (override.equals("os400")) {
      return_value = Status.OK_STATUS;
        Logger.getGlobalLogger().info("EWAS9999: Platform Override for: " + this.getClass().getName() + " Value = " + override); //$NON-NLS-1$ //$NON-NLS-2$
    } else {
      if (return_value == null)
      {
        if (CheckOSUtils.IsOS400PPC64() == true)
        {
          return_value = Status.OK_STATUS;
          Logger.getGlobalLogger().info(Messages.IsOS400PPC64);
        } else {
         // Only the severity matters to callers: the WARNING carries code -1 and no message or
         // exception.
         return_value = new Status(IStatus.WARNING, "com.ibm.edge.check.os.messages", -1, null, null);        
        }
      }
    }
    return return_value;
  }
}
