// Stand-in for the MPermissions library (com.zhy.m.permission): marks the method run when a request
// code is granted.
package com.zhy.m.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The request code whose grant calls the annotated method (routed by the $$PermissionProxy class).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionGrant {
    int value();
}
