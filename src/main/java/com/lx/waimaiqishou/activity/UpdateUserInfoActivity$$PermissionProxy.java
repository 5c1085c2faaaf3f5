/*
 * MPermissions callback proxy for UpdateUserInfoActivity: a grant for request code 1006 calls
 * pmsPhotoSuccess, a denial calls pmsPhotoError, and other codes do nothing.
 */
package com.lx.waimaiqishou.activity;

import com.zhy.m.permission.PermissionProxy;

/**
 * MPermissions 权限回调代理类
 */
public class UpdateUserInfoActivity$$PermissionProxy implements PermissionProxy<UpdateUserInfoActivity> {

    @Override
    public void grant(UpdateUserInfoActivity source, int requestCode) {
        if (requestCode == 1006) {
            source.pmsPhotoSuccess();
        }
    }

    @Override
    public void denied(UpdateUserInfoActivity source, int requestCode) {
        if (requestCode == 1006) {
            source.pmsPhotoError();
        }
    }

    @Override
    public void rationale(UpdateUserInfoActivity source, int requestCode) {
    }

    /**
     * Returning false means no rationale step is ever requested, so rationale is never needed.
     */
    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }

}
