// Stand-in for the installer host's API: platform facts, read from os.name and os.arch.
package com.ibm.cic.common.core.preferences;

public class CicCommonSettings {

	private static String osName() {
		return System.getProperty("os.name", "");
	}

	public static boolean isLinux() {
		return osName().startsWith("Linux");
	}

	public static boolean isAix() {
		return osName().startsWith("AIX");
	}

	public static boolean isHpux() {
		return osName().startsWith("HP-UX");
	}

	public static boolean isSolaris() {
		return osName().startsWith("SunOS") || osName().startsWith("Solaris");
	}

	public static boolean isWindows() {
		return osName().startsWith("Windows");
	}

	public static boolean is64BitOs() {
		String arch = System.getProperty("os.arch", "");
		return arch.contains("64") || arch.equals("s390x");
	}
}
