/*
 * Detects the host operating system and processor architecture for installer selection checks, and
 * pulls offering and profile data out of a selection evaluation context. Most architecture checks
 * first test a platform flag from CicCommonSettings. They then pick an absolute path to uname or
 * isainfo, run it through executeCommand into two StringWriters, and search the captured standard
 * output for a marker substring. The family checks combine those flags with the narrower checks.
 * The package check runs an executable stored under the plugin's utils folder, whose path comes
 * from getPluginLocation.
 */
package com.ibm.edge.check.os.utils;

import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IOfferingOrFix;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.preferences.CicCommonSettings;
import com.ibm.cic.common.logging.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

/**
 * Has only static members, so callers use it without an instance and no value is kept between
 * checks; each architecture check starts its own process.
 */
public class CheckOSUtils {
	/**
	 * Bundle symbolic name that getMSVC2008PackageCheckCommand passes to getPluginLocation, which
	 * looks it up with Platform.getBundle to find this plugin's install folder.
	 */
	public static final String S_PLUGIN_ID = "com.ibm.edge.check.os";
	
	/**
	 * Property key for an OS override; the values below name an OS, optionally followed by
	 * dot-separated architecture and bitness parts, such as "linux.ppc.64.le".
	 */
	public static final String S_WAS_INSTALL_OS_OVERRIDE = "was.install.os.override";
	public static final String S_WAS_INSTALL_OS_OVERRIDE_AIX = "aix";
	public static final String S_WAS_INSTALL_OS_OVERRIDE_AIX_PPC32 = "aix.ppc.32";
	public static final String S_WAS_INSTALL_OS_OVERRIDE_AIX_PPC64 = "aix.ppc.64";
	public static final String S_WAS_INSTALL_OS_OVERRIDE_HPUX = "hpux";
	public static final String S_WAS_INSTALL_OS_OVERRIDE_HPUX_IA64 = "hpux.ia64";
	public static final String S_WAS_INSTALL_OS_OVERRIDE_LINUX = "linux";
	public static final String S_WAS_INSTALL_OS_OVERRIDE_LINUX_X8632 = "linux.x86.32";
	public static final String S_WAS_INSTALL_OS_OVERRIDE_LINUX_X8664 = "linux.x86.64";
	public static final String S_WAS_INSTALL_OS_OVERRIDE_LINUX_PPC32 = "linux.ppc.32";
	public static final String S_WAS_INSTALL_OS_OVERRIDE_LINUX_PPC64 = "linux.ppc.64";
	public static final String S_WAS_INSTALL_OS_OVERRIDE_LINUX_PPC64LE = "linux.ppc.64.le";
	public static final String S_WAS_INSTALL_OS_OVERRIDE_LINUX_OS39032 = "linux.os390.32";
	public static final String S_WAS_INSTALL_OS_OVERRIDE_LINUX_OS39064 = "linux.os390.64";
	public static final String S_WAS_INSTALL_OS_OVERRIDE_SOLARIS = "solaris";
	public static final String S_WAS_INSTALL_OS_OVERRIDE_SOLARIS_SPARC = "solaris.sparc";
	public static final String S_WAS_INSTALL_OS_OVERRIDE_SOLARIS_SPARC64 = "solaris.sparc.64";
	public static final String S_WAS_INSTALL_OS_OVERRIDE_SOLARIS_X8664 = "solaris.x86.64";
	public static final String S_WAS_INSTALL_OS_OVERRIDE_WINDOWS = "win";
	public static final String S_WAS_INSTALL_OS_OVERRIDE_WINDOWS_X8632 = "win.x86.32";
	public static final String S_WAS_INSTALL_OS_OVERRIDE_WINDOWS_X8664 = "win.x86.64";
	public static final String S_WAS_INSTALL_OS_OVERRIDE_OS400 = "os400";
	public static final String S_PROFILEID_OFFERINGID_SEPARATOR = ":";
    /**
     * Runs the command array directly, with no shell, so element 0 must be a program path or a
     * name found on the search path. It waits for the exit and then copies stdout into
     * writerOutput and stderr into writerError. It returns true only when the exit status is 0. A
     * launch failure, an interrupt or a write error is logged and gives false.
     */
    public static boolean executeCommand(final String[] command, Writer writerOutput, Writer writerError) {
    	boolean bResult = false;
    	Process process = null;
    	
        try {
            process = Runtime.getRuntime().exec(command);
            
            // waits for the process before its output streams are read
            int nStatus = process.waitFor();
            
            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            BufferedReader err = new BufferedReader(new InputStreamReader(process.getErrorStream())); 
            String line = null;
              
            // Each line is trimmed and appended with no line separator, so output "  ppc64  \n" is
            // stored as "ppc64" and two lines "a" and "b" become "ab"; callers only search with
            // indexOf, which still finds a marker inside one line.
            while ( (line = br.readLine()) != null){
            	line = line.trim();
                writerOutput.write(line);
                Logger.getGlobalLogger().debug("Process output - line: " + line);
            }
            
            String line1 = null;            
        	writerOutput.flush();
        	
            while ( (line1 = err.readLine()) != null){ 
            	line1 = line1.trim();
                writerError.write(line1);
                Logger.getGlobalLogger().info("Process error - line: " + line1);
            } 
        	
        	writerError.flush();
            
            // Both streams are fully copied before the status is tested, so the caller's writers
            // hold the captured text even when false is returned.
            if (nStatus != 0) {
            	br.close();
            	err.close();
            	return bResult;
            }
            else {
            	return true;
            }
        }
        
        catch (Throwable e) {
			Logger.getGlobalLogger().error(e);
			return bResult;
		}
        
        finally {
            // Releases the command's pipes on every exit status, also when reading throws.
            if (process != null) {
                try {
                    process.getInputStream().close();
                    process.getErrorStream().close();
                    process.getOutputStream().close();
                }
                catch (IOException e) {
                    Logger.getGlobalLogger().error(e);
                }
            }
        }
    }
          
