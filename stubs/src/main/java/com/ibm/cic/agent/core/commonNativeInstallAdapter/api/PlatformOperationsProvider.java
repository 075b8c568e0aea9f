// Stand-in for the installer host's API: native platform operations.
package com.ibm.cic.agent.core.commonNativeInstallAdapter.api;

import com.ibm.cic.common.core.preferences.CicCommonSettings;

public class PlatformOperationsProvider {

	public static boolean is64BitOs() {
		return CicCommonSettings.is64BitOs();
	}
}
