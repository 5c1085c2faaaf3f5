/*
 * Routes permission results for OrderDetailActivity: a grant for request code 1004 calls
 * pmsCallPhoneSuccess, while any other code and every denial do nothing, and no code asks for a
 * rationale.
 */
package com.lx.waimaiqishou.activity;

import com.zhy.m.permission.PermissionProxy;

@SuppressWarnings("ALL")
public class OrderDetailActivity$$PermissionProxy implements PermissionProxy<OrderDetailActivity> {

    @Override
    public void grant(OrderDetailActivity source, int requestCode) {
        switch (requestCode) {
            // Only 1004 is matched, so the code 1 request from the shop-call path ends here with
            // no call.
            case 1004: {
                source.pmsCallPhoneSuccess();
                break;
            }
        }
    }

    @Override
    public void denied(OrderDetailActivity source, int requestCode) {
    }

    @Override
    public void rationale(OrderDetailActivity source, int requestCode) {
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        boolean result = false;
        switch (requestCode) {
            case 1004: {
                result = false;
                break;
            }
        }
        return result;
    }
}
