package com.weltador.slg01.sea2;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerImpl;
import android.widget.ListView;
import android.widget.TextView;

import com.standin.server.StandInServer;
import com.weltario.play.activity.NutsLoginActivity;
import com.weltario.play.activity.NutsPayActivity;
import com.weltario.play.coutomer.CostomerHome;
import com.weltario.play.coutomer.CostomerReply;
import com.weltario.play.coutomer.Costomerproblem;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.ResourceHelper;
import com.weltario.play.support.StringResources;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import testsupport.Await;
import testsupport.GameHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** NutsGameSDK.showNutsFloat -> the floating menu over the game; its items open the user centre, the invite rewards, customer service. */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {

    private StandInServer server;
    private ActivityController<MainGame> launched;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theMenuFollowsTheGamesLifecycleAndItsItemsOpenWhatTheyName() {
        View menu = floatMenu();
        launched.pause();
        assertEquals(View.GONE, menu.getVisibility());
        launched.resume();
        assertEquals(View.VISIBLE, menu.getVisibility());

        NutsLoginActivity centre = GameHost.next(open(menu, "nutsplay_viewstring_usercenter"));
        assertTrue(GameHost.view(centre, "user_infos_item").isShown());
        NutsPayActivity service = GameHost.next(open(menu, "nutsplay_viewstring_cscenter"));
        assertEquals("NutsCustomer", service.getIntent().getStringExtra("Action"));
        assertTrue(page(service, "nuts_facebook_empty") instanceof CostomerHome);
        for (String tab : new String[] {"backup", "message"}) {
            GameHost.view(service, tab).performClick();
            assertTrue(page(service, "empty") instanceof Costomerproblem);
            assertEquals(5, problems(service).getChildCount());
        }
        problems(service).getChildAt(0).performClick();
        assertTrue(page(service, "empty") instanceof CostomerReply);
        for (String part : new String[] {"info", "img"}) {
            GameHost.view(service, "message").performClick();
            GameHost.view(problems(service).getChildAt(1), part).performClick();
            assertTrue(part, page(service, "empty") instanceof CostomerReply);
        }
        NutsPayActivity invites = GameHost.next(open(menu, "nutsplay_viewstring_giftcard"));
        assertEquals("Facebook", invites.getIntent().getStringExtra("Action"));

        launched.pause().stop().destroy();
        assertTrue(floatViews().isEmpty());
    }

    @Test
    public void theInviteItemCountsAnInviteAndAReachedLevelIsClaimed() {
        View menu = floatMenu();
        NutsPayActivity invites = inviteScreen(menu);
        assertEquals("Invite 1 friends[0/1]", message(invites, 0));
        GameHost.view(row(invites, 0), "facebook_btn2").performClick();
        GameHost.next(invites);
        Await.until(() -> server.requests("/SDKV2/pushInvite.do").size() == 1);
        assertEquals(MainGame.s_GameSDKUID, server.requests("/SDKV2/pushInvite.do").get(0).get("ticket"));

        invites = inviteScreen(menu);
        assertEquals("Invite 1 friends[1/1]", message(invites, 0));
        GameHost.view(row(invites, 0), "facebook_btn1").performClick();
        Await.until(() -> GameHost.lastToast().equals(StringResources.getInstance().getString("28")));
        assertEquals("1", server.requests("/SDKV2/inviteBonus.do").get(0).get("bonusLevel"));
    }

    @Test
    public void aReplyToTheInviteScreenAfterItClosedIsDropped() throws Exception {
        View menu = floatMenu();
        CountDownLatch replied = new CountDownLatch(1);
        server.route("/SDKV2/inviteInfo.do", request -> {
            replied.await();
            return StandInServer.reply(-6, "expired", null);
        });
        open(menu, "nutsplay_viewstring_giftcard");
        Robolectric.buildActivity(NutsPayActivity.class, shadowOf(launched.get()).getNextStartedActivity()).setup().pause().stop().destroy();
        replied.countDown();
        Thread.sleep(1000); // the reply reaches the main looper
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A logged-in game that may draw over other apps shows the menu 5 s after showNutsFloat. */
    private View floatMenu() {
        server = GameHost.server("lite");
        launched = GameHost.launch();
        Await.until(() -> MainGame.s_IsLogSuccess);
        MainGame.static_SdkLogin();
        Await.until(() -> MainGame.s_IsLoginWin);
        ShadowSettings.setCanDrawOverlays(true);
        NutsGameSDK.showNutsFloat(launched.get(), null);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        List<View> menus = floatViews();
        assertEquals(1, menus.size());
        return menus.get(0);
    }

    /** The windows over the app that hold the menu's logo. */
    private static List<View> floatViews() {
        Context app = RuntimeEnvironment.getApplication();
        WindowManagerImpl windows = (WindowManagerImpl) app.getSystemService(Context.WINDOW_SERVICE);
        int logo = ResourceHelper.getResourceId(app, "ywGameLogo", "id");
        return ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream()
                .filter(v -> v.findViewById(logo) != null).collect(Collectors.toList());
    }

    /** Taps the logo, then the item with that label; the item starts its screen (the game's shadow sees it). */
    private MainGame open(View menu, String label) {
        GameHost.view(menu, "ywGameLogo").performClick();
        ViewGroup items = GameHost.view(menu, "ywGameMenu");
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView text = GameHost.view(items.getChildAt(i), "menuLogoInfo");
            if (text.getText().toString().equals(StringResources.getInstance().getString(label))) {
                items.getChildAt(i).performClick();
            }
        }
        return launched.get();
    }

    /** The menu's invite item opens the invite rewards; returned once inviteInfo.do has filled its rows. */
    private NutsPayActivity inviteScreen(View menu) {
        NutsPayActivity screen = GameHost.next(open(menu, "nutsplay_viewstring_giftcard"));
        ViewGroup list = GameHost.view(screen, "listview_facebook");
        Await.until(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return list.getChildCount() > 0;
        });
        return screen;
    }

    private static Fragment page(FragmentActivity activity, String container) {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(ResourceHelper.getResourceId(activity, container, "id"));
    }

    private static ListView problems(NutsPayActivity service) {
        ShadowLooper.idleMainLooper();
        return GameHost.view(service, "coustomser_list");
    }

    private static View row(Activity screen, int position) {
        return ((ViewGroup) GameHost.view(screen, "listview_facebook")).getChildAt(position);
    }

    private static String message(Activity screen, int position) {
        return ((TextView) GameHost.view(row(screen, position), "facebook_message")).getText().toString();
    }
}
