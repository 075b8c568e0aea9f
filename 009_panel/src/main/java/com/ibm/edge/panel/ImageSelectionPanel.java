/*
 * Shows an installer wizard panel that asks the user to pick a 32-bit (31-bit on Linux s390
 * 64-bit) or 64-bit image, and stores that choice as offering user data on a profile.
 * createControl builds a scrolled form and then calls createPanel. createPanel picks one agent
 * job, names its offering in a label, and wires two radio buttons. Each button's listener finds
 * that same job again through the shared shownJob index, writes "true" or "false" under one key,
 * and marks the page complete. shouldSkip decides from the job type and operating system checks
 * whether the panel appears at all.
 */
package com.ibm.edge.panel;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.agent.ui.api.IAgentUI;
import com.ibm.cic.agent.ui.extensions.CustomPanel;
import com.ibm.cic.common.core.preferences.CicCommonSettings;
import com.ibm.cic.common.core.utils.LinkedProperties;
import com.ibm.cic.common.logging.Logger;
import com.ibm.edge.check.os.utils.CheckOSUtils;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

public class ImageSelectionPanel extends CustomPanel {

    private final String ULB_OFFERING_ID  = "com.ibm.websphere.EDGELBIPV4IPV6.v80"; // $NON-NLS-1$
    private final String LLB_OFFERING_ID  = "com.ibm.websphere.EDGELBIPV4.v80"; // $NON-NLS-1$


    /**
     * Assigned in createControl before createPanel runs, because createPanel builds its widgets
     * with it.
     */
    private FormToolkit toolkit  = null;
    private IProfile    profile  = null;
    /**
     * Index into the agent job array chosen by createPanel. The radio listeners reuse it so the
     * choice is written to the same job whose offering the label names.
     */
    private int         shownJob = 0;

    /* Logging fields */
    private final Logger logger = Logger.getLogger(ImageSelectionPanel.class);
    /**
     * Runtime class name, put in front of every debug message.
     */
    private final String className = this.getClass().getName();

    private Button radioButton32bit = null;
    private Button radioButton64bit = null;

    /**
     * Key of the stored choice: the 64-bit button writes "true" and the 32-bit (or 31-bit) button
     * writes "false".
     */
    static final private String USER_SELECT_64BIT_IMAGE = "user.select.64bit.image"; //$NON-NLS-1$

    public ImageSelectionPanel() {
        super(Messages.imageSelection_title);
        super.setDescription(Messages.imageSelection_description);

        logger.debug(className + " - " + "ImageSelectionPanel()");
        // Both buttons are still null here, so this call has no effect.
        reset();
    }

    @Override
   public void createControl(Composite parent) {
    	// Clears any selection left on buttons from an earlier call, before new ones are built
    	// below.
    	reset();
        logger.debug(className + " - " + "createControl()");
        
        // The form toolkit comes from the agent UI adapter in the panel's initialization data.
        toolkit = getInitializationData().getAdapter(IAgentUI.class).getFormToolkit();
        
        Composite baseComposite = new Composite(parent, SWT.NONE);
        GridLayout gl = new GridLayout();

        gl.verticalSpacing = 10;
        gl.horizontalSpacing = 5;
        baseComposite.setLayout(gl);
        
        // Panel content goes into the scrolled form's body, while baseComposite is the control
        // handed back to the wizard and fills the width.
        ScrolledForm scrolledForm = toolkit.createScrolledForm(baseComposite);
        Composite composite = scrolledForm.getBody();
        GridLayout gridLayout = new GridLayout();
        composite.setLayout(gridLayout);
        GridData gridData = new GridData();
        gridData.horizontalAlignment = SWT.FILL;
        gridData.grabExcessHorizontalSpace = true;
        baseComposite.setLayoutData(gridData);
        
        createPanel(composite);
        
        this.setControl(baseComposite);
    }

