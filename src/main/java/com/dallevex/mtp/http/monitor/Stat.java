package com.dallevex.mtp.http.monitor;

import java.util.Map;
import java.util.TreeMap;

public class Stat{

    public Stat() {
        Map<String, Object> rtMap =new TreeMap<>();
    }
}