    /**
     * Returns false on any platform other than HP-UX. Otherwise it runs uname -m and returns true
     * when the machine string lacks "ia64". A uname run that fails or exits nonzero also gives
     * false.
     */
    public static boolean isHpuxPaRISCOS() {
    	boolean bResult = false;
    	
        if (!CicCommonSettings.isHpux()) {
            return bResult;
        }
    	
        // Starts with the bare name and replaces it with /bin/uname, or else with /usr/bin/uname,
        // when that file exists; if neither exists the bare name is left for exec to resolve. The
        // other uname and isainfo checks below use the same lookup.
        String[] command = {"uname", "-m"}; //$NON-NLS-1$ //$NON-NLS-2$
        File fileUname = new File("/bin/uname");
        if ( fileUname.exists()) {
        	command[0] = "/bin/uname";
        } else {
            fileUname = new File("/usr/bin/uname");
        	if ( fileUname.exists()) {
        		command[0] = "/usr/bin/uname";
        	}
        }
        
        // 4096 is only the starting buffer size; a StringWriter grows past it, so longer output is
        // kept whole.
        final Writer writerOutput = new StringWriter(4096);
        final Writer writerError = new StringWriter(4096);
    	
    	if (!executeCommand(command, writerOutput, writerError)) {
    		return bResult;
    	}
    	
    	// HP-UX hardware that is not ia64 is treated as PA-RISC
    	if (writerOutput.toString().indexOf("ia64") < 0) {
    		bResult = true;
    	}

    	return bResult;
    }
    
    /**
     * Returns false off Linux; otherwise true when uname -m output contains "ppc32".
     */
    public static boolean isLinuxPPC32bitOS() {
    	boolean bResult = false;
    	
        if (!CicCommonSettings.isLinux()) {
            return bResult;
        }
        
        String[] command = {"uname", "-m"};
        File fileUname = new File("/bin/uname"); //$NON-NLS-1$
        if ( fileUname.exists()) {
        	command[0] = "/bin/uname"; //$NON-NLS-1$
        } else {
            fileUname = new File("/usr/bin/uname"); //$NON-NLS-1$
        	if ( fileUname.exists()) {
        		command[0] = "/usr/bin/uname"; //$NON-NLS-1$
        	}
        }
    	
        final Writer writerOutput = new StringWriter(4096);
        final Writer writerError = new StringWriter(4096);

        if (!executeCommand(command, writerOutput, writerError)) {
    		return bResult;
    	}
    	
    	if (writerOutput.toString().indexOf("ppc32") >= 0) { //$NON-NLS-1$
    		bResult = true;
    	}
    	
    	return bResult;
    }
    
