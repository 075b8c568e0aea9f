/*
 * Drives the image selection page through PanelHost in a live SWT display. init builds the page
 * from a Host, and open shows it in a shell. A tree walk finds the page's widgets, and a simulated
 * click records a choice. report then reads the stored profile data back and evaluates the 64-bit
 * selector. All tests share one display, so every shell left open is disposed after each test,
 * while the skip cases only build the page and ask shouldSkip without opening a window.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.edge.panel.ImageSelectionPanel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The image selection page in a real window (under Xvfb), as panel mode shows it. */
class PanelTest {
	/**
	 * Display.getDefault returns the same display on this thread for every test instance, which is
	 * why shells, not the display, are disposed after each test.
	 */
	final Display display = Display.getDefault();

	@AfterEach
	void closeWindows() {
		for (Shell shell : display.getShells()) {
			shell.dispose();
		}
	}

	/**
	 * Collects the control and all its descendants depth first, parents before children, into the
	 * list it is given, and returns that same list.
	 */
	private static List<Control> widgets(Control control, List<Control> all) {
		all.add(control);
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				widgets(child, all);
			}
		}
		return all;
	}

	/** Opens the page for a new install of "Offering X" and clicks the button with the given text. */
	private IStatus choose(Host host, String buttonText) {
		ImageSelectionPanel panel = PanelHost.init(host, new FormToolkit(display));
		assertFalse(panel.shouldSkip());
		Shell shell = PanelHost.open(display, panel);
		List<Control> widgets = widgets(shell, new ArrayList<Control>());
		assertTrue(widgets.stream().anyMatch(w -> w instanceof Label && ((Label) w).getText().contains("Offering X")));
		// The text must match exactly; with no such button, get() throws and the test fails.
		Button button = (Button) widgets.stream().filter(w -> w instanceof Button && ((Button) w).getText().equals(buttonText)).findFirst().get();
		button.setSelection(true);
		// setSelection alone does not fire selection listeners, so the event is sent by hand to
		// make the page react as it would to a user's click.
		button.notifyListeners(SWT.Selection, new Event());
		assertTrue(panel.isPageComplete());
		shell.close();
		return PanelHost.report(host);
	}

	@Test
	void choosing64BitStoresTrue() {
		Host host = new Host(new String[] { "--offering-name", "Offering X" });
		assertEquals(IStatus.OK, choose(host, "64-bit image").getSeverity());
		assertEquals("true", host.job.getAssociatedProfile().getOfferingUserData("user.select.64bit.image", "com.example.offering"));
	}

	@Test
	void choosing32BitStoresFalse() {
		Host host = new Host(new String[] { "--offering-name", "Offering X" });
		assertEquals(IStatus.WARNING, choose(host, "32-bit image").getSeverity());
		assertEquals("false", host.job.getAssociatedProfile().getOfferingUserData("user.select.64bit.image", "com.example.offering"));
	}

	/** Solaris SPARC, where the generic 64-bit check says no: isainfo (a fixture, first on PATH) reports a 64-bit kernel. */
	@Test
	void shownOnSolarisSparc64() throws Exception {
		File isainfo = new File("target/fixtures/isainfo");
		isainfo.getParentFile().mkdirs();
		Files.writeString(isainfo.toPath(), "#!/bin/sh\necho '64-bit sparcv9 kernel modules'\n");
		isainfo.setExecutable(true);
		// the JDK chooses how to start processes from os.name once, when it starts the first one
		new ProcessBuilder(isainfo.getPath()).start().waitFor();
		// The real values are saved and restored in finally so that later tests and process starts
		// see the real platform.
		String name = System.getProperty("os.name"), arch = System.getProperty("os.arch");
		System.setProperty("os.name", "SunOS");
		System.setProperty("os.arch", "sparcv9");
		try {
			assertFalse(PanelHost.init(new Host(new String[0]), new FormToolkit(display)).shouldSkip());
		} finally {
			System.setProperty("os.name", name);
			System.setProperty("os.arch", arch);
		}
	}

	@Test
	void skippedUnlessInstalling() {
		// Host defaults to an install job, so only the job kind differs from the cases above.
		assertTrue(PanelHost.init(new Host(new String[] { "--job", "update" }), new FormToolkit(display)).shouldSkip());
	}
}
