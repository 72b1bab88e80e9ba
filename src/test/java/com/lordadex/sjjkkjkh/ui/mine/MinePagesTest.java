/*
 * Drives the mine tab and the pages it opens: the tab's rows, the feedback form, the web pages
 * chosen by type, the privacy settings with their permission list, the about page's logout and
 * account deletion, and the contact page's copy button. Each test builds an activity, clicks views
 * through its binding, then reads back the next started intent, the latest toast or the clipboard.
 * A shadow of HHADSDK records the sign-in calls that arrive in a static list and forwards two of
 * them to the SDK's own methods. The after-hook empties that list, the two URL properties and the
 * application instance, so tests do not see each other's state.
 */
package com.lordadex.sjjkkjkh.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.hhjz.adlib.HHADSDK;
import com.hhjz.adlib.adUtils.interceptors.RequestResultListener;
import com.lordadex.sjjkkjkh.MyApplication;
import com.lordadex.sjjkkjkh.R;
import com.lordadex.sjjkkjkh.ui.MainActivity;
import com.lordadex.sjjkkjkh.databinding.FragmentMineBinding;
import com.lordadex.sjjkkjkh.ui.WebViewActivity;
import com.lordadex.sjjkkjkh.ui.sdkInfo.PermissionSettingActivity;
import com.lordadex.sjjkkjkh.ui.sdkInfo.SecretSettingActivity;
import com.lordadex.sjjkkjkh.ui.tool.ToolsTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

