// Stand-in for the installer host's own evaluation context: it adapts to the agent, the job,
// the job's profile and offering, and to whatever else the host adds with put().
package com.ibm.cic.agent.core.host;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IOfferingOrFix;
import com.ibm.cic.common.core.model.ISelectionExpression;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;

public class Context implements ISelectionExpression.EvaluationContext, IAdaptable {
	private final Map<Class<?>, Object> adapters = new HashMap<Class<?>, Object>();

	public Context(IAgent agent, IAgentJob job) {
		put(IAgent.class, agent).put(IAgentJob.class, job);
		put(IProfile.class, job.getAssociatedProfile()).put(IOfferingOrFix.class, job.getOffering());
	}

	public Context put(Class<?> type, Object adapter) {
		adapters.put(type, adapter);
		return this;
	}

	public <T> T getAdapter(Class<T> type) {
		return type.cast(adapters.get(type));
	}
}
