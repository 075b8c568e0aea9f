/*
 * Runs each selector by class name through the packaged example jar, with one JVM and framework
 * per call, and compares the single printed line: OK, WARNING, or ERROR with its message. Platform
 * cases steer the result with system properties passed as -D options, and prerequisite cases with
 * a fake rpm placed first on PATH. Install locations and fixtures live in the per-test temporary
 * directory. Example.run also checks that ERROR comes with exit code 1 and everything else with 0.
 */
package example;

import static example.Example.installLocation;
import static example.Example.run;
import static example.Example.with;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each selector job through the example host, in a fresh framework per case. */
class SelectorsTest {
	static final String OS = "com.ibm.edge.check.os.";

	@TempDir
	File temp;

	@Test
	void platformSelectorsOnThisMachine() throws Exception {
		// These expectations hold only on a Linux machine, which is neither Windows nor AIX.
		for (String selector : List.of("IsLinux", "IsUnix", "IsUnixDistributed", "IsDistributed", "IsAll")) {
			assertEquals("OK", run(OS + selector), selector);
		}
		assertEquals("WARNING", run(OS + "IsWindows"));
		assertEquals("WARNING", run(OS + "IsAix"));
	}

	@Test
	void osOverride() throws Exception {
		// With the override, the AIX selectors pass and IsLinux warns even on Linux; without it,
		// IsOSOverrideEnabled warns.
		String aix = "was.install.os.override=aix.ppc.64";
		for (String selector : List.of("IsAixPPC64", "IsAix", "IsUnix", "IsOSOverrideEnabled")) {
			assertEquals("OK", with(aix, OS + selector), selector);
		}
		assertEquals("WARNING", with(aix, OS + "IsLinux"));
		assertEquals("WARNING", run(OS + "IsOSOverrideEnabled"));
	}

	@Test
	void is64Bit() throws Exception {
		// The expectation follows this JVM's own os.arch: amd64 contains 64 and expects OK, while
		// x86 expects ERROR, so a failed 64-bit check is an error, not a warning.
		assertEquals(System.getProperty("os.arch").contains("64") ? "OK" : "ERROR", run(OS + "Is64Bit"));
	}

	@Test
	void blockedPlatformsNameTheOfferingAndThePlatform() throws Exception {
		// Each blocking check must name the offering given by --offering-name first and then the
		// platform; the last assertion shows the same check passes on this machine without an
		// override.
		String out = with("was.install.os.override=linux.ppc.64.le", OS + "BlockOnPlatformPPC64LE", "--offering-name", "Offering X");
		assertTrue(out.startsWith("ERROR: Offering X ") && out.contains("Linux on 64-bit POWER, little endian"), out);
		out = with("was.install.os.override=linux.os390.64", OS + "BlockOnPlatformLinuxS390", "--offering-name", "Offering X");
		assertTrue(out.startsWith("ERROR: Offering X ") && out.contains("Linux on 64-bit System z"), out);
		out = with("was.install.os.override=linux.os390.64", OS + "IsPlatformSupportedForV8Beta", "--offering-name", "Offering X");
		assertTrue(out.startsWith("ERROR: Offering X ") && out.contains("Linux on 64-bit System z"), out);
		out = with("was.install.os.override=solaris.x86.64", OS + "BlockOnPlatformSolarisX8664", "--offering-name", "Offering X");
		assertTrue(out.startsWith("ERROR: Offering X ") && out.contains("Solaris on 64-bit x86"), out);
		assertEquals("OK", run(OS + "BlockOnPlatformPPC64LE"));
	}

	/** Java 17 refuses to start processes once os.name is changed, so this case takes a newer JVM when there is one. */
	@Test
	void hpuxPaRiscIsBlocked() throws Exception {
		// Matches directory names such as temurin-21-jdk-amd64 (21 to 29, or 30 to 99) but not
		// temurin-17; listFiles returns null when the folder is missing, so the assumption checks
		// for null and skips rather than fails.
		File[] jvms = new File("/usr/lib/jvm").listFiles((dir, name) -> name.matches("temurin-(2[1-9]|[3-9]\\d).*"));
		assumeTrue(jvms != null && jvms.length > 0, "no Java 21 or newer");
		// Example.java is shared static state, so it is reset in finally; with several matches,
		// jvms[0] is whichever one listFiles returns first.
		Example.java = jvms[0] + "/bin/java";
		try {
			String out = with("os.name=HP-UX", OS + "BlockOnPlatformHPPaRISC", "--offering-name", "Offering X");
			assertTrue(out.startsWith("ERROR: Offering X ") && out.contains("HP-UX on PA-RISC"), out);
		} finally {
			Example.java = System.getProperty("java.home") + "/bin/java";
		}
	}

	@Test
	void installImageSelection() throws Exception {
		String selector = OS + "Is64BitsInstallImageSelected";
		// With the user data set, true gives OK and false gives WARNING.
		assertEquals("OK", run(selector, "--user-data", "user.select.64bit.image=true"));
		assertEquals("WARNING", run(selector, "--user-data", "user.select.64bit.image=false"));
		// Without user data, the pak's os.arch decides: linux.x86_64 gives OK, linux.x86 gives
		// WARNING, and with neither the result is WARNING. The 64 and 32 parents keep the two
		// folders apart, since installLocation always names its folder install.
		String pak64 = installLocation(new File(temp, "64"), "paks/was.primary.pak", "payload.id=primary\nos.arch=linux.x86_64\n").getPath();
		assertEquals("OK", run(selector, "--install-location", pak64));
		String pak32 = installLocation(new File(temp, "32"), "paks/was.primary.pak", "payload.id=primary\nos.arch=linux.x86\n").getPath();
		assertEquals("WARNING", run(selector, "--install-location", pak32));
		assertEquals("WARNING", run(selector));
	}

