// Stand-in for the installer host's API: file operations of the platform.
package com.ibm.cic.common.core.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlatformUtils {

	/** Runs chmod with the given mode on the files; true when it exits with status 0. */
	public static boolean chmod(String[] files, String mode, boolean recursive) throws IOException {
		List<String> command = new ArrayList<String>();
		command.add("chmod");
		if (recursive) {
			command.add("-R");
		}
		command.add(mode);
		command.addAll(Arrays.asList(files));
		try {
			return new ProcessBuilder(command).start().waitFor() == 0;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}
}
