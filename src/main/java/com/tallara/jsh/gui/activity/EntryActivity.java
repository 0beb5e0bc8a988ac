/*
 * Entry screen that first asks for any of three runtime permissions not yet held (storage write,
 * fine location, phone state) and then sends the user on to login, registration or the main
 * screen. When initData runs on API 23 or later, requestAppPermissions asks only for the missing
 * ones under request code 10020. The answer arrives in onRequestPermissionsResult, which stores in
 * PrefsUtil under "all_permission_allow" whether all three are now granted. Each navigation method
 * starts its target activity and then calls finish(), so Back does not return to this screen.
 */
package com.tallara.jsh.gui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.tallara.jsh.R;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.util.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.activity_entry)
public class EntryActivity extends BaseActivity {

    // 添加权限到直接的集合，如果需要的话
    private boolean addIfNotGranted(List<String> permissions, String permission) {
        if(ContextCompat.checkSelfPermission(this,permission) != PackageManager.PERMISSION_GRANTED){
            permissions.add(permission);
            return true;
        }
        return  false;
    }

    /**
     * If all three permissions are already held, the list stays empty and no request is made. In
     * that case onRequestPermissionsResult is not called, and "all_permission_allow" is not
     * written on this pass.
     */
    private void requestAppPermissions() {
        List<String> permissions = new ArrayList<String>();
        addIfNotGranted(permissions,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addIfNotGranted(permissions,Manifest.permission.ACCESS_FINE_LOCATION);
        addIfNotGranted(permissions,Manifest.permission.READ_PHONE_STATE);
        if (permissions.size() > 0) {
            // The request code 10020 must match the case in onRequestPermissionsResult, or the
            // answer is ignored there.
            ActivityCompat.requestPermissions(this,
                    permissions.toArray(new String[permissions.size()]),
                    10020);
        }
    }
    @Override
    protected void initView() {
        // xUtils injection sets the layout named in @ContentView on this activity.
        x.view().inject(this);
    }

    @Override
    protected void initData() {
        // Runtime permission prompts exist only from Android 6.0 (M). Below that nothing is
        // requested and the stored flag keeps its earlier value.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestAppPermissions();
        }
    }

    /**
     * Passes the action and from="entry" extras to LoginActivity, then finishes this screen.
     */
    public void login(View view) {
        Intent intent = new Intent(this,LoginActivity.class);
        intent.putExtra("action","com.tallara.business.ENTRY_LOGIN_ACTION");
        intent.putExtra("from", "entry");
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10020: {
                // Every permission starts as what is held now, so one left out of the request because
                // it was already held still passes the check below, and an interrupted request
                // (empty arrays) grants nothing.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION));
                perms.put(Manifest.permission.READ_PHONE_STATE, ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE));
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                // 把权限和授权的情况放进map集合
                for (int i = 0; i < permissions.length; i++) {
                    // grantResults runs parallel to permissions, so each answer overwrites that
                    // permission's current state. Example: only location and phone were requested,
                    // storage was already held, and phone is denied; the map holds
                    // storage=GRANTED, location=GRANTED, phone=DENIED, so the toast shows and
                    // false is stored.
                    perms.put(permissions[i], grantResults[i]);
                }
                // 检查所有东西的权利
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                        perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // The outcome is stored in preferences rather than acted on here.
                    PrefsUtil.put("all_permission_allow", true);
                } else {
                    Toast.makeText(this, R.string.permission_deny_msg, Toast.LENGTH_SHORT).show();
                    PrefsUtil.put("all_permission_allow", false);
                }
                break;
            }
        }
    }

    /**
     * Same pattern as login, but it opens the first registration step with type "1".
     */
    public void register(View view) {
        Intent intent = new Intent(this,RegisterActivity_1.class);
        intent.putExtra("action","com.tallara.business.REGISTER_ACTION");
        intent.putExtra("type","1");
        startActivity(intent);
        finish();
    }

    /**
     * Guest access: opens MainActivity with no extras.
     */
    public void visitor(View view) {
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }
}