    private void createPanel(Composite parent) {
        logger.debug(className + " - " + "createPanel()");
        // Reads index 0 before the loop, so at least one job is required. These values are kept as
        // the fallback when no job in the loop qualifies, for example when every job has a
        // profileShare list that omits its own id.
        IAgentJob[] agentJobs = getInitializationData().getAdapter(IAgentJob[].class);
        String offering = agentJobs[0].getOffering().getName();
        profile = agentJobs[0].getAssociatedProfile();
        shownJob = 0;
        
        // Pick the first offering that does not share its profile, or whose profileShare lists itself
        for (int i = 0; i < agentJobs.length; i++) {
        	logger.debug(className + " - " + "createPanel()" + " " + "i: " + i);
        	LinkedProperties props;
        	props = agentJobs[i].getOffering().getProperties();
        	logger.debug(className + " - " + "createPanel()" + " " + "props.containsKey(\"profileShare\"): " + props.containsKey("profileShare"));
        	if (props.containsKey("profileShare")) {
        		String profileShareProp;
        		profileShareProp = props.getProperty("profileShare");
        		logger.debug(className + " - " + "createPanel()" + " " + "props.getProperty(\"profileShare\"): " + profileShareProp);
        		// Uses a substring test. With profileShare "a,b" and offering id "b", the job is
        		// chosen. An empty or null value also selects the job.
        		if (profileShareProp == null || profileShareProp.equals("") 
        				|| profileShareProp.contains(agentJobs[i].getOffering().getIdentity().getId())) {
        			offering = agentJobs[i].getOffering().getName();
        			profile = agentJobs[i].getAssociatedProfile();
        			shownJob = i;
        			logger.debug(className + " - " + "createPanel()" + " " + "Satisfied If condition, set offering name to : " + offering);
        			break;
        		}
        	} else {
        		offering = agentJobs[i].getOffering().getName();
        		profile = agentJobs[i].getAssociatedProfile();
        		shownJob = i;
        		break;
        	}
        }
        
        logger.debug(className + " - " + "createPanel()" + " " + "Offering: " + offering);
        
        Label label = null;

		Composite base = null;
		Label spacerLabel = null;
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 5;
		gridLayout.numColumns = 1;

	    base = toolkit.createComposite(parent);
		base.setLayout(gridLayout);
		GridData gridData;
		gridData = new GridData(SWT.FILL);
        // Gives the wrapping label at least 600 pixels of width, a preferred 650, and a height
        // hint of 50.
        gridData.minimumWidth = 600;
        gridData.widthHint = 650;
        gridData.heightHint = 50;
		// One layout data object is shared by both radio buttons.
		GridData radioButtonGridData = new GridData(SWT.FILL);
		
		// NLS.bind puts the chosen offering name into the label message's {0} placeholder.
		label = toolkit.createLabel(base, NLS.bind(Messages.imageSelection_label, offering), SWT.LEFT | SWT.WRAP);
        
        label.setLayoutData(gridData);
        
        
        radioButton32bit = new Button(base, SWT.RADIO);
        radioButton32bit.setText(Messages.imageSelection_button32bit);
        // Only the button text changes on this platform; the listener still stores "false".
        if (CicCommonSettings.isLinux() && CheckOSUtils.isLinuxS39064bitOS()) {
        	radioButton32bit.setText(Messages.imageSelection_button31bit);
        }
        radioButton32bit.setLayoutData(radioButtonGridData);
        radioButton32bit.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                // SWT sends a selection event to the radio button that loses its selection as
                // well. This check lets only the newly selected button write its value.
                if (radioButton32bit.getSelection()){
                	logger.debug(className + " - " + "createPanel()" + " " + "32-bit selected");
                	// The job array is fetched again at click time rather than taken from
                	// createPanel.
                	IAgentJob[] agentJobs = getInitializationData().getAdapter(IAgentJob[].class);
                	logger.debug(className + " - " + "createPanel()" + " " + "jobs: " + agentJobs[0].getOffering());
                	// The choice is stored on the profile and offering of the job that the label names.
                	profile = agentJobs[shownJob].getAssociatedProfile();
                	
                	String offeringID = agentJobs[shownJob].getOffering().getIdentity().getId();
        				profile.setOfferingUserData(USER_SELECT_64BIT_IMAGE, "false", offeringID);
        				logger.debug(className + " - " + "createPanel()" + " " + "offeringID: " + offeringID);
        			    logger.debug(className + " - " + "createPanel()" + " " + "profile.getOfferingUserData(): " + profile.getOfferingUserData(USER_SELECT_64BIT_IMAGE, offeringID));
        			
        			// The page becomes complete as soon as either button has stored its value.
        			setPageComplete(true);
        		}
            }
        });
        radioButton64bit = new Button(base, SWT.RADIO);
        radioButton64bit.setText(Messages.imageSelection_button64bit);
        radioButton64bit.setLayoutData(radioButtonGridData);
        radioButton64bit.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
            	// Same guard as the 32-bit listener, so only the button that gained the selection
            	// writes.
            	if (radioButton64bit.getSelection()){
            		logger.debug(className + " - " + "createPanel()" + " " + "64-bit selected");
                	IAgentJob[] agentJobs = getInitializationData().getAdapter(IAgentJob[].class);
                	logger.debug(className + " - " + "createPanel()" + " " + "jobs: " + agentJobs[0].getOffering());
                	// Updates the profile field to the shown job's profile before writing,
                	// matching the 32-bit path.
                	profile = agentJobs[shownJob].getAssociatedProfile();
                	
                	String offeringID = agentJobs[shownJob].getOffering().getIdentity().getId();
	                	profile.setOfferingUserData(USER_SELECT_64BIT_IMAGE, "true", offeringID);
	                	logger.debug(className + " - " + "createPanel()" + " " + "offeringID: " + offeringID);
	                	logger.debug(className + " - " + "createPanel()" + " " + "profile.getOfferingUserData(): " + profile.getOfferingUserData(USER_SELECT_64BIT_IMAGE, offeringID));
            		
            		setPageComplete(true);
            	}
            }
        });
    }


    @Override
    public IStatus performFinish(IProgressMonitor monitor) {
        // The choice is already written by the radio listeners, so finishing does no work here.
        return null;
    }

    @Override
   public boolean shouldSkip() {
    	// The panel is shown only for install jobs on systems other than HP-UX that pass one of the
    	// 64-bit checks. If jobs are null, the job is not an install, or no check passes, the
    	// panel is skipped. A non-null array must have at least one job.
    	IAgentJob[] agentJobs = getInitializationData().getAdapter(IAgentJob[].class);
        // Only the first job's install flag is checked.
        if (agentJobs != null && agentJobs[0].isInstall()) {
        	// HP-UX is excluded before any 64-bit test, so it skips even when is64BitOs is true.
        	if (CicCommonSettings.isHpux()) return true;
        	// is64BitOs is tried first; the CheckOSUtils tests apply only on their matching
        	// platform flags.
        	if (CicCommonSettings.is64BitOs() || (CicCommonSettings.isLinux() && CheckOSUtils.isLinuxS39064bitOS())
        			|| (CicCommonSettings.isLinux() && CheckOSUtils.isLinuxX64bitOS())
        			|| (CicCommonSettings.isSolaris() && CheckOSUtils.isSolarisSparc64bitOS())
        			|| (CicCommonSettings.isLinux() && CheckOSUtils.isLinuxPPC64bitOS())) return false;
        }
        return true;
    }
    
    /**
     * Unselects both radio buttons. The null guard turns calls made before the buttons exist into
     * no-ops.
     */
    private void reset() {
    	if (radioButton32bit != null && radioButton64bit != null){
    		radioButton32bit.setSelection(false);
    		radioButton64bit.setSelection(false);
    	}
    }


}
