/*
 * Runs the rider's main screen. initView wires the menu clicks, reuses or creates the order
 * fragment for the rider type, then starts location tracking and fetches the delivery radius.
 * showOrders swaps the takeaway and group fragments inside mainFrame by showing and hiding them,
 * and recolours the two switch labels to match. startLocation works with the permission callback:
 * without the permission it asks and returns, and a grant calls it again. onDestroy stops the
 * location updates that startLocation registered.
 */
package com.lx.waimaiqishou.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.activity.GongGaoActivity;
import com.lx.waimaiqishou.activity.KeFuActivity;
import com.lx.waimaiqishou.activity.MessageActivity;
import com.lx.waimaiqishou.activity.MyJiFenActivity;
import com.lx.waimaiqishou.activity.SettingActivity;
import com.lx.waimaiqishou.activity.TiXianActivity;
import com.lx.waimaiqishou.base.BaseActivity;
import com.lx.waimaiqishou.bean.MyInfoBean;
import com.lx.waimaiqishou.http.BaseCallback;
import com.lx.waimaiqishou.http.OkHttpHelper;
import com.lx.waimaiqishou.net.NetClass;
import com.lx.waimaiqishou.neworder.User1OrderFragment;
import com.lx.waimaiqishou.neworder.User2OrderFragment;
import com.lx.waimaiqishou.utils.SPTool;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Main screen. Shows the order tabs for the session's USER_TYPE ("0" takeaway, "1" group, "2" both
 * with a switch) and opens the rider's other screens. It also writes the session values the order
 * tabs read: sstringj / sstringw (the rider's longitude / latitude, from LocationManager) and
 * DaKaMi (the delivery radius in km, from driverCenterInfo).
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";
    /**
     * Request code matched in onRequestPermissionsResult to tell this location request apart from
     * any other.
     */
    private static final int REQUEST_LOCATION = 1001;

    private View switchView;
    private TextView waiMaiTv;
    private TextView tuanGouTv;
    /**
     * Each fragment stays null until it is first shown or restored by tag; showOrders treats null
     * as not yet added.
     */
    private Fragment user1Fragment;
    private Fragment user2Fragment;
    /**
     * Set only once the permission is granted; onDestroy null-checks it because the permission may
     * never be granted.
     */
    private LocationManager locationManager;

    /**
     * One listener serves both providers, so an update from either overwrites the stored position
     * and the latest callback wins.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            saveLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.main_activity);
        topTitle.setText("我的订单");
        // The main screen has nothing to go back to.
        findViewById(R.id.backImage).setVisibility(View.GONE);

        switchView = findViewById(R.id.switchView);
        waiMaiTv = findViewById(R.id.waiMaiTv);
        tuanGouTv = findViewById(R.id.tuanGouTv);
        // The menu entries and the two switch labels share onClick, which dispatches on the view
        // id.
        int[] ids = {R.id.messageTv, R.id.gongGaoTv, R.id.jiFenTv, R.id.tiXianTv, R.id.keFuTv, R.id.setting,
                R.id.waiMaiTv, R.id.tuanGouTv};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }

        // Fragments the system restored after a re-creation are reused, not added twice.
        FragmentManager fm = getSupportFragmentManager();
        // findFragmentByTag returns null on a fresh start, which showOrders then treats as not yet
        // added.
        user1Fragment = fm.findFragmentByTag("user1");
        user2Fragment = fm.findFragmentByTag("user2");

        String userType = SPTool.getSessionValue("USER_TYPE");
        // Only type "2" riders get the switch; any other value hides it.
        switchView.setVisibility("2".equals(userType) ? View.VISIBLE : View.GONE);
        // Type "1" starts on the group tabs; "0", "2" and any other value start on the takeaway
        // tabs. For example, a type "2" rider sees takeaway first and can switch.
        showOrders("1".equals(userType) ? 1 : 0);

        // startLocation may only ask for the permission and return; the grant callback restarts
        // it. The radius request runs either way.
        startLocation();
        getDaKaMi();
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        // Menu ids open their screens; the two switch ids call showOrders, which is the only way
        // to change tabs after start-up.
        switch (view.getId()) {
            case R.id.messageTv:
                startActivity(new Intent(mContext, MessageActivity.class));
                break;
            case R.id.gongGaoTv:
                startActivity(new Intent(mContext, GongGaoActivity.class));
                break;
            case R.id.jiFenTv:
                startActivity(new Intent(mContext, MyJiFenActivity.class));
                break;
            case R.id.tiXianTv:
                startActivity(new Intent(mContext, TiXianActivity.class));
                break;
            case R.id.keFuTv:
                startActivity(new Intent(mContext, KeFuActivity.class));
                break;
            case R.id.setting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.waiMaiTv:
                showOrders(0);
                break;
            case R.id.tuanGouTv:
                showOrders(1);
                break;
            default:
                break;
        }
    }

    /**
     * 0 shows the takeaway tabs (User1OrderFragment), 1 the group tabs (User2OrderFragment). Each
     * is added on first use and then only shown or hidden, so its lists are kept.
     */
    private void showOrders(int which) {
        // One transaction both adds or shows the wanted fragment and hides the other, so after the
        // commit only one is visible.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (which == 0) {
            if (user1Fragment == null) {
                user1Fragment = new User1OrderFragment();
                ft.add(R.id.mainFrame, user1Fragment, "user1");
            } else {
                ft.show(user1Fragment);
            }
            if (user2Fragment != null) {
                ft.hide(user2Fragment);
            }
        } else {
            if (user2Fragment == null) {
                user2Fragment = new User2OrderFragment();
                ft.add(R.id.mainFrame, user2Fragment, "user2");
            } else {
                ft.show(user2Fragment);
            }
            if (user1Fragment != null) {
                ft.hide(user1Fragment);
            }
        }
        // commit schedules the change instead of running it at once; the label colours below
        // update immediately.
        ft.commit();
        // The chosen label gets mainColor1 and the other gets mainColor2. For which = 1, waiMaiTv
        // turns mainColor2 and tuanGouTv turns mainColor1.
        waiMaiTv.setTextColor(ContextCompat.getColor(mContext, which == 0 ? R.color.mainColor1 : R.color.mainColor2));
        tuanGouTv.setTextColor(ContextCompat.getColor(mContext, which == 1 ? R.color.mainColor1 : R.color.mainColor2));
    }

    /**
     * Stores the rider's delivery radius (km, plain decimal text) as session "DaKaMi".
     */
    private void getDaKaMi() {
        Map<String, String> params = new HashMap<>();
        // The logged-in rider's session uid is sent as driverId.
        params.put("driverId", SPTool.getSessionValue("uid"));
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "driverCenterInfo", params, new BaseCallback<MyInfoBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, MyInfoBean resultBean) {
                // An empty or missing radius leaves any earlier DaKaMi in place instead of
                // overwriting it.
                if (!TextUtils.isEmpty(resultBean.getDaKaMi())) {
                    SPTool.addSessionMap("DaKaMi", resultBean.getDaKaMi());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Asks for ACCESS_FINE_LOCATION if needed; once granted, stores the newest last known position
     * of the GPS and network providers and keeps it updated.
     */
    @SuppressLint("MissingPermission")
    private void startLocation() {
        // Without the permission this asks and returns; onRequestPermissionsResult calls this
        // method again after a grant, so the provider setup runs only with the permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        Location best = null;
        // Tries GPS, then network. Each provider that is present gets updates every 10000 ms or 10
        // m of movement, and its last known position competes for the best one.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                // Providers the device lacks are skipped, so requesting updates from them cannot
                // throw.
                if (!locationManager.getAllProviders().contains(provider)) {
                    continue;
                }
                Location last = locationManager.getLastKnownLocation(provider);
                // Keeps the position with the later timestamp. For example, a GPS position at time
                // 1000 and a network one at 2000 ms selects the network one.
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
                locationManager.requestLocationUpdates(provider, 10000, 10, locationListener);
            } catch (SecurityException | IllegalArgumentException e) {
                Log.e(TAG, "startLocation: " + provider + " " + e.getMessage());
            }
        }
        // When neither provider has a last known position, nothing is stored now; the listener
        // fills the session on the first update.
        if (best != null) {
            saveLocation(best);
        }
    }

    private void saveLocation(Location location) {
        // Degrees are stored as decimal text, so readers must parse them back into numbers.
        SPTool.addSessionMap("sstringj", String.valueOf(location.getLongitude()));
        SPTool.addSessionMap("sstringw", String.valueOf(location.getLatitude()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because only one permission is requested. A denial
        // leaves location off until the screen is created again.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the permission was never granted or the service was missing; otherwise the
        // shared listener is removed so it stops writing positions.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }
}
