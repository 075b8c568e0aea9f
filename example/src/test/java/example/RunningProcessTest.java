/*
 * Checks the running-process selectors against a real process. A copy of sleep is started at a
 * product path under a temporary install location, and each selector runs in a fresh JVM through
 * Example. The printed line must either begin with the running error or equal OK. The sleeping
 * copy is destroyed and waited for in finally, so it cannot outlive a failing test.
 */
package example;

import static example.Example.installLocation;
import static example.Example.run;
import static example.Example.with;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The running-process selectors find a program that runs from the install location. */
class RunningProcessTest {
	static final String PACKAGE = "com.ibm.edge.detect.running.process.";
	static final String RUNNING = "ERROR: A program of the product is still running";

	@TempDir
	File temp;

	/** Starts a copy of sleep at the given path under a new install location. */
	private Process start(String program) throws Exception {
		// With no files, installLocation only creates temp/install; for "bin/cpserver" the copy
		// lands at temp/install/bin/cpserver.
		File copy = new File(installLocation(temp), program);
		copy.getParentFile().mkdirs();
		Files.copy(new File("/bin/sleep").toPath(), copy.toPath());
		copy.setExecutable(true);
		return new ProcessBuilder(copy.getPath(), "300").start();
	}

	private String location() {
		return new File(temp, "install").getPath();
	}

	@Test
	void cachingProxyProgramRunning() throws Exception {
		String cp = PACKAGE + "DetectCPRunningProcessSelector";
		Process program = start("bin/cpserver");
		try {
			// As asserted below, an install fails in silent mode but in UI mode only outside the
			// prerequisite phase; an uninstall fails only in that phase, and a modify fails in
			// both.
			assertTrue(run(cp, "-silent", "--install-location", location()).startsWith(RUNNING));
			assertEquals("OK", with("was.install.disable.detect.running.process=true", cp, "-silent", "--install-location", location()));
			// UI mode
			assertTrue(run(cp, "--install-location", location()).startsWith(RUNNING));
			assertEquals("OK", run(cp, "--prereq", "--install-location", location()));
			assertTrue(run(cp, "--job", "uninstall", "--prereq", "--install-location", location()).startsWith(RUNNING));
			assertEquals("OK", run(cp, "--job", "uninstall", "--install-location", location()));
			assertTrue(run(cp, "--job", "modify", "--prereq", "--install-location", location()).startsWith(RUNNING));
			assertTrue(run(cp, "--job", "modify", "--install-location", location()).startsWith(RUNNING));
		} finally {
			program.destroy();
			program.waitFor();
		}
		// Once the program has exited, the same run passes, and it also passes when the context
		// yields no profile.
		assertEquals("OK", run(cp, "-silent", "--install-location", location()));
		assertEquals("OK", run(cp, "-silent", "--no-profile"));
	}

	/** LLB and ULB, each from its own bundle root and with its own args. */
	@Test
	void loadBalancerProgramsRunning() throws Exception {
		for (String[] selector : new String[][] { { "DetectLLBRunningProcessSelector", "llb/servers/bin/lbserver" },
				{ "DetectULBRunningProcessSelector", "ulb/java/bin/java" } }) {
			Process program = start(selector[1]);
			try {
				// substring(0, 3) takes "llb" or "ulb", so the location given is that product
				// root, one level above the program's own path.
				String location = new File(temp, "install/" + selector[1].substring(0, 3)).getPath();
				assertTrue(run(PACKAGE + selector[0], "-silent", "--install-location", location).startsWith(RUNNING), selector[0]);
			} finally {
				program.destroy();
				program.waitFor();
			}
		}
	}
}
