/*
 * Supplies the load balancer's product name and, for Linux, Solaris, AIX, HP-UX and Windows, pairs
 * of a shell query command and a text marked as its expected output, overriding PrereqCheck's
 * getters.
 */
package com.ibm.edge.prereqCheck;

public class ULBPrereqCheck extends PrereqCheck {

  String getProductName()
  {
    return(Messages.ULB_name);
  }

  String getLinuxRPMVersionCommand()
  {
    // Lists every installed package rather than one, so the expected text is a package-name
    // prefix.
    return("rpm -qa");
  }

  String getLinuxRPMExpectedOutput()
  {
    return("ibmulb-base-");
  }

  String getSolarisPKGINFOVersionCommand()
  {
    return("pkginfo -l ibmulb-base");
  }

  String getSolarisPKGINFOExpectedOutput()
  {
    return("PKGINST:  ibmulb-base");
  }

  String getAixLSLPPVersionCommand()
  {
    return("lslpp -Lcq ibmulb*");
  }

  String getAixLSLPPExpectedOutput()
  {
    return("ibmulb.base");
  }

  String getHpuxSWLISTVersionCommand()
  {
    return("swlist -a software_spec ibmulb*");
  }

  String getHpuxSWLISTExpectedOutput()
  {
    return("ibmulb.base");
  }
  
  String getWinREGVersionCommand()
  {    
    // Reads the version key from the native registry view.
    return ("reg query \"HKLM\\Software\\IBM\\IBM Load Balancer(ULB)\\CurrentVersion\"");
  }
  
  String getWinREGExpectedOutput()
  {
    return ("Version");
  }

  String getWinREG2VersionCommand()
  { 
    // Reads the same key under WOW6432Node, the 32-bit registry view on 64-bit Windows.
    return ("reg query \"HKEY_LOCAL_MACHINE\\SOFTWARE\\WOW6432Node\\IBM\\IBM Load Balancer(ULB)\\CurrentVersion\"");
  }

  String getWinREG2ExpectedOutput()
  {
      return ("Version");
  }

}
