/*
 * Supplies the product name and, for Linux, Solaris, AIX, HP-UX and Windows, a command that
 * queries the installed Load Balancer package or registry key, each paired with the text expected
 * in its output.
 */
package com.ibm.edge.prereqCheck;

public class LLBPrereqCheck
  extends PrereqCheck
{
  String getProductName()
  {
    return Messages.LLB_name;
  }
  
  String getLinuxRPMVersionCommand()
  {
    // Unlike the other platform commands, this lists every installed package instead of querying
    // one by name.
    return "rpm -qa";
  }
  
  String getLinuxRPMExpectedOutput()
  {
    return "ibmlb-base";
  }
  
  String getSolarisPKGINFOVersionCommand()
  {
    return "pkginfo -l ibmlbbase";
  }
  
  String getSolarisPKGINFOExpectedOutput()
  {
    return "PKGINST:  ibmlbbase";
  }
  
  String getAixLSLPPVersionCommand()
  {
    // The trailing wildcard covers every fileset whose name starts with ibmlb.base.
    return "lslpp -Lcq ibmlb.base*";
  }
  
  String getAixLSLPPExpectedOutput()
  {
    return "ibmlb.base.rte";
  }
  
  String getHpuxSWLISTVersionCommand()
  {
    return "swlist -a software_spec ibmlb*";
  }
  
  String getHpuxSWLISTExpectedOutput()
  {
    return "ibmlb.base";
  }
  
  String getWinREGVersionCommand()
  {
    return "reg query \"HKEY_LOCAL_MACHINE\\SOFTWARE\\IBM\\IBM Load Balancer\\CurrentVersion\"";
  }

  String getWinREGExpectedOutput()
  {
    return "Version";
  }
  String getWinREG2VersionCommand()
  {										//32-bit registry view on 64-bit Windows
    return "reg query \"HKEY_LOCAL_MACHINE\\SOFTWARE\\WOW6432Node\\IBM\\IBM Load Balancer\\CurrentVersion\"";
  }

  String getWinREG2ExpectedOutput()
  {
    return "Version";
  }
}