/** The mine tab and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MinePagesTest.SignInCalls.class, instrumentedPackages = "com.hhjz.adlib")
public class MinePagesTest {

    /** Records what reaches the sign-in SDK, then lets its stand-in answer. */
    @Implements(HHADSDK.class)
    public static class SignInCalls {
        /**
         * Static and shared by every test; it keeps arrival order, so assertions compare the exact
         * call sequence, and clear() empties it after each test.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void loginOut(Activity activity, RequestResultListener listener) {
            calls.add("loginOut");
            // Shadow.directlyOn runs the instrumented HHADSDK method itself, so after being
            // recorded the logout still goes through the SDK's own handling and listener.
            Shadow.directlyOn(HHADSDK.class, "loginOut", from(Activity.class, activity), from(RequestResultListener.class, listener));
        }

        @Implementation
        protected static void deleteUser(Activity activity, RequestResultListener listener) {
            calls.add("deleteUser");
            // Forwarded the same way as loginOut, so the SDK itself decides what the listener
            // receives.
            Shadow.directlyOn(HHADSDK.class, "deleteUser", from(Activity.class, activity), from(RequestResultListener.class, listener));
        }

        @Implementation
        protected static void getUserInfo(Activity activity) {
            // Only recorded, never forwarded, so a test can see whether the app asked for user
            // info without the SDK request running.
            calls.add("getUserInfo");
        }
    }

    @After
    public void clear() {
        // Without these resets, the recorded calls, the two URL properties and
        // MyApplication.instance would carry over into the next test.
        SignInCalls.calls.clear();
        System.clearProperty("web.pages.url");
        System.clearProperty("camera.api.url");
        MyApplication.instance = null;
    }

    private static Intent nextStarted(Activity activity) {
        // Pops the oldest started intent not yet read, so a call made right after a click returns
        // the intent that click started, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mineRowsOpenTheirPagesAndTheUpdateCheckSaysLatest() {
        // Index 2 makes mainScreenOnTab click the mine tab, so the current fragment is the
        // MineFragment.
        MainActivity host = ToolsTest.mainScreenOnTab(2);
        MineFragment fragment = (MineFragment) host.mCurrentFragment;
        FragmentMineBinding binding = (FragmentMineBinding) fragment.binding;
        assertTrue(fragment.viewModel instanceof MineViewModel);

        // The update check is expected to answer with a toast and start no activity; if it started
        // one, the nextStarted call after the first row would return that intent instead.
        binding.fourthItem.performClick();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        binding.firstItem.performClick();
        assertEquals(SuggestionActivity.class.getName(), nextStarted(host).getComponent().getClassName());
        binding.secondItem.performClick();
        assertEquals(SecretSettingActivity.class.getName(), nextStarted(host).getComponent().getClassName());
        binding.thirdItem.performClick();
        // Type 1 is odd, so the web page test maps it to privacy_policy.html; the fifth row's type
        // 0 is even and maps to user_agreement.html.
        assertEquals(1, nextStarted(host).getIntExtra("type", -1));
        binding.fifthItem.performClick();
        assertEquals(0, nextStarted(host).getIntExtra("type", -1));
        binding.sixthItem.performClick();
        assertEquals(AboutUsActivity.class.getName(), nextStarted(host).getComponent().getClassName());
        binding.seventhItem.performClick();
        assertEquals(ContactUsActivity.class.getName(), nextStarted(host).getComponent().getClassName());
    }

    @Test
    public void feedbackChecksContentThenContactThenThanksAndCloses() {
        SuggestionActivity activity = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        // The contact is filled but the content is empty, and the content toast shows that content
        // is checked first.
        activity.binding.contactInput.setText("13800000000");
        activity.binding.submitText.performClick();
        assertEquals("请输入意见建议内容", ShadowToast.getTextOfLatestToast());

        // Now there is content but no contact: the contact toast appears and the form stays open.
        activity.binding.contactInput.setText("");
        activity.binding.contentInput.setText("画面有时卡住");
        activity.binding.submitText.performClick();
        assertEquals("请输入您的联系方式", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.binding.contactInput.setText("13800000000");
        activity.binding.submitText.performClick();
        assertEquals("非常感谢您的宝贵意见和建议，我们会及时查阅和改进！~", ShadowToast.getTextOfLatestToast());
        // Submit shows the thanks toast and finishes only when both fields are filled.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackOptionsKeepOneSelected() {
        SuggestionActivity activity = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        View first = activity.binding.optionOne;
        View second = activity.binding.optionFour;
        // Selecting the fourth option clears the first, so at most one option is selected and
        // selectedView holds it; clicking the selected one again leaves none selected and
        // selectedView null.
        first.performClick();
        second.performClick();
        assertFalse(first.isSelected());
        assertTrue(second.isSelected());
        assertEquals(second, activity.selectedView);
        second.performClick();
        assertFalse(second.isSelected());
        assertNull(activity.selectedView);
    }

    @Test
    public void eachWebPageTypeLoadsItsAddressFromTheSetting() {
        // A loopback address on port 9; the shadow WebView only records the URL it is asked to
        // load, so nothing has to answer.
        System.setProperty("web.pages.url", "http://127.0.0.1:9/pages/");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (int type : new int[] {0, 1, 4, 5}) {
            WebViewActivity.launcher(host, type);
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, nextStarted(host)).setup().get();
            // Even types load the agreement and odd types the policy: type 4 gives 4 % 2 = 0 and
            // user_agreement.html, and type 5 gives 1 and privacy_policy.html.
            String expected = type % 2 == 0 ? "user_agreement.html" : "privacy_policy.html";
            assertEquals("http://127.0.0.1:9/pages/" + expected, shadowOf(page.binding.webView).getLastLoadedUrl());
        }
    }

    @Test
    public void secretSettingsOpenAgreementPolicyAndThePermissionList() {
        SecretSettingActivity activity = Robolectric.buildActivity(SecretSettingActivity.class).setup().get();
        activity.binding.rowFirst.performClick();
        // The first two rows start web pages of types 4 and 5, the even and odd pair that the web
        // page test maps to the agreement and the policy.
        assertEquals(4, nextStarted(activity).getIntExtra("type", -1));
        activity.binding.rowSecond.performClick();
        assertEquals(5, nextStarted(activity).getIntExtra("type", -1));
        activity.binding.rowThird.performClick();
        Intent permissions = nextStarted(activity);
        assertEquals(PermissionSettingActivity.class.getName(), permissions.getComponent().getClassName());

        // The permission page is built from the intent the third row started, so it gets that
        // intent's extras.
        PermissionSettingActivity list = Robolectric.buildActivity(PermissionSettingActivity.class, permissions).setup().get();
        assertEquals(3, ((LinearLayout) list.findViewById(R.id.permission_list)).getChildCount());
        list.findViewById(R.id.permission_close).performClick();
        assertTrue(list.isFinishing());
    }

    private static void confirmTip(AboutUsActivity activity, View button) {
        // Opens the tip dialog, confirms it, then idles the main looper so any work the confirm
        // posted runs before the dialog is checked as closed.
        button.performClick();
        assertTrue(activity.tipDialog.dialog.isShowing());
        activity.tipDialog.binding.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.tipDialog.dialog.isShowing());
    }

    @Test
    public void logoutAndAccountDeletionReachTheSignInStandInAfterConfirming() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        confirmTip(activity, activity.binding.logoutText);
        assertEquals(Arrays.asList("loginOut", "getUserInfo"), SignInCalls.calls);
        // Cleared here so the deletion assertion sees only the calls made after the second
        // confirm.
        SignInCalls.calls.clear();
        // Nobody is signed in: the stand-in refuses, so no user info is asked for.
        confirmTip(activity, activity.binding.unregisterText);
        assertEquals(Arrays.asList("deleteUser"), SignInCalls.calls);
    }

    @Test
    public void copyPutsTheQqGroupOnTheClipboard() {
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        activity.binding.copyText.performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text is compared with the qq_group string resource, read through the
        // activity.
        assertEquals(activity.getString(R.string.qq_group), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已将QQ群号复制到粘贴板", ShadowToast.getTextOfLatestToast());
    }
}
