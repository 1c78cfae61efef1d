/* Stand-in for the networkbench (tingyun) APM agent, which no registry serves: the tracing calls do nothing, calls that return a value pass through to the real work. */
package com.networkbench.agent.impl.api.v2;

import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public interface TraceFieldInterface {
    default void _nbs_setTrace(NBSTraceUnit traceUnit) {
    }
}
