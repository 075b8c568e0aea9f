// Stand-in for the installer host's API: a wizard page that a plug-in adds to the host's wizard.
package com.ibm.cic.agent.ui.extensions;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class CustomPanel {
	private final String title;
	private String description;
	private IAdaptable initializationData;
	private Control control;
	private boolean pageComplete;

	protected CustomPanel(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** Adapts to IAgentUI and to the install's IAgentJob[]. */
	public IAdaptable getInitializationData() {
		return initializationData;
	}

	/** The host hands the page its data before it asks shouldSkip() or createControl(). */
	public void setInitializationData(IAdaptable initializationData) {
		this.initializationData = initializationData;
	}

	protected void setControl(Control control) {
		this.control = control;
	}

	public boolean isPageComplete() {
		return pageComplete;
	}

	public void setPageComplete(boolean pageComplete) {
		this.pageComplete = pageComplete;
	}

	public boolean shouldSkip() {
		return false;
	}

	public abstract void createControl(Composite parent);

	public abstract IStatus performFinish(IProgressMonitor monitor);
}
