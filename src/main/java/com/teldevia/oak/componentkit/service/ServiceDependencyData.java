/*
 * One node of the dependency tree, holding a service name, its depth and its children, with
 * equality by name and depth and a recursive dump to the log.
 */
package com.teldevia.oak.componentkit.service;

import java.util.ArrayList;

public class ServiceDependencyData {
    public String name = "";
    public int depth;
    public ArrayList<ServiceDependencyData> children = new ArrayList<ServiceDependencyData>();

    public ServiceDependencyData(String name, int depth){
        this.name = name;
        this.depth = depth;
    }

    public ArrayList<ServiceDependencyData> getChildren(){
        return children;
    }

    public void dumpTree(String tag){
        printNode(tag,"┗━━");
    }

    /**
     * Preorder walk that indents each level by four more spaces: a root A at depth 1 logs "┗━━1:A"
     * and its child B logs "    ┗━━2:B".
     */
    public void printNode(String tag, String preContent){
        Config.getInstance().getLogApi().info(tag,preContent+depth+":"+name);
        for(int i=0;i<children.size();i++){
            children.get(i).printNode(tag,"    "+preContent);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(obj==null || getClass() != obj.getClass()) {
            return false;
        }
        ServiceDependencyData data = (ServiceDependencyData) obj;
        //名字和depth相同则认为是相同的节点
        return name.equals(data.name) && depth == data.depth;
    }

    /**
     * 返回名字 hash值 + depth的和 可以确保同级相同的名字返回的hash相同
     */
    @Override
    public int hashCode() {

        // Sum of the character codes plus depth: "AB" at depth 2 gives 65+66+2 = 133. "BA" gives
        // the same sum, and equals then tells the two apart.
        int hash = 0;
        for (int i = 0;i < name.length();i ++) {
            hash += name.charAt(i);
        }

        return hash + depth;
    }
}
