/*
 * Decides, as a selection expression, whether an install job may go on while programs under the
 * install location are still running. evaluate first chooses whether to check at all, from the
 * disable property, the silent flag, the job kind and prerequisite mode. isRunningProcessDetected
 * then reads the per-OS entry of argslist.properties from the subclass's plugin bundle, resolves
 * each entry against the profile's install location and hands the list to the bundled
 * detectprocess script. A nonzero script exit code becomes an ERROR status carrying getPluginID()
 * and the localized message; every other outcome yields OK. Two static fields, shared by all
 * instances, let evaluate return OK at once for an unchanged install location when fewer than 1000
 * ms have passed since lastExecuteTime.
 */
package com.ibm.edge.detect.running.process;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.utils.PlatformUtils;
import com.ibm.cic.common.logging.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Date;
import java.util.Properties;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Bundle;

public abstract class DetectRunningProcessSelector implements ISelectionExpression {
 
   /**
    * Cached value of the eclipse.commands system property, read on the first isSilent call of each
    * instance.
    */
   private String m_sEclipseCmd = null;

   /**
    * ARGS is joined with an OS name to form the key looked up in argslist.properties, e.g.
    * "args.linux".
    */
   private static final String ARGS = "args.",
                               ARGSLIST_PROPERTIES = "argslist.properties",
                               PLUGIN_ID = "com.ibm.edge.detect.running.process",
                               DETECTPROCESS_WIN = "detectprocess.exe",
                               DETECTPROCESS_UNIX = "detectprocess.sh",
                               SETSHORTPATH = "setPath.bat";
   
   private static final String JAVA_OS_PROPERTY = "os.name";

   /**
    * Pattern.matches needs the whole string to match, so the leading and trailing ".*" turn each
    * pattern into a substring test on the lowercased os.name.
    */
   private static final String WINDOWS_PATTERN = "^.*windows.*$",
                               WINDOWS = "windows";
   private static final String HPUX_PATTERN = "^.*hpux.*$",
                               HPUX = "hpux";
   private static final String AIX_PATTERN = "^.*aix.*$",
                               AIX = "aix";
   private static final String SOLARIS_PATTERN = "^.*solaris.*$",
                               SOLARIS = "solaris";
   private static final String LINUX_PATTERN = "^.*linux.*$",
                               LINUX = "linux";
   /**
    * Window in milliseconds within which a repeat evaluate for the same install location returns
    * OK at once.
    */
   private static final int DEFAULT_DELAY = 1000;
   
   /**
    * Names the bundle that holds argslist.properties and the detect scripts; it is also the plugin
    * ID of the ERROR status.
    */
   abstract String getPluginID();  
   
   /**
    * System property that, when "true" in any letter case, makes evaluate return OK without any
    * check.
    */
   private final String S_DISABLE_DETECT_RUNNING_PROCESS = "was.install.disable.detect.running.process";

   
   /**
    * Milliseconds since the epoch, set only where evaluate ends without running a check; 0 until
    * then, so the first call never falls inside the delay window.
    */
   private static long lastExecuteTime = 0;
   
   /**
    * Install location seen by the most recent evaluate call, or null when that call had no
    * profile.
    */
   private static String installLocation = null;
   
   public IStatus evaluate(EvaluationContext context) {

      Logger.getGlobalLogger().debug(this.getClass().getName() + " - evaluate()");

      if (skipChecking()) {
         Logger.getGlobalLogger().debug("DetectRunningProcessSelector.evaluate : user specified to skip checking for running process, return OK status");
         return Status.OK_STATUS;
      }

      IProfile profile = this.getProfile(context);
      // The context must implement IAdaptable here; otherwise this cast throws ClassCastException,
      // even though getProfile tolerates it.
      IAdaptable adaptable = (IAdaptable) context;
      IAgent agent = adaptable.getAdapter(IAgent.class);
      IAgentJob job = adaptable.getAdapter(IAgentJob.class);
      
      long curentTime = new Date().getTime();
      // With lastExecuteTime still 0 this is the full epoch time, far above DEFAULT_DELAY.
      long timeDiff = curentTime - lastExecuteTime;
      
      Logger.getGlobalLogger().debug("Time elapsed since last run: " + timeDiff);
      
      // Skip repeated checks of the same install location within a short interval
      if ((timeDiff < DEFAULT_DELAY) && (profile != null) && (profile.getInstallLocation().equals(installLocation))) {
         return Status.OK_STATUS;
      }
      
      // Recorded before any check runs, so the next call compares against this location even if
      // this one returns early. Without a profile there is no location, and the check below
      // finds no process.
      installLocation = (profile != null) ? profile.getInstallLocation() : null;

      // Silent runs keep true and always check; interactive runs set it from the job kind below.
      boolean isChecking = true; 
       
      if (!isSilent()) 
      {
         // By default a check runs only outside the prerequisite phase; uninstall, update and
         // rollback reverse this, e.g. an uninstall during prerequisite checking gives true.
         isChecking = !agent.isCheckingPrerequisites();

         if (job.isUninstall() || job.isUpdate() || job.isRollback())
            isChecking = agent.isCheckingPrerequisites();

         // Modify jobs check unconditionally and return here, so isChecking and lastExecuteTime
         // play no part for them.
         if (job.isModify()) 
         {
            if (isRunningProcessDetected(profile))
            {	
            	// Status code 0; the message text comes from Messages, loaded from the messages
            	// bundle.
            	return new Status(IStatus.ERROR, getPluginID(), 0, Messages.running_process_message, null);

            }           
            return Status.OK_STATUS;
         }
      }
        
      if (isChecking) 
      {
    
         if (isRunningProcessDetected(profile))
         {
        	 return new Status(IStatus.ERROR, getPluginID(), 0, Messages.running_process_message, null);

         }         
        
         return Status.OK_STATUS;
      }
      
      // Reached only when no check ran, so only this path refreshes the time used by the delay
      // window.
      lastExecuteTime = new Date().getTime();

      return Status.OK_STATUS;
   }

