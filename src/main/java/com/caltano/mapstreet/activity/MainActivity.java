/*
 * Hosts the home screen. Setup checks by reflection that a wxapi.WXPayEntryActivity class exists
 * under the app package and, if it does not, shows a notice that outside touches cannot dismiss.
 * It then places a new HomeFragment in frameContent. The back key needs a second press to exit.
 */
package com.caltano.mapstreet.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.caltano.mapstreet.base.BaseActivity;
import com.caltano.mapstreet.base.BaseViewModel;
import com.caltano.mapstreet.databinding.ActivityMainBinding;
import com.caltano.mapstreet.fragment.HomeFragment;
import com.yfzy.sdgqjj.R;

public class MainActivity extends BaseActivity<ActivityMainBinding, BaseViewModel> {
    private FragmentManager fragmentManager;
    private HomeFragment homeFragment;


    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        try {
            Class.forName(getPackageName() + ".wxapi.WXPayEntryActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage("还未添加微信支付WXPayEntryActivity").create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
        fragmentManager = getSupportFragmentManager();
        homeFragment = new HomeFragment();
        fragmentManager.beginTransaction().replace(R.id.frameContent, homeFragment).commit();
    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows it.
     */
    long time;
    @Override
    public void onBackPressed() {

        // Exit happens only on a second press within 1500 ms. A press at 10000 shows the hint and
        // stores 10000, and a press at 11200, 1200 ms later, exits. A press at 12000 would instead
        // show the hint again and restart the window.
        if (System.currentTimeMillis() -time>1500){
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            time=System.currentTimeMillis();
        }else{
            super.onBackPressed();
        }

    }
}
