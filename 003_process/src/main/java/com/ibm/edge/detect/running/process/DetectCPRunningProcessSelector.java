/*
 * Subclasses the running-process selector and only overrides getPluginID to return a fixed
 * identifier.
 */
package com.ibm.edge.detect.running.process;

public class DetectCPRunningProcessSelector extends DetectRunningProcessSelector {
    
    private static final String PLUGIN_ID = "com.ibm.edge.cp.detect.running.process";

    @Override
    String getPluginID() {
        return PLUGIN_ID;
    }
   
}
