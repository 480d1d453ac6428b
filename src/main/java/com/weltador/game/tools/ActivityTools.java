package com.weltador.game.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Process;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.weltador.slg01.tools.R;

import java.io.File;

/**
 * The game's Android helpers behind MainGame's native bridge: exit and update dialogs, the web page
 * overlay, package and network facts. The static_* bridge is called from the GL thread, so
 * everything that touches views runs on the UI thread.
 */
public class ActivityTools {
    private static final ActivityTools s_Instance = new ActivityTools();
    static Activity s_Act = null;
    static String s_WritePath = "";
    static FrameLayout s_WebLayout = null;
    static WebView s_WebView = null;
    static Dialog s_Loading = null;
    // What WebState answers: 0 while a page is open, 1 once it is closed (or none was opened).
    static int s_WebState = 1;

    static final DialogInterface.OnClickListener s_ExitGame = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            s_Act.finish();
            Process.killProcess(Process.myPid());
        }
    };

    public static ActivityTools GetInstance() {
        return s_Instance;
    }

    public void init(Activity tAct) {
        s_Act = tAct;
    }

    /** Adds the hidden overlay (img_layout) that OpenUrl shows pages in; its img closes the page. */
    public void setWebLayout(Activity tAct) {
        s_WebLayout = (FrameLayout) LayoutInflater.from(tAct).inflate(R.layout.img_layout, null);
        s_WebLayout.setVisibility(View.GONE);
        s_WebLayout.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseUrl();
            }
        });
        tAct.addContentView(s_WebLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void SetWritePath(String tPath) {
        s_WritePath = tPath;
    }

    public static Activity GetGameActivity() {
        return s_Act;
    }

    public static Context GetGameApplication() {
        return s_Act.getApplication();
    }

    public static String GetPackageName() {
        return s_Act.getPackageName();
    }

    static PackageInfo GetPackageInfo() {
        try {
            return s_Act.getPackageManager().getPackageInfo(GetPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String GetPackageVersionName() {
        return GetPackageInfo().versionName;
    }

    public static int GetPackageVersionCode() {
        return GetPackageInfo().versionCode;
    }

    public static boolean IsWifi() {
        ConnectivityManager tManager = (ConnectivityManager) s_Act.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo tInfo = tManager.getActiveNetworkInfo();
        return tInfo != null && tInfo.isConnected() && tInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Deletes the file, or the folder with everything under it. */
    public static void DeleteForAll(File tFile) {
        File[] tFiles = tFile.listFiles();
        if (tFiles != null) {
            for (File f : tFiles) {
                DeleteForAll(f);
            }
        }
        tFile.delete();
    }

    public static void ExitDialog() {
        s_Act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(s_Act).setTitle(R.string.notice_exit_title).setMessage(R.string.notice_exit_content)
                        .setPositiveButton(R.string.notice_exit_yes, s_ExitGame).setNegativeButton(R.string.notice_exit_no, null).show();
            }
        });
    }

    /** The update notice: "update now" downloads tUrl as tName and installs it, refusing exits the game. */
    public static void ShowNoticeUpdate(final String tStrText, final String tUrl, final String tName) {
        s_Act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(s_Act).setTitle(R.string.notice_old_game).setMessage(tStrText).setCancelable(false)
                        .setPositiveButton(R.string.notice_goto_now, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UpdateManager tUpdate = new UpdateManager();
                                tUpdate.initDownload(tUrl, tName);
                                tUpdate.showDownloadDialog(s_Act.getString(R.string.notice_old_game) + "," + s_Act.getString(R.string.notice_download_game));
                            }
                        }).setNegativeButton(R.string.notice_exit_game, s_ExitGame).show();
            }
        });
    }

    public static void InstallApk(Context tContext, String tPath, String tName) {
        Uri tUri = FileProvider.getUriForFile(tContext, tContext.getPackageName() + ".fileprovider", new File(tPath, tName));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(tUri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        tContext.startActivity(intent);
    }

    public static void NoticeOpenStore() {
        s_Act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GetPackageName())));
    }

    /** Shows tUrl (with tParam as its query, if any) over the game, with the loading dialog until it has loaded. */
    public static void OpenUrl(final String tUrl, final String tParam) {
        s_WebState = 0;
        s_Act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                s_WebView = new WebView(s_Act);
                s_WebView.getSettings().setJavaScriptEnabled(true);
                s_WebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        s_Loading.dismiss();
                    }
                });
                s_WebLayout.addView(s_WebView, 0);
                s_WebLayout.setVisibility(View.VISIBLE);
                View tView = LayoutInflater.from(s_Act).inflate(R.layout.seawarlibs_loading_layout, null);
                tView.findViewById(R.id.img).startAnimation(AnimationUtils.loadAnimation(s_Act, R.anim.seawarlibs_loading_anim));
                s_Loading = new Dialog(s_Act, R.style.loading_dialog);
                s_Loading.setContentView(tView);
                s_Loading.show();
                s_WebView.loadUrl(TextUtils.isEmpty(tParam) ? tUrl : tUrl + "?" + tParam);
            }
        });
    }

    public static void CloseUrl() {
        s_WebState = 1;
        s_Act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                s_WebLayout.setVisibility(View.GONE);
                s_WebLayout.removeView(s_WebView);
                s_WebView = null;
            }
        });
    }

    public static int WebState() {
        return s_WebState;
    }
}
