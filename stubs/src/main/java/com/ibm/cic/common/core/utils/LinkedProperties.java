// Stand-in for the installer host's API: an offering's properties.
package com.ibm.cic.common.core.utils;

import java.util.Properties;

public class LinkedProperties extends Properties {
	private static final long serialVersionUID = 1L;
}
