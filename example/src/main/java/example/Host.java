package example;

import com.ibm.cic.agent.core.host.Agent;
import com.ibm.cic.agent.core.host.AgentJob;
import com.ibm.cic.agent.core.host.Context;
import com.ibm.cic.agent.core.host.Offering;
import com.ibm.cic.agent.core.host.Profile;
import com.ibm.cic.common.core.model.ISelectionExpression;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * The host's side of an install: builds the evaluation context from the command line and
 * evaluates a selector. Runs inside the framework in selector mode and on the flat class path
 * in panel mode.
 */
public class Host {
	final AgentJob job;
	final Context context;

	/**
	 * Options: --job install|update|modify|uninstall|rollback, --prereq, --profile-id ID,
	 * --install-location PATH, --profile-kind KIND, --offering-id ID, --offering-name NAME,
	 * --user-data KEY=VALUE (repeatable), --no-profile (the context yields none). Other arguments
	 * (-silent, the selector) are left alone.
	 */
	public Host(String[] args) {
		String kind = "install", profileId = "edge", location = null, profileKind = "product";
		String offeringId = "com.example.offering", offeringName = "Example offering";
		boolean prereq = false, noProfile = false;
		List<String[]> userData = new ArrayList<String[]>();
		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
			case "--job": kind = args[++i]; break;
			case "--prereq": prereq = true; break;
			case "--profile-id": profileId = args[++i]; break;
			case "--install-location": location = args[++i]; break;
			case "--profile-kind": profileKind = args[++i]; break;
			case "--offering-id": offeringId = args[++i]; break;
			case "--offering-name": offeringName = args[++i]; break;
			case "--user-data": userData.add(args[++i].split("=", 2)); break;
			case "--no-profile": noProfile = true; break;
			default: break;
			}
		}
		Profile profile = new Profile(profileId, location, profileKind);
		for (String[] pair : userData) {
			profile.setOfferingUserData(pair[0], pair[1], offeringId);
		}
		job = new AgentJob(AgentJob.Kind.valueOf(kind.toUpperCase()), new Offering(offeringId, offeringName), noProfile ? null : profile);
		context = new Context(new Agent(prereq), job);
	}

	/** Prints the severity and message of a status; ERROR gives exit code 1. */
	static int print(IStatus status) {
		int severity = status.getSeverity();
		System.out.println((severity == IStatus.OK ? "OK" : severity == IStatus.WARNING ? "WARNING" : severity == IStatus.ERROR ? "ERROR" : "SEVERITY " + severity)
				+ (severity == IStatus.OK || status.getMessage().isEmpty() ? "" : ": " + status.getMessage()));
		return severity == IStatus.ERROR ? 1 : 0;
	}

	/**
	 * Selector mode, inside the framework: loads the selector named by the first argument from
	 * the project bundle that holds it, evaluates it and prints the result.
	 */
	public static int evaluate(String[] args) throws Exception {
		for (Bundle bundle : FrameworkUtil.getBundle(Host.class).getBundleContext().getBundles()) {
			if (!bundle.getSymbolicName().startsWith("com.ibm.edge.") || bundle.getHeaders().get("Fragment-Host") != null) {
				continue;
			}
			try {
				Class<?> type = bundle.loadClass(args[0]);
				ISelectionExpression selector = (ISelectionExpression) type.getDeclaredConstructor().newInstance();
				return print(selector.evaluate(new Host(args).context));
			} catch (ClassNotFoundException e) {
				// held by another bundle
			}
		}
		System.out.println("no bundle holds " + args[0]);
		return 2;
	}
}
