// Stand-in for the installer host's API: the host's user interface, as its wizard pages see it.
package com.ibm.cic.agent.ui.api;

import org.eclipse.ui.forms.widgets.FormToolkit;

public interface IAgentUI {
	FormToolkit getFormToolkit();
}
