/*
 * Passes runtime permission results for KeFuActivity back to its methods for MPermissions. Only a
 * grant for request code 1004 does anything, and it calls pmsCallPhoneSuccess. Denials, other
 * codes and rationale requests are ignored, and needShowRationale always answers false.
 */
package com.lx.waimaiqishou.activity;

import com.zhy.m.permission.PermissionProxy;

public class KeFuActivity$$PermissionProxy implements PermissionProxy<KeFuActivity> {
    @Override
    public void grant(KeFuActivity source, int requestCode) {
        switch (requestCode) {
            // 1004 must match the code that KeFuActivity.callPhone passes to
            // MPermissions.requestPermissions.
            case 1004:
                source.pmsCallPhoneSuccess();
                break;
        }
    }

    @Override
    public void denied(KeFuActivity source, int requestCode) {

    }

    @Override
    public void rationale(KeFuActivity source, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
