/*
 * Records which services are entered while another is being entered, building a tree of nodes by
 * name and depth and logging it when the outermost entry is popped. push and pop must be called in
 * pairs; both do nothing unless enabled is set and the environment reports a snapshot.
 */
package com.teldevia.oak.componentkit.service;

import java.util.ArrayList;
import java.util.Stack;

public class ServiceDependencyAnalyst {


    public ServiceDependencyData rootData;

    public int depth;

    public Stack<ServiceDependencyData> stack;

    public IEnv env;

    public boolean enabled = false;

    public ServiceDependencyAnalyst() {
        env = Config.getInstance().getEnv();
        stack = new Stack<ServiceDependencyData>();
    }

    public void push(AbsBaseXService service) {
        if (!enabled) {
            return;
        }

        if (!env.isSnapshot()) {
            return;
        }

        // A keyless service still raises depth and pushes a frame, reusing the top one, so the
        // matching pop stays balanced.
        if (service.getKey() == null) {
            depth++;
            if (stack.isEmpty()) {
                rootData = new ServiceDependencyData(null, depth);
                stack.push(rootData);
            } else {
                stack.push(stack.peek());
            }
            return;
        }

        depth++;
        ServiceDependencyData data = new ServiceDependencyData(service.getKey().getSimpleName(), depth);
        if (depth == 1) {
            rootData = data;
        }

        if (!stack.isEmpty()) {
            try {
                ArrayList<ServiceDependencyData> children = stack.peek().getChildren();
                // equals compares name and depth, so a service requested twice under the same
                // parent shares one node.
                int index = children.indexOf(data);
                if (index < 0) {
                    children.add(data);
                } else {
                    data = children.get(index);
                }
            } catch (Exception e) {
                //ignore now!
            }
        }
        stack.push(data);
    }

    public void pop() {
        if (!enabled) {
            return;
        }
        if (!env.isSnapshot()) {
            return;
        }
        depth--;
        try {
            stack.pop();
            // Example: A is pushed at depth 1 and B at depth 2; two pops bring depth back to 0,
            // and since A has child B, the tree is dumped. Errors such as popping an empty stack
            // are swallowed.
            if (depth == 0 && !rootData.getChildren().isEmpty()) {
                rootData.dumpTree("ServiceDependencyAnalyst");
                stack.clear();
            }
        } catch (Exception e) {
            //ignore now
        }
    }


}
