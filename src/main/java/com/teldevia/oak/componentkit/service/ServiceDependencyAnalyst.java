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

        if (service.getKey() == null) {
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
                if (!children.contains(data)) {
                    children.add(data);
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
            if (depth == 0 && !rootData.getChildren().isEmpty()) {
                rootData.dumpTree("ServiceDependencyAnalyst");
                stack.clear();
            }
        } catch (Exception e) {
            //ignore now
        }
    }


}
