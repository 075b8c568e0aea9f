/*
 * Subclass of the running-process selector that reports one fixed plugin identifier through its
 * override.
 */
package com.ibm.edge.detect.running.process;

public class DetectULBRunningProcessSelector extends DetectRunningProcessSelector {

	private final static String PLUGIN_ID = "com.ibm.edge.ulb.detect.running.process";
	
	@Override
	String getPluginID() {
		return PLUGIN_ID;
	}

}
