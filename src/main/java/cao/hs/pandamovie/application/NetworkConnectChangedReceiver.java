/*
 * A broadcast receiver that reacts to Wi-Fi state, Wi-Fi network state and connectivity change
 * broadcasts, telling them apart by the intent action. Of the three, only a connectivity change
 * whose network is not both connected and available has a visible effect: a long toast saying the
 * connection dropped.
 */
package cao.hs.pandamovie.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.widget.Toast;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        /** 【wifi打开与关闭】 WIFI_STATE_DISABLED  WIFI网卡不可用 (wifi disabled)
         WIFI_STATE_DISABLING  WIFI网卡正在关闭 (wifi is disabling)
         WIFI_STATE_ENABLED   WIFI网卡可用   (wifi is enabled)
         WIFI_STATE_ENABLING  WIFI网卡正在打开 (wifi is enabling)
         WIFI_STATE_UNKNOWN   未知网卡状态  (wifi state unknown)**/
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // The default of 0 is used when the extra is absent.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
        }
        /*【判断它是否是已经连接状态】
			NetworkInfo.State.DISCONNECTED 　　  网络断开
		 	NetworkInfo.State.DISCONNECTING　　  网络断开中
        	NetworkInfo.State.UNKNOWN　　         未知网络
            NetworkInfo.State.CONNECTED　　      已连接网络
        	NetworkInfo.State.CONNECTING　　      正在连接 */
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            //获取联网状态的NetworkInfo对象
            Parcelable parcelableExtra = intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // A broadcast without the network info extra is skipped.
            if (null != parcelableExtra) {
                //获取联网装state
                NetworkInfo.State state = ((NetworkInfo) parcelableExtra).getState();
                //判断网络是否已经连接
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
            }
        }
        //如果相等的话就说明网络状态发生了变化
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // A missing network info extra produces no toast.
            if (networkInfo != null) {
                // A network counts as up only when its state is CONNECTED and it is also
                // available; either condition failing leads to the toast.
                boolean connected = NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable();
                if (connected) {
                    //网络打开**
                    if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    }
                } else {
                    //网络断开*
                    Toast.makeText(context,"网络连接断开",Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * 根据传入的int值判断是移动网络类型还是Wifi网络
     *
     * @return String
     */
    private String getConnectionType(int type) {
        // Any type other than mobile or Wi-Fi returns the empty string.
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "WIFI网络";
        }
        return connType;
    }
}
