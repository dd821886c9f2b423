/*
 * Reports every requested permission as granted without checking anything. It calls back
 * synchronously with one entry per name, in the same order.
 */
package com.guoxiaoxing.phoenix.picker.permission

class LowVersionPermission : PermissionInvoker {

    override fun doWithPermission(permissions: Array<out String>, callback: (List<Permission>) -> Unit) {
        val permissionList = ArrayList<Permission>(permissions.size)
        for (permission in permissions) {
            permissionList.add(Permission(permission, true))
        }
        callback(permissionList)
    }
}
