package com.weltario.play.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.standin.server.StandInServer;
import com.weltario.play.bean.LoginBean;
import com.weltario.play.bean.SDKConfig;
import com.weltario.play.bean.SDKInit;
import com.weltario.play.bean.SucessBean;
import com.weltario.play.callback.ResponseCallback;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.utils.NutsDatabaseHelper;
import com.weltario.play.utils.NutsGameUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

import testsupport.Await;
import testsupport.SdkState;

/** The SDK's own HTTP path (NutsApiClient through NutsGameUtils) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NutsApiClientTest {

    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void registeredAccountSignsInOnlyWithItsPassword() {
        Context context = RuntimeEnvironment.getApplication();
        SdkState.resetDatabase();
        DatabaseManager.init(context, new NutsDatabaseHelper(context));
        SDKConfig config = new SDKConfig();
        config.setId("1");
        config.setApp_id(StandInServer.APP_ID);
        config.setApp_key(StandInServer.APP_KEY);
        DatabaseManager.getInstance().getDao(SDKConfig.class).createOrUpdate(config);
        SdkConfig.setLanguage("th_th");

        SDKInit init = parse(call(cb -> new NutsApiClient(context).initSdk(cb)), SDKInit.class);
        assertEquals(1, init.getCode());
        SdkConfig.setToken(init.getData().getAccessToken());
        NutsApiClient api = new NutsApiClient(context);

        String signup = call(cb -> api.backendSignup(cb, "player01", NutsGameUtils.getSha1("secret12"), "secret12"));
        assertEquals(1, parse(signup, SucessBean.class).getCode());
        LoginBean right = parse(call(cb -> api.backendSignin(cb, "player01", "secret12")), LoginBean.class);
        assertEquals(1, right.getCode());
        assertNotNull(right.getData().getTicket());
        assertEquals(server.api.account("player01").id, right.getData().getUserid());
        LoginBean wrong = parse(call(cb -> api.backendSignin(cb, "player01", "secret13")), LoginBean.class);
        assertEquals(NutsConstant.status_password_error, wrong.getCode());
    }

    private static <T> T parse(String json, Class<T> type) {
        return NutsGameUtils.getInstance().StringToBaen(json, type);
    }

    /** Runs one API call and waits for the body its callback gets on the main thread. */
    private static String call(Consumer<ResponseCallback> request) {
        String[] body = new String[1];
        request.accept(new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                body[0] = response;
            }

            @Override
            public void onError(Exception e) {
                body[0] = "error: " + e;
            }
        });
        Await.until(() -> body[0] != null);
        return body[0];
    }
}
