/*
 * Runs the inherited running-process check with this bundle's plugin ID for resources and error
 * statuses.
 */
package com.ibm.edge.detect.running.process;

public class DetectLLBRunningProcessSelector extends DetectRunningProcessSelector{
	
	private static final String PLUGIN_ID = "com.ibm.edge.llb.detect.running.process";
	
	String getPluginID() {
		return PLUGIN_ID;
	}
}