    /**
     * Requires "ppc64" and rejects "ppc64le", because "ppc64le" also contains "ppc64": without the
     * second test a little-endian machine reporting "ppc64le" would count as big-endian ppc64 too.
     */
    public static boolean isLinuxPPC64bitOS() {
    	boolean bResult = false;
    	
        if (!CicCommonSettings.isLinux()) {
            return bResult;
        }
        
        String[] command = {"uname", "-m"}; //$NON-NLS-1$ //$NON-NLS-2$
        File fileUname = new File("/bin/uname");
        if ( fileUname.exists()) {
        	command[0] = "/bin/uname"; //$NON-NLS-1$
        } else {
            fileUname = new File("/usr/bin/uname");
        	if ( fileUname.exists()) {
        		command[0] = "/usr/bin/uname"; //$NON-NLS-1$
        	}
        }
    	
        final Writer writerOutput = new StringWriter(4096);
        final Writer writerError = new StringWriter(4096);

        if (!executeCommand(command, writerOutput, writerError)) {
    		return bResult;
    	}
    	String output = writerOutput.toString();
        if (output.indexOf("ppc64") >= 0 && output.indexOf("ppc64le") < 0) { //$NON-NLS-1$
    		bResult = true;
    	}
    	
    	return bResult;
    }
    /**
     * Does not test CicCommonSettings.isLinux first, so it runs uname on whatever host calls it.
     * Where uname cannot be started, executeCommand returns false and so does this method.
     * Otherwise it returns true when the output contains "ppc64le".
     */
    public static boolean isLinuxPPC64bitOSLe() {
    	boolean bResult = false;
    	
        String[] command = {"uname", "-m"};
        File fileUname = new File("/bin/uname"); //$NON-NLS-1$
        if ( fileUname.exists()) {
        	command[0] = "/bin/uname"; //$NON-NLS-1$
        } else {
            fileUname = new File("/usr/bin/uname"); //$NON-NLS-1$
        	if ( fileUname.exists()) {
        		command[0] = "/usr/bin/uname"; //$NON-NLS-1$
        	}
        }
        
        final Writer writerOutput = new StringWriter(4096);
        final Writer writerError = new StringWriter(4096);

        if (!executeCommand(command, writerOutput, writerError)) {
    		return bResult;
    	}
    	String output = writerOutput.toString();
        if (output.indexOf("ppc64le") >= 0) { //$NON-NLS-1$
    		bResult = true;
    	}
    	
    	return bResult;
    }
    
    /**
     * Requires "s390" and rejects "s390x", because "s390x" contains "s390"; a machine reporting
     * "s390x" therefore gives false here and true in isLinuxS39064bitOS, and one reporting "s390"
     * gives the reverse.
     */
    public static boolean isLinuxS39032bitOS() {
    	boolean bResult = false;
    	
        if (!CicCommonSettings.isLinux()) {
            return bResult;
        }
        
        String[] command = {"uname", "-m"}; //$NON-NLS-1$ //$NON-NLS-2$
        File fileUname = new File("/bin/uname");
        if ( fileUname.exists()) {
        	command[0] = "/bin/uname"; //$NON-NLS-1$
        } else {
            fileUname = new File("/usr/bin/uname");
        	if ( fileUname.exists()) {
        		command[0] = "/usr/bin/uname"; //$NON-NLS-1$
        	}
        }
    	
        final Writer writerOutput = new StringWriter(4096);
        final Writer writerError = new StringWriter(4096);
    	
        if (!executeCommand(command, writerOutput, writerError)) {
    		return bResult;
    	}
    	String output = writerOutput.toString();
        if (output.indexOf("s390") >= 0 && output.indexOf("s390x") < 0) { //$NON-NLS-1$
    		bResult = true;
    	}
    	
    	return bResult;
    }
    
    public static boolean isLinuxS39064bitOS() {
    	boolean bResult = false;
    	
        if (!CicCommonSettings.isLinux()) {
            return bResult;
        }
        
        String[] command = {"uname", "-m"}; //$NON-NLS-1$ //$NON-NLS-2$
        File fileUname = new File("/bin/uname");
        if ( fileUname.exists()) {
        	command[0] = "/bin/uname"; //$NON-NLS-1$
        } else {
            fileUname = new File("/usr/bin/uname");
        	if ( fileUname.exists()) {
        		command[0] = "/usr/bin/uname"; //$NON-NLS-1$
        	}
        }
        
        final Writer writerOutput = new StringWriter(4096);
        final Writer writerError = new StringWriter(4096);
    	
    	if (!executeCommand(command, writerOutput, writerError)) {
    		return bResult;
    	}
    	
    	if (writerOutput.toString().indexOf("s390x") >= 0) { //$NON-NLS-1$
    		bResult = true;
    	}
    	
    	return bResult;
    }
    
