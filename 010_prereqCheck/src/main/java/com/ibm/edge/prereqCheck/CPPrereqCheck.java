/*
 * Supplies, for each operating system the base class handles, a command that lists installed
 * packages or reads a registry key, plus the text whose presence in that command's output means
 * the product is already installed. The base class runs the command and scans each output line for
 * the text.
 */
package com.ibm.edge.prereqCheck;

public class CPPrereqCheck extends PrereqCheck{

	String getProductName(){
		return Messages.CP_name;
	}

	String getLinuxRPMVersionCommand(){
		// Listing every installed package and matching on the name prefix finds the product
		// whatever its version suffix.
		return "rpm -qa "; //$NON-NLS-1$;
	}

	String getLinuxRPMExpectedOutput(){
		return "WSES_CachingProxy-"; //$NON-NLS-1$;
	}

	String getSolarisPKGINFOVersionCommand(){
		return "pkginfo -l WSEScp"; //$NON-NLS-1$
	}

	String getSolarisPKGINFOExpectedOutput(){
		return "PKGINST:  WSEScp"; //$NON-NLS-1$
	}

	String getAixLSLPPVersionCommand(){
		// The wildcard covers every fileset starting with this prefix, but only the base fileset
		// name counts as a match.
		return "lslpp -Lcq wses_cp*"; //$NON-NLS-1$
	}

	String getAixLSLPPExpectedOutput(){
		return "wses_cp.base"; //$NON-NLS-1$
	}

	String getHpuxSWLISTVersionCommand(){
		return "swlist -a software_spec WSES-C*"; //$NON-NLS-1$
	}

	String getHpuxSWLISTExpectedOutput(){
		return "WSES-CP"; //$NON-NLS-1$
	}

	String getWinREGVersionCommand(){
		return "reg query \"HKEY_LOCAL_MACHINE\\SOFTWARE\\IBM\\WSES-Caching Proxy\\CurrentVersion\""; //$NON-NLS-1$
	}

	String getWinREGExpectedOutput(){
		return "Version"; //$NON-NLS-1$
	}

	// 32-bit registry view on 64-bit Windows
	String getWinREG2VersionCommand(){
		return "reg query \"HKEY_LOCAL_MACHINE\\SOFTWARE\\WOW6432Node\\IBM\\WSES-Caching Proxy\\CurrentVersion\""; //$NON-NLS-1$
	}

	String getWinREG2ExpectedOutput(){
		return "Version";	 //$NON-NLS-1$
	}
}
