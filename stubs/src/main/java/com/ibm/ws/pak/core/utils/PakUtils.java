// Stand-in for the installer host's API. Each installed pak is recorded in a properties file
// <install location>/paks/<pak name>.pak with the keys payload.id and os.arch.
package com.ibm.ws.pak.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class PakUtils implements IPakUtils {
	private static final String PAKS = "paks", SUFFIX = ".pak";

	public String getOSArch(String installLocation, String[] pakNames) {
		for (String pakName : pakNames) {
			String osArch = read(new File(new File(installLocation, PAKS), pakName + SUFFIX)).getProperty("os.arch");
			if (osArch != null && osArch.length() != 0) {
				return osArch;
			}
		}
		return null;
	}

	public String[] getInstalledPakNamesForThisPayloadID(String installLocation, String payloadId) {
		List<String> names = new ArrayList<String>();
		File[] files = new File(installLocation, PAKS).listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				String name = file.getName();
				if (name.endsWith(SUFFIX) && payloadId.equals(read(file).getProperty("payload.id"))) {
					names.add(name.substring(0, name.length() - SUFFIX.length()));
				}
			}
		}
		return names.toArray(new String[names.size()]);
	}

	/** The record's properties; none when the pak is not recorded. */
	private static Properties read(File record) {
		Properties properties = new Properties();
		if (record.isFile()) {
			try (InputStream in = new FileInputStream(record)) {
				properties.load(in);
			} catch (IOException e) {
				// an unreadable record counts as none
			}
		}
		return properties;
	}
}