	/** A pak that is not one of the primary names is found through its payload id. */
	@Test
	void installedImageFoundByPayloadId() throws Exception {
		String location = installLocation(temp, "paks/other.pak", "payload.id=nddmz.primary\nos.arch=aix.ppc64\n").getPath();
		assertEquals("OK", run(OS + "Is64BitsInstallImageSelected", "--install-location", location));
	}

	@Test
	void msvcPackageAndAgentBitnessPassOffWindows() throws Exception {
		// On a machine that is not Windows, both MSVC checks pass with or without the disable
		// property, and the agent bitness check passes in and out of the prerequisite phase.
		assertEquals("OK", run(OS + "IsMSVC2008PackageInstalled"));
		assertEquals("OK", with("disableMSVC2008PackageChecking=true", OS + "IsMSVC2008PackageInstalled"));
		assertEquals("OK", run("com.ibm.edge.im64.win32.IM64bit"));
		assertEquals("OK", run("com.ibm.edge.im64.win32.IM64bit", "--prereq"));
	}

	@Test
	void locationChecks() throws Exception {
		// Maps each location check class to the one path it accepts; Map.of has no fixed order, so
		// each entry is checked on its own.
		Map<String, String> paths = Map.of("com.ibm.edge.locationcheck.check", "/opt/IBM/WebSphere/Edge/ULB",
				"com.ibm.edge.locationcheckCP.checkCP", "/opt/ibm/edge/cp", "com.ibm.edge.locationcheckLLB.checkLLB", "/opt/ibm/edge/lb");
		for (Map.Entry<String, String> check : paths.entrySet()) {
			assertEquals("OK", run(check.getKey(), "--install-location", check.getValue()), check.getKey());
			// Any other path gives an ERROR naming the expected one, but a modify job or a shared
			// profile kind passes.
			String out = run(check.getKey(), "--install-location", "/opt/elsewhere");
			assertTrue(out.startsWith("ERROR: ") && out.contains(check.getValue()), out);
			assertEquals("OK", run(check.getKey(), "--install-location", "/opt/elsewhere", "--job", "modify"), check.getKey());
			assertEquals("OK", run(check.getKey(), "--install-location", "/opt/elsewhere", "--profile-kind", "shared"), check.getKey());
		}
		// Only the CP and LLB checks are tried with the disable property.
		for (String check : List.of("com.ibm.edge.locationcheckCP.checkCP", "com.ibm.edge.locationcheckLLB.checkLLB")) {
			assertEquals("OK", with("was.install.disable.locationcheck=true", check, "--install-location", "/opt/elsewhere"), check);
		}
	}

	@Test
	void alreadyInstalledProducts() throws Exception {
		Map<String, String> packages = Map.of("CPPrereqCheck", "WSES_CachingProxy-9.0.0-0", "LLBPrereqCheck", "ibmlb-base-9.0.0-0",
				"ULBPrereqCheck", "ibmulb-base-9.0.0-0");
		Map<String, String> products = Map.of("CPPrereqCheck", "Caching Proxy", "LLBPrereqCheck", "Load Balancer for IPv4 ",
				"ULBPrereqCheck", "Load Balancer for IPv4 and IPv6");
		for (String check : packages.keySet()) {
			String selector = "com.ibm.edge.prereqCheck." + check;
			// The fixture lists bash plus the product's package, in a folder named per check so
			// that fixtures don't overwrite each other.
			Map<String, String> listed = rpm(check + "-listed", "bash-5.2\n" + packages.get(check));
			String out = Example.run(List.of(), listed, selector, "--prereq");
			assertTrue(out.startsWith("ERROR: " + products.get(check)), out);
			// Only an install in the prerequisite phase with the package listed fails; another
			// package list, an update, running outside that phase, or the disable property all
			// give OK.
			assertEquals("OK", Example.run(List.of(), rpm(check + "-other", "bash-5.2\ncoreutils-9.1"), selector, "--prereq"), check);
			assertEquals("OK", Example.run(List.of(), listed, selector, "--prereq", "--job", "update"), check);
			assertEquals("OK", Example.run(List.of(), listed, selector), check);
			assertEquals("OK", Example.run(List.of("was.install.disable.prereqCheck=true"), listed, selector, "--prereq"), check);
		}
	}

	/** An environment whose PATH starts with a fixture rpm that lists the given packages. */
	private Map<String, String> rpm(String name, String packages) throws Exception {
		File bin = new File(temp, name);
		bin.mkdirs();
		File rpm = new File(bin, "rpm");
		// Each newline becomes a separate quoted argument: "bash-5.2\ncoreutils-9.1" gives printf
		// '%s\n' 'bash-5.2' 'coreutils-9.1', which prints one package a line.
		Files.writeString(rpm.toPath(), "#!/bin/sh\nprintf '%s\\n' '" + packages.replace("\n", "' '") + "'\n");
		rpm.setExecutable(true);
		// Prepending the folder makes this rpm the first one found, and the child still inherits
		// the rest of the environment, since Example only adds to it.
		return Map.of("PATH", bin + File.pathSeparator + System.getenv("PATH"));
	}
}
