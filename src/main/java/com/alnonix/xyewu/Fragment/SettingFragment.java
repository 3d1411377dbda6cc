/*
 * Settings screen. onCreateView inflates the layout, keeps its views and sends the clickable rows
 * to the single onClick switch. That switch opens the sharing screens, a feedback email, a store
 * page or in-app web pages, or asks before exiting. onResume refreshes the version label each time
 * the fragment comes back to the foreground, using getVersion, which the feedback subject also
 * uses. Every intent and SDK call is built from mContext, so onAttach or the Context constructor
 * must have set it before any click arrives.
 */
package com.alnonix.xyewu.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnonix.xyewu.AD.ADSDK;
import com.alnonix.xyewu.AD.MyApp;
import com.alnonix.xyewu.Activity.WebViewActivity;
import com.alnonix.xyewu.R;
import com.alnonix.xyewu.Util.LayoutDialogUtil;
import com.alnonix.xyewu.Util.PhoneUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.FileInputStream;

/**
 * 设置fragment-首页-
 */
public class SettingFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "SettingFragment";
    private Context mContext;
    private Activity mActivity;

    private TextView mIdNickname;
    private TextView mIdUserid;
    private TextView mIdCopy;
    private LinearLayout mIdUserLayout;
    private LinearLayout mIdBtQuetion;
    private TextView mIdVersion;
    private LinearLayout mIdBtUpdate;
    private LinearLayout mIdServer;
    private View mIdServerLine;
    private LinearLayout mIdPrivate;
    private TextView mIdBtExit;
    private LinearLayout mBtShareList,mBtShareSdk;
    private Intent mIntent;
    private Dialog mDialog;
    private String mFilePath, mMouseAPPIMG;
    private FileInputStream mInputStream;


    /**
     * No-argument constructor: mContext stays null until onAttach assigns the host activity.
     */
    public SettingFragment() {
    }

    /**
     * mContext is set here and again in onAttach. getVersion, shareapk and every click action
     * read it.
     */
    public SettingFragment(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // From here on both fields point to the host activity, replacing any Context given to the
        // constructor.
        this.mActivity = activity;
        this.mContext = activity;
    }

    /**
     * Returns the activity captured in onAttach, or null before the fragment is attached.
     */
    public Activity getMyActivity() {
        return this.mActivity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so container does not supply layout
        // parameters to the root of fragment_setting.
        View view = inflater.inflate(R.layout.fragment_setting, null);
        mIdNickname = view.findViewById(R.id.id_nickname);
        mIdUserid = view.findViewById(R.id.id_userid);
        mIdCopy = view.findViewById(R.id.id_copy);
        mIdUserLayout = view.findViewById(R.id.id_user_layout);
        mIdBtQuetion = view.findViewById(R.id.id_bt_quetion);
        mIdVersion = view.findViewById(R.id.id_version);
        mIdBtUpdate = view.findViewById(R.id.id_bt_update);
        mIdServer = view.findViewById(R.id.id_server);
        mIdServerLine = view.findViewById(R.id.id_server_line);
        mIdPrivate = view.findViewById(R.id.id_private);
        mIdBtExit = view.findViewById(R.id.id_bt_exit);
        mBtShareList=view.findViewById(R.id.bt_share_list);
        mBtShareSdk=view.findViewById(R.id.bt_share_sdk);
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
        mIdCopy.setOnClickListener(this);
        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The label is read again on every resume. If getVersion fails it returns an empty string,
        // so the label then shows only the now_version prefix.
        mIdVersion.setText(getString(R.string.now_version)+getVersion());

    }


    /**
     * Sends feedback through an ACTION_SENDTO mailto intent. The subject is the bmd string
     * followed by the version. The body gives the phone brand, the model, the Android version and
     * the PhoneUtil.getIMEI value, each on its own line, and ends with the qsn string. If no app
     * handles the intent, or any step throws, the catch shows the pnsp warning toast instead.
     */
    private void sendMail() {
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            String info = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n"
                    + getString(R.string.pdn) + PhoneUtil.getModel() + "\n"
                    + "【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n"
                    + "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n"
                    + getString(R.string.qsn);
            data.setData(Uri.parse("mailto:feedback@mail.example"));
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            data.putExtra(Intent.EXTRA_TEXT, info);
            startActivity(data);
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    /**
     * Shares a plain-text invitation through the system chooser titled share_to. The text holds
     * the app name and a store page address built from the package name, and the user picks the
     * target app.
     */
    private void shareapk() {
        Intent textIntent = new Intent();
        textIntent.setAction(Intent.ACTION_SEND);
        textIntent.putExtra(Intent.EXTRA_TEXT, "发现了个好玩应用，名称叫做《" +mContext. getString(R.string.app_name) + "》,您也来下载体验体验吧：\n"+"https://sj.qq.com/myapp/detail.htm?apkName="+mContext.getPackageName());
        textIntent.setType("text/plain");
        // 设置弹出框标题
        startActivity(Intent.createChooser(textIntent, getString(R.string.share_to)));
    }

    /**
     * Reads versionName from PackageManager for this app's own package. Any exception, including
     * one from a null mContext before attachment, is printed, and an empty string is returned.
     */
    private String getVersion() {
        try {
            String pkName = mContext.getPackageName();
            String versionName = mContext.getPackageManager().getPackageInfo(pkName, 0).versionName;
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Ids without a case reach default and are ignored.
        switch (v.getId()) {
            case R.id.bt_share_list:
                //第三方列表
                YYSDK.getInstance().jumpShareList(mContext);
                break;
            case R.id.bt_share_sdk:
                //自己的sdk
                YYSDK.getInstance().jumpShareSDK(mContext);
                break;
            case R.id.id_bt_quetion:
                //点击反馈
                sendMail();
                break;
            case R.id.id_bt_update:
                //点击更新
                if (ADSDK.nowCheckVersion.startsWith("HW")) {
                    ToastUtil.success("已经是最新版本");
                    break;
                }
                try {
                    String marketUrl = "market://details?id=" + mContext.getPackageName();
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(marketIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.err("搜索失败");
                }

                break;
            case R.id.id_server:
                //点击服务协议
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;
            case R.id.id_private:
                //点击隐私
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);

                break;
            case R.id.id_bt_exit:
                //点击退出
                LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定",new LayoutDialogUtil.OnResultClickListener(){

                    @Override
                    public void result(boolean isSure) {
                        if (isSure)
                            MyApp.getInstance().exit();
                    }
                });
                break;
            default:
                break;
        }
    }


}
