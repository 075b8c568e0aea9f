package example;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.ui.api.IAgentUI;
import com.ibm.edge.check.os.Is64BitsInstallImageSelected;
import com.ibm.edge.panel.ImageSelectionPanel;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.FormToolkit;

/** Panel mode, on the flat class path: shows ImageSelectionPanel as the host's wizard would. */
class PanelHost {

	static int run(String[] args) {
		Host host = new Host(args);
		Display display = new Display();
		ImageSelectionPanel panel = init(host, new FormToolkit(display));
		if (panel.shouldSkip()) {
			System.out.println("skipped");
			return 0;
		}
		Shell shell = open(display, panel);
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		report(host);
		display.dispose();
		return 0;
	}

	/** A new page with the host's initialization data: its UI and the install's jobs. */
	static ImageSelectionPanel init(Host host, FormToolkit toolkit) {
		ImageSelectionPanel panel = new ImageSelectionPanel();
		IAgentUI ui = () -> toolkit;
		panel.setInitializationData(host.context.put(IAgentUI.class, ui).put(IAgentJob[].class, new IAgentJob[] { host.job }));
		return panel;
	}

	/** The page in a window with its title and description. */
	static Shell open(Display display, ImageSelectionPanel panel) {
		Shell shell = new Shell(display);
		shell.setText(panel.getTitle());
		shell.setLayout(new GridLayout());
		new Label(shell, SWT.NONE).setText(panel.getDescription());
		panel.createControl(shell);
		shell.pack();
		shell.open();
		return shell;
	}

	/** Prints the choice stored on the job's profile and what Is64BitsInstallImageSelected makes of it. */
	static IStatus report(Host host) {
		String key = Is64BitsInstallImageSelected.S_USER_SELECTS_64BITS_IMAGE;
		System.out.println(key + "=" + host.job.getAssociatedProfile().getOfferingUserData(key, host.job.getOffering().getIdentity().getId()));
		IStatus status = new Is64BitsInstallImageSelected().evaluate(host.context);
		Host.print(status);
		return status;
	}
}
