package com.solreto.recorderpen.login.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.login.newLogin.RegisterByEmailActivity;
import com.solreto.recorderpen.recordPen.RecordPenHomeActivity;

import app.refresh.SharedPrefs;

/**
 * The launcher, opened again on sign-out (the "signOut" extra), which ends the signed-out
 * screens: with a stored login it goes straight to the home screen, else it offers Login and
 * Register and stays until Ac_Login's "Ac_LoginOrRegister_finish" broadcast closes it.
 */
public class Ac_LoginOrRegister extends BaseActivity implements View.OnClickListener {

    public static final String ACTION_FINISH = "Ac_LoginOrRegister_finish";

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ac_login_or_register;
    }

    @Override
    public void initView() {
        if (getIntent().getBooleanExtra("signOut", false)) {
            // Signed out: the account's screens end with their task, and the launcher starts alone.
            startActivity(new Intent(this, Ac_LoginOrRegister.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
            return;
        }
        if (SharedPrefs.getObject(this, "askSpName", "askLoginModel") != null) {
            startActivity(new Intent(this, RecordPenHomeActivity.class));
            finish();
            return;
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter(ACTION_FINISH));
        findViewById(R.id.rlLogin).setOnClickListener(this);
        findViewById(R.id.rlRegister).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlLogin:
                startActivity(new Intent(this, Ac_Login.class));
                break;
            case R.id.rlRegister:
                startActivity(new Intent(this, RegisterByEmailActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
