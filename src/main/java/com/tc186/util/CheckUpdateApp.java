/*
 * Checks a server for a newer app build and, if one is offered, asks the user with a
 * non-cancelable dialog, then passes the download address to UpdateManager on confirmation. The
 * request URL combines the CLIENT_DOMAIN and CLIENTID manifest meta-data with the installed
 * versionName. The reply is read as a JSON array, and only its first element's updateSwitch and
 * updateAddress are used. downloadUrl is set in the asynchronous response and read later by
 * updateApp, so the dialog and download depend on that response having arrived.
 */
package com.tc186.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CheckUpdateApp implements NoticeDialog.OnNoticeDialogClickListener {

    private Context context = null;
    private String downloadUrl = null;
    private NoticeDialog mNoticeDialog;

    /**
     * When true, a toast also reports that no update is needed; when false, the check stays silent
     * unless an update is offered.
     */
    private boolean state = false;

    public CheckUpdateApp(Context context, boolean showTip){
        this.context = context;
        this.state = showTip;
    }

    /**
     * With CLIENT_DOMAIN d, CLIENTID 7 and versionName 1.2, the request goes to
     * d/api/v1/cms/internal/updateSwitch/7?appVersion=1.2; a null domain or version is appended as
     * the text null.
     */
    public void checkUpdate(){
        StringBuffer url = new StringBuffer();
        url.append(getClientDomain());
        url.append("/api/v1/cms/internal/updateSwitch/");
        url.append(getClientId());
        url.append("?");
        url.append("appVersion=");
        url.append(getVersion());

        OkHttpUtils
                .get()
                .url(url.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        //解析服务器返回的json数据
                        JsonParser parser = new JsonParser();
                        // A body that is not a JSON array makes getAsJsonArray throw inside this
                        // callback.
                        JsonArray array = parser.parse(s).getAsJsonArray();
                        // An empty array is treated the same as a switched-off update.
                        if(array.size() > 0){
                            JsonObject res = array.get(0).getAsJsonObject();
                            Boolean updateSwitch = res.get("updateSwitch").getAsBoolean();
                            if(updateSwitch) {
                                downloadUrl = res.get("updateAddress").getAsString();
                                // An empty or missing address shows nothing, even when showTip is
                                // true.
                                if (downloadUrl != null && downloadUrl.length() > 0) {
                                    showNoticeDialog();
                                }
                            } else if(state) {
                                Toast.makeText(context,"当前已是最新版本！", Toast.LENGTH_LONG).show();
                            }
                        }else {
                            if(state)
                                Toast.makeText(context,"当前已是最新版本！", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Uses whatever address the last successful response stored in downloadUrl.
     */
    public void updateApp(){
        UpdateManager updateManager = new UpdateManager(context);
        updateManager.setUrl(downloadUrl);
        updateManager.update();
    }

    /**
     * The integer meta-data is turned into text, so a missing key gives "0" from Bundle.getInt,
     * while an exception, such as absent meta-data, leaves "".
     */
    public String getClientId(){
        String clientId = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            clientId = "" + applicationInfo.metaData.getInt("CLIENTID");
        }catch (Exception e){

        }
        return clientId;
    }

    /**
     * Bundle.getString yields null for a missing key; an exception leaves "".
     */
    public String getClientDomain(){
        String clientDomain = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            clientDomain = applicationInfo.metaData.getString("CLIENT_DOMAIN");
        }catch (Exception e){

        }
        return clientDomain;
    }

    /**
     * Returns null if the package lookup fails.
     */
    public String getVersion(){
        String version = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        }catch (Exception e){

        }
        return version;
    }

    /**
     * The dialog is built once and reused; this object is registered as its listener so the
     * confirm button reaches onConfirmClick.
     */
    private void showNoticeDialog() {
        if (mNoticeDialog == null) {
            mNoticeDialog = new NoticeDialog(context);
            mNoticeDialog.setCancelable(false);
            mNoticeDialog.setClickListener(this);
        }
        mNoticeDialog.show("您有新版本需要更新，是否更新？");
    }

    private void dismissNoticeDialog() {
        if (mNoticeDialog != null && mNoticeDialog.isShowing()) {
            mNoticeDialog.dismiss();
        }
    }

    /**
     * Closes the prompt first, then starts the download through updateApp.
     */
    @Override
    public void onConfirmClick() {
        mNoticeDialog.dismiss();
        updateApp();
    }
}
