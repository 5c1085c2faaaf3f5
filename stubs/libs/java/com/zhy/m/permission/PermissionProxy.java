// Stand-in for the MPermissions library (com.zhy.m.permission): the per-activity result router that
// each <Activity>$$PermissionProxy class implements.
package com.zhy.m.permission;

/**
 * Routes a permission request's outcome to the methods of its source object.
 */
public interface PermissionProxy<T> {

    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