   /**
    * Returns false for a null profile or an install directory that does not exist, without running
    * the script.
    */
   private boolean isRunningProcessDetected(IProfile profile) {
      Logger.getGlobalLogger().debug(this.getClass().getName() + " - isRunningProcessDetected()");

      boolean isRunningProcessDetected = false;

      //Check if profile != null
      if(profile != null)
      {
        String installLocation = profile.getInstallLocation();

        File installLocationDir = new File(installLocation);

        if(!installLocationDir.exists())
           return false;

        Logger.getGlobalLogger().debug("isRunningProcessDetected() - installLocation: " + installLocation);

        // The path must resolve: a null result from getPluginLocation makes the concat below throw
        // NullPointerException.
        String argsFilePath = this.getPluginLocation(getPluginID());

        argsFilePath = argsFilePath.concat(File.separator).concat(ARGSLIST_PROPERTIES);

        Properties props = new Properties();

        // A read failure is only printed, leaving props empty.
        try (InputStream in = new FileInputStream(argsFilePath)) {

           props.load(in);

        } catch(IOException e) {
            e.printStackTrace();
         }

          // Default key from the Eclipse OS name; the os.name tests below override it in this
          // order, the first match winning, e.g. "Windows 10" gives "args.windows".
          String argsPropName = ARGS.concat(Platform.getOS().toLowerCase());

           if(isWindows())
              argsPropName = ARGS.concat(WINDOWS);
           else if(isLinux())
              argsPropName = ARGS.concat(LINUX);
           else if(isHpux())
              argsPropName = ARGS.concat(HPUX);
           else if(isAix())
              argsPropName = ARGS.concat(AIX);
           else if(isSolaris())
              argsPropName = ARGS.concat(SOLARIS);

           Logger.getGlobalLogger().debug("isRunningProcessDetected() - argsPropertyName: " + argsPropName);

           String argsPropValue = props.getProperty(argsPropName);

           // The key must exist, since a null value makes split throw NullPointerException; e.g.
           // "bin/a;:x" gives ["bin/a", ":x"].
           String[] args = argsPropValue.split(";");

           String[] filePaths = new String[args.length];

           // Absolute entries and entries starting with ':' are kept verbatim for runDetectProcess.
           // Other entries are joined to the install location, e.g. "bin/a" under /opt/app gives
           // /opt/app/bin/a.
           for(int i = 0; i < args.length; i++) 
           {
        	   if(args[i]!=null && (args[i].startsWith("/") || (args[i].startsWith("\\")))) 
               {
        		   filePaths[i] =args[i];
               }  
        	   else if(args[i] != null && args[i].startsWith(":"))
        	   {	   
        		   filePaths[i] = args[i];
        	   }   else
        	   {   
	              filePaths[i] = installLocation.concat(File.separator).concat(args[i]);
        	   }
        	   
           }

           isRunningProcessDetected = this.checkRunningProcess(filePaths);
         }
      return isRunningProcessDetected;
        
   }

   /**
    * Returns null when the context is not adaptable or its adapter is not an IProfile.
    */
   private IProfile getProfile(EvaluationContext context) {
      if(!(context instanceof IAdaptable))
         return null;
      Object profile = ((IAdaptable) context).getAdapter(IProfile.class);

      if(!(profile instanceof IProfile))
         return null;

      return (IProfile) profile;
   }

