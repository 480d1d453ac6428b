/*
 * Hosts the Cocos2d-x game on Android and bridges its native code to the platform and to the
 * NutsGameSDK account and payment library. Native code calls the static_ methods. These mostly
 * forward to ActivityTools or post SDK work to the UI thread with runOnUiThread. Results return
 * through the static fields and through native J2C methods queued on the GL thread. onCreate must
 * run first, because it stores the activity in s_Game, which the static bridges read, and it
 * starts SDK initialization, whose success flag gates login.
 */
package com.weltador.slg01.sea2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.weltador.game.tools.ActivityTools;
import com.weltador.game.tools.NotificationMessage;
import com.weltador.game.tools.NotificationService;
import com.weltario.play.callback.NutsInitCallbak;
import com.weltario.play.callback.NutsPayCallback;
import com.weltario.play.callback.NutsSDKCallback;
import com.weltario.play.floats.FloatMenuManager;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.NutsGameSDK;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

@SuppressLint({"SetJavaScriptEnabled", "InlinedApi", "NewApi", "ShowToast"})
public class MainGame extends Cocos2dxActivity {
    // Set in onCreate. Every bridge that posts to the UI thread or hands an activity to a library
    // reads it, so none of them may run before onCreate.
    public static MainGame s_Game = null;
    public static Context s_AppContext = null;
    // True once SDK initialization has reported success. static_SdkLogin does nothing while it is
    // false.
    public static boolean s_IsLogSuccess = false;
    // Holds the user ticket from the last successful login or account change. gameLogin sends it
    // to native code, static_SdkGetString returns it, and SDKLogout compares against it.
    public static String s_GameSDKUID = "";
    public static String s_GameSessionID = "";
    // Set by a successful login or account change, and cleared by a cancelled or failed login,
    // switch or user-center call. static_SdkGetString returns an empty string while it is false.
    public static boolean s_IsLoginWin = false;
    @SuppressLint({"HandlerLeak"})
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String val = msg.getData().getString("value");
            System.out.println("Sdk Request Back:" + val);
        }
    };
    // These fields carry call arguments from the caller's thread to the Runnable posted on the UI
    // thread. The Runnable reads them when it runs, so a second call made before then replaces the
    // first call's value.
    public static String s_StrPayItemXm = null;
    public static String s_PayString = null;
    // -1 until the first request. static_DoSomething stores the requested type here for its
    // UI-thread Runnable.
    public static int s_SomethingType = -1;
    public static String s_SomethingParam = null;
    public static boolean s_SomethingLock = false;
    // Time in ms of the last type 0 or 1 request that passed the timing check. Because it starts
    // at 0, the first such request always passes.
    public static long s_SomethingTime = 0;
    public static String s_PayBackString = null;
    // Passed to every SDKInitialize call, including the retries made from the init callback.
    String appid = "YOUR_APP_ID";
    String appkey = "YOUR_APP_KEY";

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests 5-6-5 bit RGB colour with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    @SuppressLint({"InlinedApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before anything else so the static bridges and the init callback can reach the
        // activity.
        s_Game = this;
        s_AppContext = getApplicationContext();
        Window tWindow = getWindow();
        // Hides the status bar and keeps the screen awake while this window is shown.
        tWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        tWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ActivityTools.GetInstance().init(this);
        ActivityTools.GetInstance().setWebLayout(this);
        // Gives ActivityTools the engine's writable directory.
        ActivityTools.SetWritePath(Cocos2dxHelper.getCocos2dxWritablePath());
        // Starts SDK initialization with the "th_th" locale. The callback registered next receives
        // the outcome.
        NutsGameSDK.SDKInitialize(this, this.appid, this.appkey, "th_th");
        NutsGameSDK.setNutsInitCallback(new NutsInitCallbak() {
            @Override
            public void initComplete(boolean success) {
                if (success) {
                    MainGame.s_IsLogSuccess = true;
                    return;
                }
                // Retry initialization until it succeeds
                MainGame.s_IsLogSuccess = false;
                // Reuses the arguments of the first call. s_IsLogSuccess stays false between
                // attempts, so login requests are ignored until an attempt succeeds.
                NutsGameSDK.SDKInitialize(MainGame.s_Game, MainGame.this.appid, MainGame.this.appkey, "th_th");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The floating SDK menu is visible only while the activity is resumed, is hidden on pause,
        // and is released on destroy.
        FloatMenuManager.getInstance().showFloatingView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FloatMenuManager.getInstance().hideFloatingView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FloatMenuManager.getInstance().destroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        // Only the first, unrepeated release of Back opens the exit dialog and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ActivityTools.ExitDialog();
            handled = true;
        } else {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    static {
        // Loads libgame.so. It must provide the three native methods below before any of them is
        // called.
        System.loadLibrary("game");
    }

    // SDKLogout calls this with type 2929 and an empty parameter when the account ticket changes.
    public static native String J2CGetStringByType(int type, String param);

    public static native void J2CLoginBack(String uid);

    public static native void J2CPayBack(String payBack);

    final void gameLogin() {
        // queueEvent runs the native call on the GL render thread rather than on the UI thread
        // that ran the login callback.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                // Reads s_GameSDKUID when the event runs, not when it was queued.
                MainGame.J2CLoginBack(MainGame.s_GameSDKUID);
            }
        });
    }

    public static void static_AndroidInit() {
        s_Game.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void static_DeleteForAll(String tStrPath) {
        ActivityTools.DeleteForAll(new File(tStrPath));
    }

    public static byte[] static_GetVersionName() {
        // Converts the version name to bytes in the platform default charset.
        return ActivityTools.GetPackageVersionName().getBytes();
    }

    public static byte[] static_GetVersionCode() {
        // The version code becomes decimal text before encoding. For example, 42 becomes the bytes
        // of "42".
        return String.valueOf(ActivityTools.GetPackageVersionCode()).getBytes();
    }

    public static void static_InstallApk(String tPath, String tName) {
        ActivityTools.InstallApk(s_Game, tPath, tName);
    }

    public static void static_ShowNoticeUpdate(String tStrText, String tUrl, String tName) {
        ActivityTools.ShowNoticeUpdate(tStrText, tUrl, tName);
    }

    public static boolean static_IsWifi() {
        return ActivityTools.IsWifi();
    }

    // Example: plusTime 3600 schedules the message at the current time plus 3,600,000 ms, one hour
    // ahead.
    public static void static_NotifyAdd(int specialID, String tTitle, String tContent, long plusTime) {
        // plusTime is in seconds from now; the service shows the message once its time has passed.
        NotificationService.SendNotificationService(s_Game, new NotificationMessage(specialID, tTitle, tContent, System.currentTimeMillis() + plusTime * 1000, android.R.drawable.sym_def_app_icon));
    }

    public static void static_NotifyRemove(int specialID) {
        // The service drops the pending messages of this id; -1 drops them all.
        NotificationService.SendNotificationService(s_Game, new NotificationMessage(specialID));
    }

    public static void static_CloseUrl() {
        ActivityTools.CloseUrl();
    }

    public static void static_OpenUrl(String tUrl, String tParam) {
        ActivityTools.OpenUrl(tUrl, tParam);
    }

    public static int static_IsOpenWebDone() {
        return ActivityTools.WebState();
    }

    // Packs "ticket|session", or an empty array while not logged in. For example, ticket "abc"
    // with an empty session gives the bytes of "abc|".
    public static byte[] static_SdkGetString() {
        String tOut = "";
        if (s_IsLoginWin) {
            tOut = s_GameSDKUID + "|" + s_GameSessionID;
        }
        return tOut.getBytes();
    }

    // Type 0 expects at least four comma-separated fields, and type 1 at least three. Types other
    // than "0" and "1" are ignored.
    public static void static_SdkPayItemXM(String tStr) {
        s_StrPayItemXm = tStr;
        s_Game.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Type "0" tracks role creation, type "1" starts a payment
                String[] sp = MainGame.s_StrPayItemXm.split(",");
                if (sp.length <= 0) {
                    return;
                }
                // "0,a,b,c" calls CreateRoleTracking with a, c, b, so the second and third values
                // swap places.
                if (sp[0].equals("0")) {
                    NutsGameSDK.CreateRoleTracking(MainGame.s_Game, sp[1], sp[3], sp[2]);
                } else if (sp[0].equals("1")) {
                    NutsGameSDK.startNutsPay(MainGame.s_Game, sp[1], sp[2], new NutsPayCallback() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                        }

                        @Override
                        public void onFail(String message) {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        });
    }

    // Expects at least four comma-separated fields. For example, "x,y,z,1" calls startNutsPay with
    // x, z, "PAY_NUTS", y. A last field of "0" selects "PAY_GOOGLE" instead.
    public static void static_SdkPayXM(String tStr) {
        s_PayString = tStr;
        s_Game.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String pays;
                String[] sp = MainGame.s_PayString.split(",");
                System.out.println("pays   " + sp[3]);
                if (sp[3].equals("0")) {
                    pays = "PAY_GOOGLE";
                } else {
                    pays = "PAY_NUTS";
                }
                NutsGameSDK.startNutsPay(MainGame.s_Game, sp[0], sp[2], pays, sp[1], new NutsPayCallback() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        if (bundle == null || !NutsConstant.isGooglePay) {
                            return;
                        }
                        bundle.getString("PAY_NUTSVALUE");
                        bundle.getString("PAY_CURRENCY");
                        bundle.getString("PAY_TRANSACTIONID");
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFail(String message) {
                        // A failure message goes to the SDK's PushLog. A cancel produces no
                        // output.
                        NutsGameSDK.getInstance().PushLog(message);
                    }
                });
            }
        });
    }

    public static void static_SdkLoginXM() {
    }

    // If initialization has not yet succeeded, nothing is called and native code gets no reply. On
    // success, the ticket is stored and the flag set before gameLogin forwards the ticket on the
    // GL thread.
    public static void static_SdkLogin() {
        s_Game.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MainGame.s_IsLogSuccess) {
                    NutsGameSDK.startNutsLogin(MainGame.s_Game, new NutsSDKCallback() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            MainGame.s_IsLoginWin = true;
                            // Keeps the ticket string, not a numeric id, as the account identity.
                            MainGame.s_GameSDKUID = bundle.getString("NUTS_USER_TICKET");
                            MainGame.s_Game.gameLogin();
                        }

                        @Override
                        public void onCancel() {
                            System.out.println("Login onCancel");
                            MainGame.s_IsLoginWin = false;
                        }

                        @Override
                        public void onFail() {
                            System.out.println("Login Fail");
                            MainGame.s_IsLoginWin = false;
                        }
                    });
                }
            }
        });
    }

    // Shared success handler for account switching and the user center. TextUtils.equals treats
    // two nulls as equal, so returning to the same account, or to no ticket again, changes
    // nothing. Unlike login, a change is reported by calling native code directly on the
    // callback's thread rather than through a queued GL event.
    public static void SDKLogout(Bundle bundle) {
        String newTicket = bundle.getString("NUTS_USER_TICKET");
        // Notify the native side only when the account ticket changed
        if (!TextUtils.equals(s_GameSDKUID, newTicket)) {
            // A new ticket counts as a logged-in account again, even after an earlier cancel
            // cleared the flag.
            s_IsLoginWin = true;
            s_GameSDKUID = newTicket;
            J2CGetStringByType(2929, "");
        }
    }

    // Success goes through SDKLogout. Cancel or failure marks the session logged out.
    public static void static_SdkLogout() {
        s_Game.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NutsGameSDK.switchAccount(MainGame.s_Game, new NutsSDKCallback() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        MainGame.SDKLogout(bundle);
                    }

                    @Override
                    public void onCancel() {
                        MainGame.s_IsLoginWin = false;
                    }

                    @Override
                    public void onFail() {
                        MainGame.s_IsLoginWin = false;
                    }
                });
            }
        });
    }

    public static void static_SdkPayment(String tStrPayID, String tPayLoad) {
    }

    public static void static_SdkRecharge(String tServerID, String tGameExt) {
    }

    // Handles outcomes the same way as static_SdkLogout, so an account change made in the user
    // center is reported the same way.
    public static void static_SdkBind() {
        s_Game.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NutsGameSDK.showUserCenter(MainGame.s_Game, new NutsSDKCallback() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        MainGame.SDKLogout(bundle);
                    }

                    @Override
                    public void onCancel() {
                        MainGame.s_IsLoginWin = false;
                    }

                    @Override
                    public void onFail() {
                        MainGame.s_IsLoginWin = false;
                    }
                });
            }
        });
    }

    public static void static_OpenStore() {
        ActivityTools.NoticeOpenStore();
    }

    // Example: a type 1 call at t=1000 followed by one at t=1500 drops the second, because the 500
    // ms gap counts as too soon. A call at t=1501 passes. Other types skip the timing check and
    // are gated only by the lock.
    public static void static_DoSomething(int tType, String Param) {
        // Ignore repeated key requests within 500 ms
        if (tType == 0 || tType == 1) {
            long time = System.currentTimeMillis();
            if (time - s_SomethingTime <= 500) {
                System.out.println("Key Wait");
                return;
            }
            // The time is recorded before the lock check, so an accepted timing step still resets
            // the 500 ms window even if the lock then refuses the request.
            s_SomethingTime = time;
        }
        // The lock is taken on the caller's thread and released on the UI thread, so a call that
        // arrives before the Runnable runs is refused.
        if (s_SomethingLock) {
            System.out.println("Waiting for Something Lock !");
            return;
        }
        s_SomethingLock = true;
        s_SomethingType = tType;
        s_SomethingParam = Param;
        s_Game.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every type falls to the default branch, which releases the lock set above. Any
                // case added here must also clear s_SomethingLock, or every later request is
                // refused.
                switch (MainGame.s_SomethingType) {
                    default:
                        MainGame.s_SomethingLock = false;
                        return;
                }
            }
        });
    }

    public static byte[] static_GetSomething(int tType, String Param) {
        return null;
    }

    // Stores the payment result and passes it to native code on the GL thread. The field is read
    // when the event runs, so a later call made before then replaces the earlier string.
    public static void J2CPayBackJava(String tStr) {
        s_PayBackString = tStr;
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                MainGame.J2CPayBack(MainGame.s_PayBackString);
            }
        });
    }
}