    /**
     * Returns false off Linux; otherwise true only when the uname -m output contains the substring
     * "i686".
     */
    public static boolean isLinuxX32bitOS() {
    	boolean bResult = false;
    	
        if (!CicCommonSettings.isLinux()) {
            return bResult;
        }
        
        String[] command = {"uname", "-m"}; //$NON-NLS-1$ //$NON-NLS-2$
        File fileUname = new File("/bin/uname");
        if ( fileUname.exists()) {
        	command[0] = "/bin/uname"; //$NON-NLS-1$
        } else {
            fileUname = new File("/usr/bin/uname");
        	if ( fileUname.exists()) {
        		command[0] = "/usr/bin/uname"; //$NON-NLS-1$
        	}
        }
    	
        final Writer writerOutput = new StringWriter(4096);
        final Writer writerError = new StringWriter(4096);
    	
    	if (!executeCommand(command, writerOutput, writerError)) {
    		return bResult;
    	}
    	
    	if (writerOutput.toString().indexOf("i686") >= 0) { //$NON-NLS-1$
    		bResult = true;
    	}
    	
    	return bResult;
    }
    
    /**
     * Uses uname -a rather than -m, so the whole system line is searched, and "x86_64" found
     * anywhere in it, including the kernel release or version text, counts as a 64-bit x86 host.
     */
    public static boolean isLinuxX64bitOS() {
    	boolean bResult = false;
    	
        if (!CicCommonSettings.isLinux()) {
            return bResult;
        }
        
        String[] command = {"uname", "-a"}; //$NON-NLS-1$ //$NON-NLS-2$
        File fileUname = new File("/bin/uname");
        if ( fileUname.exists()) {
        	command[0] = "/bin/uname"; //$NON-NLS-1$
        } else {
            fileUname = new File("/usr/bin/uname");
        	if ( fileUname.exists()) {
        		command[0] = "/usr/bin/uname"; //$NON-NLS-1$
        	}
        }
    	
        final Writer writerOutput = new StringWriter(4096);
        final Writer writerError = new StringWriter(4096);
    	
    	if (!executeCommand(command, writerOutput, writerError)) {
    		return bResult;
    	}
    	
    	if (writerOutput.toString().indexOf("x86_64") >= 0) { //$NON-NLS-1$
    		bResult = true;
    	}
    	
    	return bResult;
    }
    
    /**
     * Returns false off Solaris; otherwise runs isainfo -kv, which describes the kernel's
     * instruction set, and returns true when that text contains "32-bit sparc".
     */
    public static boolean isSolarisSparc32bitOS() {
    	boolean bResult = false;
    	
        if (!CicCommonSettings.isSolaris()) {
            return bResult;
        }
        
        String[] command = {"isainfo", "-kv"}; //$NON-NLS-1$ //$NON-NLS-2$
        File fileIsainfo = new File("/bin/isainfo"); //$NON-NLS-1$
        if ( fileIsainfo.exists()) {
        	command[0] = "/bin/isainfo"; //$NON-NLS-1$
        } else {
            fileIsainfo = new File("/usr/bin/isainfo");
        	if ( fileIsainfo.exists()) {
        		command[0] = "/usr/bin/isainfo"; //$NON-NLS-1$
        	}
        }
    	
        final Writer writerOutput = new StringWriter(4096);
        final Writer writerError = new StringWriter(4096);
    	
    	if (!executeCommand(command, writerOutput, writerError)) {
    		return bResult;
    	}
    	
    	if (writerOutput.toString().indexOf("32-bit sparc") >= 0) { //$NON-NLS-1$
    		bResult = true;
    	}
    	
    	return bResult;
    }
    
