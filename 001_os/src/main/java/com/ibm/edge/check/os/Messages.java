/*
 * Holds localized strings that Eclipse NLS loads from the "com.ibm.edge.check.os.messages" bundle.
 * When the class loads, each public static String field gets the bundle value whose key equals the
 * field name. The platform check classes log these strings, for example Messages.IsWindows, on a
 * positive detection. IsPlatformSupportedForV8Beta formats PlatformNotSupportedV8Beta with bind.
 */
package com.ibm.edge.check.os;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * The same string is passed as the plugin identifier in the WARNING and ERROR statuses built
	 * by the check classes.
	 */
	static final String BUNDLE_NAME = "com.ibm.edge.check.os.messages";

	/**
	 * Field names act as bundle keys, so renaming a field without its key in the properties file
	 * breaks the link.
	 */
	public static String microsoft_visual_c_2008_package_is_not_installed;
	
	public static String UserSelects32BitsImageToInstall;
	
	/**
	 * Detection log messages, one per check class and named after it.
	 */
	public static String IsAixPPC32;
	public static String IsAixPPC64;
	public static String IsAix;
	public static String IsHpuxIA64;
	public static String IsHpuxPaRISC;
	public static String IsHpux;
	public static String IsLinuxPPC32;
	public static String IsLinuxPPC64;
	public static String IsLinuxPPC64Le;
	public static String IsLinuxS39032;
	public static String IsLinuxS39064;
	public static String IsLinuxX8632;
	public static String IsLinuxX8664;
	public static String IsLinux;
	public static String IsSolarisSparc32;
	public static String IsSolarisSparc64;
	public static String IsSolarisX8664;
	public static String IsSolaris;
	public static String IsWindowsX8632;
	public static String IsWindowsX8664;
	public static String IsWindows;
	public static String IsDistributed;
	public static String IsUnix;
	public static String IsUnixDistributed;
	public static String IsOS390;
	public static String IsOS400;
	public static String IsOS390S39032;
	public static String IsOS400PPC64;

	/**
	 * A bind pattern filled with the offering name, a platform label and PlatformSupportedV8Beta,
	 * in that order.
	 */
	public static String PlatformNotSupportedV8Beta;
	public static String PlatformSupportedV8Beta;

	public static String PlatformNotSupportedForWebSphereSoftware;
	public static String PlatformSupportedForWebSphereSoftware;

	public static String PlatformSupportedForWebSphereSoftwareExceptSolarisX8664;
	public static String PlatformSupportedForWebSphereSoftwareExceptLinuxS390;

	/**
	 * Platform labels used as the platform argument of the not-supported messages;
	 * PlatformLinuxS39064 and PlatformHPUXParisc are used by IsPlatformSupportedForV8Beta.
	 */
	public static String PlatformLinuxS390;
	public static String PlatformLinuxS39064;
	public static String PlatformHPUXParisc;
	public static String PlatformSolarisX8664;
	public static String PlatformPPC64LE;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor means the class is used only through its static fields.
	 */
	private Messages() {
	}

}
