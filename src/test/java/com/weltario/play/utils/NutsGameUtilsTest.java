package com.weltario.play.utils;

import android.content.Context;
import android.widget.TextView;

import com.weltario.play.bean.SDKInit;
import com.weltario.play.support.ResourceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NutsGameUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void parsesAServerReplyAndNotBadJson() {
        String reply = "{\"code\":1,\"data\":{\"accessToken\":\"tok\",\"style_version\":\"full\",\"showFacebookLogin\":true,"
                + "\"userCenterComponentList\":[{\"name\":\"bindEmail\",\"typeCode\":1,\"show\":true}]}}";
        SDKInit init = NutsGameUtils.getInstance().StringToBaen(reply, SDKInit.class);
        assertEquals(1, init.getCode());
        assertEquals("tok", init.getData().getAccessToken());
        assertEquals("full", init.getData().getStyle_version());
        assertTrue(init.getData().isShowFacebookLogin());
        assertEquals(1, init.getData().getUserCenterComponentList().get(0).getTypeCode());

        assertNull(NutsGameUtils.getInstance().StringToBaen("<html>502 Bad Gateway</html>", SDKInit.class));
        assertNull(NutsGameUtils.getInstance().StringToBaen("", SDKInit.class));
    }

    @Test
    public void md5HashesEveryByteOfTheText() {
        assertEquals("5d41402abc4b2a76b9719d911017c592", Md5Util.md5("hello"));
        assertEquals("be50e8478cf24ff3595bc7307fb91b50", Md5Util.md5("h\u00e9llo"));
    }

    @Test
    public void checksAccountPasswordAndEmail() {
        com.weltario.play.support.StringResources.getInstance().setLanguage("en_us");
        assertTrue(NutsGameUtils.matchAccountReg(context, "alice_01"));
        assertTrue(NutsGameUtils.matchAccount(context, "alice@mail.example"));
        assertTrue(NutsGameUtils.matchPwReg(context, "secret12"));
        assertTrue(NutsGameUtils.matchEmail(context, "a.b@mail.example"));
        assertNull(ShadowToast.getLatestToast());

        assertFalse(NutsGameUtils.matchAccountReg(context, "al ice"));
        assertToast("The account must be 6-20 letters, digits or _");
        assertFalse(NutsGameUtils.matchAccountReg(context, "alice@mail.example"));
        assertFalse(NutsGameUtils.matchPw(context, "12345"));
        assertToast("The password must be 6-20 letters or digits");
        assertFalse(NutsGameUtils.matchPwReg(context, "secret!12"));
        assertFalse(NutsGameUtils.matchEmail(context, "alice@"));
        assertToast("Please enter a valid e-mail address");
    }

    private void assertToast(String text) {
        TextView view = ShadowToast.getLatestToast().getView()
                .findViewById(ResourceHelper.getResourceId(context, "toast_text", "id"));
        assertEquals(text, view.getText().toString());
    }
}
