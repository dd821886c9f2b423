package com.guoxiaoxing.phoenix.picker.permission;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the Phoenix picker library's permission strategy (not served): asks for the given
 * permissions and hands the results on. Its implementations are in the tree.
 */
public interface PermissionInvoker {
    void doWithPermission(String[] permissions, Function1<? super List<Permission>, Unit> callback);
}
