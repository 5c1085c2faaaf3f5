/*
 * Routes the permission result for request code 1006 back to UpdateUserInfo2Activity. A grant
 * calls pmsPhotoSuccess and a denial calls pmsPhotoError; any other code is ignored. No rationale
 * is ever shown, because needShowRationale returns false and rationale does nothing.
 */
package com.lx.waimaiqishou.activity;

import com.zhy.m.permission.PermissionProxy;

public class UpdateUserInfo2Activity$$PermissionProxy implements PermissionProxy<UpdateUserInfo2Activity> {
    @Override
    public void grant(UpdateUserInfo2Activity source, int requestCode) {
        switch (requestCode) {
            case 1006:
                source.pmsPhotoSuccess();
                break;
        }
    }

    @Override
    public void denied(UpdateUserInfo2Activity source, int requestCode) {
        switch (requestCode) {
            case 1006:
                source.pmsPhotoError();
                break;
        }
    }

    @Override
    public void rationale(UpdateUserInfo2Activity source, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
