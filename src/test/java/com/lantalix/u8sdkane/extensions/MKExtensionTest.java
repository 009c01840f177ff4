/*
 * Checks each job of the extension end to end under Robolectric. Each test starts the extension
 * the way AIR does and calls functions by name with string arguments. It then reads back the
 * status-event codes, the log, toasts, dialogs and what the channel SDK recorded. Tests that
 * depend on a channel answer set it first through the shared Downjoy instance.
 */
package com.lantalix.u8sdkane.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.downjoy.Downjoy;
import com.downjoy.LoginInfo;
import com.sun.net.httpserver.HttpServer;
import com.u8.sdk.U8Const;
import com.u8.sdk.U8SDK;

import orderserver.OrderServer;

/**
 * Each job through the functions that the extension's context hands to AIR.
 */
@RunWith(RobolectricTestRunner.class)
public class MKExtensionTest {

	/**
	 * The same singleton the channel plug-ins use, so settings made here steer their dialogs.
	 */
	private final Downjoy downjoy = Downjoy.getInstance();
	private Activity activity;
	private FREContext context;
	private Map<String, FREFunction> functions;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		context = AirHostExample.startExtension(activity);
		functions = context.getFunctions();
	}

	private FREObject call(String name, String... args) {
		// Every argument is wrapped as a string FREObject; pay and submitExtraData take JSON text.
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			objects[i] = FREObject.newObject(args[i]);
		}
		return functions.get(name).call(context, objects);
	}

	/** The codes of the status events that reached the script, oldest first. */
	private String codes() {
		// Joined with spaces; for example, init followed by a cancelled login gives "1 5".
		return context.getStatusEvents().stream().map(event -> event[0]).collect(Collectors.joining(" "));
	}

	private Bundle metaData() {
		// Edits to this Bundle affect an init that runs after them.
		return shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
	}

	private long logCount(String tag, String msg) {
		// Counts the lines under the tag whose message contains msg.
		return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(msg)).count();
	}

	@Test
	public void airLoadsTheExtensionAndInitReachesTheScript() {
		// One function for each name in MKContext's list.
		assertEquals(18, functions.size());
		// init returns nothing, and its result reaches the script as code 1.
		assertNull(call("u8_init"));
		assertSame(activity, U8SDK.getInstance().getContext());
		assertEquals("1", codes());
	}

	@Test
	public void supportQueriesAnswerForThisChannel() {
		call("u8_init");
		// For this channel, exit is supported and the account center and logout are not.
		assertFalse(call("u8_isSupportAccoutCenter").getAsBool());
		assertTrue(call("u8_isSupportExit").getAsBool());
		assertFalse(call("u8_isSupportLogout").getAsBool());
	}

	@Test
	public void appidAndParamsComeFromTheManifestAndAMissingKeyIsEmpty() throws Exception {
		// Removing a key before init shows how a missing one is reported: as an empty string, not
		// "null".
		metaData().remove("CHANNEL_SERVER");
		call("u8_init");
		// U8_APPID's value in the test manifest, read as an int.
		assertEquals(101, call("u8_appid").getAsInt());
		JSONObject params = new JSONObject(call("u8_params").getAsString());
		assertEquals("dangle", params.getString("channel"));
		assertEquals("http://localhost:8866/version", params.getString("verServer"));
		assertEquals("", params.getString("channelServer"));
	}

	@Test
	public void logWritesUnderTheExtensionsTag() {
		call("u8_log", "hello from the script");
		assertEquals(1, logCount(MKANEConst.LOG_MKANE, "hello from the script"));
	}

	@Test
	public void loginHandsOnTheAccountAndCancelReportsFailure() throws Exception {
		call("u8_init");
		// With no account, the login dialog answers cancelled (2002), which reaches the script as
		// code 5 and leaves the flag false.
		downjoy.setLoginAccount(null);
		call("u8_login");
		assertEquals("1 5", codes());
		assertFalse(call("u8_checkLoginState").getAsBool());

		downjoy.setLoginAccount(new LoginInfo("10001", "player1", "玩家 一", "token-10001"));
		// Custom login and non-SDK login each add one login event carrying the account.
		call("u8_login_custom", "custom data");
		call("u8_loginByNotSDKAuth");
		assertEquals("1 5 login login", codes());
		// Event 2 is the first login; its level holds the account as JSON.
		JSONObject login = new JSONObject(context.getStatusEvents().get(2)[1]);
		assertEquals("10001", login.getString("mid"));
		assertEquals("token-10001", login.getString("token"));
		assertEquals("player1", login.getString("username"));
		// The nickname arrives form-encoded, with UTF-8 bytes as %XX and the space as +.
		assertEquals("%E7%8E%A9%E5%AE%B6+%E4%B8%80", login.getString("nickname"));
		assertTrue(call("u8_checkLoginState").getAsBool());
	}

	@Test
	public void onlyLogoutFromTheSDKsMenuLogsOut() {
		call("u8_init");
		downjoy.setLoginAccount(new LoginInfo("10001", "player1", "player", "token-10001"));
		call("u8_login");
		// These reach the channel, which does no more.
		call("u8_logout");
		call("u8_switchLogin");
		call("u8_showAccountCenter");
		call("u8_InvokeEvent");
		call("u8_submitExtraData", "{dataType:1, roleID:'7', roleName:'player1', roleLevel:'x'}");
		// The channel logs logout>>> twice for these calls, and none of them is reported as
		// unsupported.
		assertEquals(2, logCount(U8Const.LOG_U8SDK, "logout>>>"));
		assertEquals(0, logCount(MKANEConst.LOG_MKANE, "not supported"));
		// Still logged in, because the flag clears only on code 8.
		assertTrue(call("u8_checkLoginState").getAsBool());

		// The SDK's menu logout fires the listener set at init, which sends code 8 and clears the
		// flag.
		downjoy.logoutFromMenu();
		assertEquals("1 login 8", codes());
		assertFalse(call("u8_checkLoginState").getAsBool());
	}

	@Test
	public void exitFinishesTheActivityOnlyWhenConfirmed() {
		call("u8_init");
		// 2002 is the cancel answer, so the activity keeps running.
		downjoy.setExitStatus(2002);
		call("u8_exit");
		assertFalse(activity.isFinishing());
		// 2000 confirms the exit, and the activity finishes.
		downjoy.setExitStatus(2000);
		call("u8_exit");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void activityLifecycleReachesTheDangLeSDK() {
		call("u8_init");
		// Pause and resume go through U8SDK directly; destroy comes from the context's dispose,
		// and all three reach the channel's lifecycle.
		U8SDK.getInstance().onPause();
		assertEquals("paused", downjoy.getLifecycle());
		U8SDK.getInstance().onResume();
		assertEquals("resumed", downjoy.getLifecycle());
		context.dispose();
		assertEquals("destroyed", downjoy.getLifecycle());
	}

	/** Points U8_ORDER_URL at an order server on a free port, up or down, pays and waits for the toast. */
	private void pay(String data, boolean serverUp) throws Exception {
		// Port 0 takes a free port; stopping the server before init makes the order request fail
		// to connect.
		HttpServer server = OrderServer.start(0);
		// Set before init, which reads the meta-data.
		metaData().putString("U8_ORDER_URL", "http://localhost:" + server.getAddress().getPort() + "/pay/getOrderID");
		if (!serverUp) {
			server.stop(0);
		}
		// Counting toasts before paying lets the wait end on the new toast.
		int toasts = ShadowToast.shownToastCount();
		call("u8_init");
		call("u8_pay", data);
		// The toast comes through the main looper, so the test pumps it until the toast shows or
		// five seconds pass.
		AirHostExample.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
		// A running server is stopped only after payment, so its reply has already been received.
		if (serverUp) {
			server.stop(0);
		}
	}

	@Test
	public void payGetsAnOrderAndPaysIt() throws Exception {
		downjoy.setPayStatus(2000);
		pay(AirHostExample.PAY_DATA, true);
		// A progress dialog was shown during the order request and is closed by the time of the
		// toast.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Object[] payment = downjoy.getLastPayment();
		// transNo is the server's numeric order id, not the script's 'from-script'.
		assertTrue(((String) payment[3]).matches("[0-9]+"));
		assertEquals("订单号:" + payment[3], ShadowToast.getTextOfLatestToast());
		// Paid (2000) reaches the script as code 10.
		assertEquals("1 10", codes());
	}

	@Test
	public void unpaidReportsFailureAndDataIsReadUpToTheFirstBadField() throws Exception {
		downjoy.setPayStatus(2001);
		// buyNum 'x' is not a number, so reading stops there and roleName after it is never set.
		pay("{productId:'gold60', productName:'元宝', productDesc:'60 元宝', price:6, buyNum:'x', roleName:'player1'}", true);
		Object[] payment = downjoy.getLastPayment();
		// Price 6 reaches the dialog as the float money 6f.
		assertEquals(6f, payment[0]);
		assertEquals("元宝", payment[1]);
		assertNull(payment[5]);
		// Unpaid (2001) reaches the script as code 11.
		assertEquals("1 11", codes());
	}

	@Test
	public void withoutAnOrderPayIsNeverCalled() throws Exception {
		downjoy.setPayStatus(2000);
		Object[] before = downjoy.getLastPayment();
		// With price 0 the server gives no order; the second pay fails because the server is down.
		pay(AirHostExample.PAY_DATA.replace("price:6", "price:0"), true);
		assertEquals("获取订单号失败", ShadowToast.getTextOfLatestToast());
		pay(AirHostExample.PAY_DATA, false);
		assertEquals("获取订单号失败", ShadowToast.getTextOfLatestToast());
		// Still the earlier array, so openPaymentDialog, which replaces lastPayment on every call,
		// was never reached.
		assertSame(before, downjoy.getLastPayment());
		// Only the two inits' code 1 events; a failed order sends nothing to the script.
		assertEquals("1 1", codes());
	}
}