    /**
     * Same isainfo -kv run as the 32-bit check, but it looks for "64-bit sparc"; the two markers
     * differ in their first characters, so one output cannot match both.
     */
    public static boolean isSolarisSparc64bitOS() {
    	boolean bResult = false;
    	
        if (!CicCommonSettings.isSolaris()) {
            return bResult;
        }
        
        String[] command = {"isainfo", "-kv"}; //$NON-NLS-1$ //$NON-NLS-2$
        File fileIsainfo = new File("/bin/isainfo"); //$NON-NLS-1$
        if ( fileIsainfo.exists()) {
        	command[0] = "/bin/isainfo"; //$NON-NLS-1$
        } else {
            fileIsainfo = new File("/usr/bin/isainfo"); //$NON-NLS-1$
        	if ( fileIsainfo.exists()) {
        		command[0] = "/usr/bin/isainfo"; //$NON-NLS-1$
        	}
        }
    	
        final Writer writerOutput = new StringWriter(4096);
        final Writer writerError = new StringWriter(4096);
    	
    	if (!executeCommand(command, writerOutput, writerError)) {
    		return bResult;
    	}
    	
    	if (writerOutput.toString().indexOf("64-bit sparc") >= 0) { //$NON-NLS-1$
    		bResult = true;
    	}
    	
    	return bResult;
    }
    
    /**
     * Returns false off Solaris; otherwise true when isainfo -kv output contains "64-bit amd64".
     */
    public static boolean isSolarisX64bitOS() {
    	boolean bResult = false;
    	
        if (!CicCommonSettings.isSolaris()) {
            return bResult;
        }
        
        String[] command = {"isainfo", "-kv"}; //$NON-NLS-1$ //$NON-NLS-2$
        File fileIsainfo = new File("/bin/isainfo"); //$NON-NLS-1$
        if ( fileIsainfo.exists()) {
        	command[0] = "/bin/isainfo"; //$NON-NLS-1$
        } else {
            fileIsainfo = new File("/usr/bin/isainfo"); //$NON-NLS-1$
        	if ( fileIsainfo.exists()) {
        		command[0] = "/usr/bin/isainfo"; //$NON-NLS-1$
        	}
        }
        
        final Writer writerOutput = new StringWriter(4096);
        final Writer writerError = new StringWriter(4096);
    	
    	if (!executeCommand(command, writerOutput, writerError)) {
    		return bResult;
    	}
    	if (writerOutput.toString().indexOf("64-bit amd64") >= 0) { //$NON-NLS-1$
    		bResult = true;
    	}
    	
    	return bResult;
    }
    
    /**
     * True when any of the AIX, HP-UX, Solaris or Linux flags is set. Because || short-circuits,
     * isLinuxPPC64bitOSLe runs only when all four flags are false, and in that case it starts a
     * uname process on the host.
     */
    public static boolean isUnixDistributed() {
    	boolean bResult = false;
    	
    	if (CicCommonSettings.isAix() ||
    		CicCommonSettings.isHpux() ||
    		CicCommonSettings.isSolaris() ||
    		CicCommonSettings.isLinux() ||
    		isLinuxPPC64bitOSLe()) {
    		bResult = true;
    	}
    	
    	return bResult;
    }
    
    /**
     * Extends the Unix family check with Windows; isUnixDistributed is evaluated first, so its
     * probes run even on a Windows host before the Windows flag is read.
     */
    public static boolean isDistributed() {
    	boolean bResult = false;
    	
    	if (isUnixDistributed() || CicCommonSettings.isWindows()) {
    		bResult = true;
    	}
    	
    	return bResult;
    }
    
    /**
     * isOS390 is consulted only when isUnixDistributed returns false, and by then that call may
     * already have run uname through its ppc64le probe.
     */
    public static boolean isUnix() {
    	boolean bResult = false;
    	
    	if (isUnixDistributed() || isOS390()) {
    		bResult = true;
    	    }
    	
    	return bResult;
    }
    
    /**
     * Compares the os.name system property with "z/OS" exactly, so case and spelling must match.
     */
    public static boolean isOS390() {
    	boolean bResult = false;
    	String osname = System.getProperty("os.name");
    	if (osname.equals("z/OS")) {
    	    bResult = true;
    	}
    	
    	return bResult;
    }
    