   /**
    * Resolves the named bundle's root to a local directory path; returns null if conversion fails
    * with IOException.
    */
   private String getPluginLocation(String pluginID) {
        Logger.getGlobalLogger().debug(this.getClass().getName() + " - getPluginLocation()");

        Logger.getGlobalLogger().debug("pluginID: " + pluginID);
        String pluginPath = null;

        Bundle bundle = Platform.getBundle(pluginID);
        // Looks up the bundle root, so files are later addressed relative to it.
        URL fragmentURL = org.eclipse.core.runtime.FileLocator.find(bundle, new Path(File.separator), null);

        Logger.getGlobalLogger().debug("fragmentURL: " + fragmentURL.toString());

        try {
            // toFileURL yields a file: URL on local disk, so the properties file and scripts can
            // be opened and executed as ordinary files.
            URL localURL = org.eclipse.core.runtime.FileLocator.toFileURL(fragmentURL);
            pluginPath = new Path(localURL.getPath()).toOSString();
            Logger.getGlobalLogger().debug("pluginPath: " + pluginPath);

         }

         catch (IOException e)
         {    
            e.printStackTrace();
         }
         Logger.getGlobalLogger().debug("pluginPath: " + pluginPath);
         return pluginPath;
   }

   /**
    * A nonzero exit code means a process was found and returns true; exit 0 and any IOException or
    * InterruptedException return false.
    */
   private boolean checkRunningProcess(String[] filePaths) {

      Logger.getGlobalLogger().debug(this.getClass().getName() + " - checkRunningProcess()");

      boolean isProcessRunning = false;
      Process p = null;

      try {
         p = runDetectProcess(filePaths);

         // Blocks until the script ends; its output is not read before this.
         int returnCode = p.waitFor();

         if(returnCode != 0)
         {
        	 isProcessRunning = true;
        	 return isProcessRunning;
         }
        
         // On exit 0 the output is only read to log it at debug level; the answer is false either
         // way.
         if (Logger.getGlobalLogger().isDebugLoggable()) {
	         Logger.getGlobalLogger().debug("checkRunningProcess() - returnCode: " + returnCode);
	
	         //Read the line
	         BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
	
	         String line = null;
	
	         while((line=br.readLine())!=null) {
	            line = line.trim();
	           
	            Logger.getGlobalLogger().debug("checkRunningProcess() - line: " + line);
	         }
	         
	         return false;
         }

      }

      catch (IOException e) {
         e.printStackTrace();
      }
       
      catch (InterruptedException e) {
         e.printStackTrace();
      }

      finally {
         // Releases the script's pipes on every exit code; this also ends the debug reader.
         if (p != null) {
            try {
               p.getInputStream().close();
               p.getErrorStream().close();
               p.getOutputStream().close();
            }
            catch (IOException e) {
               e.printStackTrace();
            }
         }
      }

      return isProcessRunning;
   }

   /**
    * Builds the argument array as script path followed by one entry per path, e.g.
    * ["/opt/app/bin/a", ":foo"] gives [script, "/opt/app/bin/a", "foo"].
    */
   private Process runDetectProcess(String[] filePaths) throws IOException {
      int index = 0;
      String[] commands = new String[filePaths.length + 1];

      // Empty when the script file is not in the plugin directory.
      commands[index++] = this.getDetectProcessCommandPath();

      for(int i = 0; i < filePaths.length; i++)
      {
    	 Logger.getGlobalLogger().debug("path: " + filePaths[i]);
    	 
    	 // Entries starting with ':' are passed on without the prefix and not resolved as files
    	 if(filePaths[i].startsWith(":"))
    	 {
    		 commands[index++] = filePaths[i].substring(1);
    	 } else {
    		 // Relative entries resolve against the working directory of this JVM, not the install
    		 // location.
    		 commands[index++] = new File(filePaths[i]).getAbsolutePath();
    	 }
    	 
      }
      for(int j=0; j<commands.length; j++)
      {	 
    	  Logger.getGlobalLogger().debug("Final command to run: " + commands[j]);
      }
      
      return Runtime.getRuntime().exec(commands);
   }

   /**
    * Picks detectprocess.exe on Windows and detectprocess.sh elsewhere, returns its canonical
    * path, or an empty string when the file is absent or canonicalization fails.
    */
   private String getDetectProcessCommandPath() {
      Logger.getGlobalLogger().debug(this.getClass().getName() + " - getDetectProcessCommandPath()");

      String detectProcessCommandPath = "";

      String fileName = DETECTPROCESS_UNIX;

      if(isWindows())
         fileName = DETECTPROCESS_WIN;

      File file = new File(getPluginLocation(getPluginID()), fileName);

      if (file.exists() && file.isFile()) {
         try {
            detectProcessCommandPath = file.getCanonicalPath();

            if(!isWindows()) {
               //Make the file executable on UNIX platforms.
               String[] command = new String[1];
               command[0] = detectProcessCommandPath;

               // Done on every call before the script is run, so the bundled shell script is
               // executable even if the bundle lost the mode bit.
               PlatformUtils.chmod(command, "+x", false);
            }
         }

         catch (IOException e) {
            e.printStackTrace();
         }
      }

      Logger.getGlobalLogger().debug("getDetectProcessCommandPath() - detectProcessCommandPath: " + detectProcessCommandPath);

      return detectProcessCommandPath;
   }

