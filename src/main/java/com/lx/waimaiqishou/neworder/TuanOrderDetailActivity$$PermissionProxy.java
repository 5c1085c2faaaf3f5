/*
 * Receives permission results from the MPermissions library for TuanOrderDetailActivity and
 * forwards them by request code to methods on that screen; denials and rationale requests are
 * ignored.
 */
package com.lx.waimaiqishou.neworder;

import com.zhy.m.permission.PermissionProxy;

/**
 * Routes MPermissions results for TuanOrderDetailActivity. Only code 1004 leads to a callback, and
 * only on grant.
 */
@SuppressWarnings("ALL")
public class TuanOrderDetailActivity$$PermissionProxy implements PermissionProxy<TuanOrderDetailActivity> {

    @Override
    public void grant(TuanOrderDetailActivity source, int requestCode) {
        // Any code other than 1004 matches no case, so its result is dropped without effect.
        switch (requestCode) {
            case 1004: {
                source.pmsCallPhoneSuccess();
                break;
            }
        }
    }

    @Override
    public void denied(TuanOrderDetailActivity source, int requestCode) {
    }

    @Override
    public void rationale(TuanOrderDetailActivity source, int requestCode) {
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        boolean result = false;
        // The 1004 case and the default both leave false, so every request code reports that no
        // rationale is needed.
        switch (requestCode) {
            case 1004: {
                result = false;
                break;
            }
        }
        return result;
    }
}