    /**
     * Reads osgi.os, the operating system code that the OSGi framework sets, and matches it
     * against "os400" exactly.
     */
    public static boolean isOS400() {
    	boolean bResult = false;  	
    	
    	String osgiOs = System.getProperty("osgi.os");
    	
    	if (osgiOs.equals("os400")) {
    		bResult = true;
    	}
    	
    	return bResult;
    }
    
    public static boolean IsOS390S39032() {
    	boolean isS390S39032 = false;
    	
    	return isS390S39032;
    }
    
    /**
     * Gives the same answer as isOS400; it makes no separate architecture test.
     */
    public static boolean IsOS400PPC64() {
    	return isOS400();
   }
    
    /**
     * Runs the package check executable from the plugin's utils folder with no arguments and
     * returns true exactly when it exits with status 0. Its output is captured but not read. If
     * the plugin location resolves to null, the path starts with "null", the launch fails and the
     * result is false.
     */
    public static boolean IsMSVC2008PackageInstalled() {
    	boolean bResult = false;
    	
        final Writer writerOutput = new StringWriter(4096);
        final Writer writerError = new StringWriter(4096);
    	String command = getMSVC2008PackageCheckCommand();
    	
    	if (!executeCommand(new String[] {command}, writerOutput, writerError)) {
    		return bResult;
    	}
    	else {
    		bResult = true;
    	}
    	
    	return bResult;
    }
    
    /**
     * Returns null when the context is not IAdaptable. It returns an empty string when no
     * IOfferingOrFix adapter exists or its identity id is null. Otherwise it returns that id, so
     * callers must treat both null and empty as having no offering.
     */
    public static String getOfferingId(final ISelectionExpression.EvaluationContext context) {

    	Logger.getGlobalLogger().debug("Is64BitsInstallImageSelected - getOfferingId()");
    	
        if (!(context instanceof IAdaptable)) {
            return null;
        }
        
        String sOfferingId = null;
        final IOfferingOrFix oofex = ((IAdaptable) context).getAdapter(IOfferingOrFix.class);
        if ( oofex == null ) {
        	Logger.getGlobalLogger().debug("OfferingOrFix is INVALID!");
        }
        
        else {
            sOfferingId = oofex.getIdentity().getId();
         }

    	Logger.getGlobalLogger().debug("Offering Id is: " + sOfferingId);
        
        if ( sOfferingId == null ) {
        	return "";
        }

        return sOfferingId;
    }
    
    /**
     * Returns null when the context cannot adapt or the adapter is not an IProfile; the instanceof
     * test also guards the cast that follows.
     */
    public static IProfile getProfile(final ISelectionExpression.EvaluationContext context) {
        if (!(context instanceof IAdaptable)) {
            return null;
        }
        final Object adaptable = ((IAdaptable) context).getAdapter(IProfile.class);
        if (!(adaptable instanceof IProfile)) {
            return null;
        }
        return (IProfile)adaptable;
    }
    
    /**
     * Builds the plugin root, then "utils", then "MSVC2008PackageCheck.exe", joined with the host
     * file separator.
     */
    private static String getMSVC2008PackageCheckCommand() {
        Logger.getGlobalLogger().debug(CheckOSUtils.class.getName() + " getMSVC2008PackageCheckCommand()");

        return getPluginLocation(S_PLUGIN_ID) + File.separator + "utils" +  File.separator +"MSVC2008PackageCheck.exe";
    }
    
    /**
     * Finds the root entry of the named bundle and turns it into a file URL with
     * FileLocator.toFileURL, which may extract a packed bundle to disk. It then returns that path
     * in host form. It returns null when the root entry is not found or the conversion throws.
     */
    private static String getPluginLocation(final String sPluginId) {
        Logger.getGlobalLogger().debug(CheckOSUtils.class.getName()+ " getPluginLocation()");
        String sPath = null;
        URL urlSource = FileLocator.find(Platform.getBundle(sPluginId), new Path(File.separator), null);

		if (urlSource !=null) {
			try {
				urlSource = FileLocator.toFileURL(urlSource);
				// Wrapping the URL path in an IPath lets toOSString write it with the host's
				// separator character instead of the URL's forward slashes.
				IPath p = new Path (urlSource.getPath());
				sPath = p.toOSString();
			} catch (IOException e) {
				Logger.getGlobalLogger().error(e);
			}
        }
        Logger.getGlobalLogger().debug(CheckOSUtils.class.getName() + " pluginPath: " + sPath);
        
        return sPath;
    }
}