   /**
    * Lowercases os.name before matching; a missing os.name would make toLowerCase throw
    * NullPointerException.
    */
   private boolean isWindows() {
     
      String os = System.getProperty(JAVA_OS_PROPERTY).toLowerCase();

      if (Pattern.matches(WINDOWS_PATTERN, os))
        return true;
   
       return false;
   }
   
   private boolean isLinux()
   {
      String os = System.getProperty(JAVA_OS_PROPERTY).toLowerCase();

      if (Pattern.matches(LINUX_PATTERN, os))
        return true;
   
       return false;
   }
   
   private boolean isHpux()
   {
      String os = System.getProperty(JAVA_OS_PROPERTY).toLowerCase();

      if (Pattern.matches(HPUX_PATTERN, os))
        return true;
   
       return false;
   }
   
   private boolean isAix()
   {
      String os = System.getProperty(JAVA_OS_PROPERTY).toLowerCase();

      if (Pattern.matches(AIX_PATTERN, os))
        return true;
   
       return false;
   }
   
   private boolean isSolaris()
   {
      String os = System.getProperty(JAVA_OS_PROPERTY).toLowerCase();

      if (Pattern.matches(SOLARIS_PATTERN, os))
        return true;
   
       return false;
   }
   
   /**
    * True when eclipse.commands contains "-silent"; the property must be set, as a null value
    * makes indexOf throw NullPointerException.
    */
   private boolean isSilent() {

      if (m_sEclipseCmd == null) {
         String eclipseProperty = "eclipse.commands";
         m_sEclipseCmd = System.getProperties().getProperty(eclipseProperty);
      }
      if (m_sEclipseCmd.indexOf("-silent") >= 0) {
         return true;

      }
      return false;
   }

   /**
    * Keeps element 0 unchanged and passes each later element through getPath, so the result has
    * the same length and order.
    */
   private String[] getShortPath(String[] filePaths) {
      String[] shortPaths = new String[filePaths.length];

      for(int i = 0; i < filePaths.length; i++) {
         if(i == 0)
            shortPaths[i] = filePaths[i];
         else {
            shortPaths[i] = getPath(filePaths[i]);
         }
      }

      return shortPaths;

   }

   /**
    * Runs setPath.bat with the given path and joins all its output lines, trimmed, without
    * separators; returns null on IOException.
    */
   private String getPath(String path) {
      String returnPath = null;
      BufferedReader br = null;

      String[] command = new String[2];

      command[0] = getShortPathCommand();

      command[1] = path;

      try {

         Process p = Runtime.getRuntime().exec(command);

         br = new BufferedReader(new InputStreamReader(p.getInputStream()));   

         String line = null;

         StringBuffer sb = new StringBuffer();

         // Reading until end of stream waits for the script to close its output, so no waitFor is
         // needed to get the full text.
         while((line = br.readLine()) != null) {
            sb.append(line);
         }

         returnPath = sb.toString().trim();
      }

      catch (IOException e) {
         e.printStackTrace();
      }

      return returnPath;

   }

   /**
    * Returns the canonical path of setPath.bat in the plugin directory, or an empty string when it
    * is absent.
    */
   private String getShortPathCommand() {
      Logger.getGlobalLogger().debug(this.getClass().getName() + " - getShortCommandPath()");

      String detectProcessCommandPath = "";

      String fileName = SETSHORTPATH;

      File file = new File(getPluginLocation(getPluginID()), fileName);

      if (file.exists() && file.isFile()) {
         try {
            detectProcessCommandPath = file.getCanonicalPath();

         }

         catch (IOException e) {
            e.printStackTrace();
         }
      }

      Logger.getGlobalLogger().debug("getShortCommandPath() - detectProcessCommandPath: " + detectProcessCommandPath);

      return detectProcessCommandPath;
   }

   /**
    * Boolean.valueOf gives false for null or anything other than "true", so checking stays on
    * unless the property is set to true.
    */
   private boolean skipChecking()
   {
      Logger.getGlobalLogger().debug(this.getClass().getName() + " - skipChecking()");

      String sArg = System.getProperty(S_DISABLE_DETECT_RUNNING_PROCESS);
      boolean bDisable = Boolean.valueOf(sArg).booleanValue();
      Logger.getGlobalLogger().debug("System.getProperty(\"" + S_DISABLE_DETECT_RUNNING_PROCESS + "\"): " + sArg);
      Logger.getGlobalLogger().debug("Boolean.valueOf(property).booleanValue(): " + bDisable);

      return bDisable;
  } 
}
