/*
 * Drives the extension the way the AIR host would and prints what the script would see. It loads
 * the initializer named in extension.xml and makes its context. It starts an order server on the
 * port of the manifest's U8_ORDER_URL, then calls init, login, checkLoginState, pay and exit in
 * turn. For each call it prints the return value and the status events that call added.
 */
package com.lantalix.u8sdkane.extensions;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.downjoy.Downjoy;
import com.downjoy.LoginInfo;
import com.sun.net.httpserver.HttpServer;
import com.u8.sdk.SDKTools;

import orderserver.OrderServer;

/**
 * Example of the AIR runtime's part; see the README. Run: mvn -q test -Dtest=AirHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {

	/**
	 * Pay data in lenient JSON, with unquoted keys and single quotes; the tests reuse it, and the
	 * order reply replaces its orderID and extension.
	 */
	static final String PAY_DATA = "{productId:'gold60', productName:'元宝', productDesc:'60 元宝', price:6, buyNum:1,"
			+ " coinNum:60, serverId:'1', serverName:'s1', roleId:'7', roleName:'player1', roleLevel:3, vip:'0',"
			+ " orderID:'from-script', extension:'from-script'}";

	/** What AIR does on loading the extension: the initializer that extension.xml names, then its context. */
	static FREContext startExtension(Activity activity) throws Exception {
		// The path is relative to the working directory, so the run must start from the project
		// root.
		String initializer = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("src/main/extension.xml"))
				.getElementsByTagName("initializer").item(0).getTextContent();
		FREExtension extension = (FREExtension) Class.forName(initializer).getConstructor().newInstance();
		extension.initialize();
		FREContext context = extension.createContext("");
		context.setActivity(activity);
		return context;
	}

	/** Runs what reaches the main thread until done holds, for five seconds at most. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Stops as soon as done holds or after 5000 ms; on timeout it returns normally, so callers
		// must check their own result afterwards.
		for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			// Runs the tasks posted to the main looper, such as runOnUiThread work.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FREContext context = startExtension(activity);
		Map<String, FREFunction> functions = context.getFunctions();
		// Set before login so that the login dialog answers with this account.
		Downjoy.getInstance().setLoginAccount(new LoginInfo("10001", "player1", "玩家 一", "token-10001"));
		// The server listens on the port from U8_ORDER_URL, so the extension's own request reaches
		// it.
		HttpServer server = OrderServer.start(new URL(SDKTools.getMetaData(activity, "U8_ORDER_URL")).getPort());

		List<String[]> events = context.getStatusEvents();
		String[][] calls = { { "u8_init" }, { "u8_login" }, { "u8_checkLoginState" }, { "u8_pay", PAY_DATA }, { "u8_exit" } };
		for (String[] call : calls) {
			// Index of the first event this call adds.
			int seen = events.size();
			// Only pay takes an argument here.
			FREObject[] args = call.length > 1 ? new FREObject[] { FREObject.newObject(call[1]) } : new FREObject[0];
			FREObject result = functions.get(call[0]).call(context, args);
			// A null result prints "nothing"; any other result is read as a boolean.
			System.out.println(call[0] + " returned " + (result == null ? "nothing" : result.getAsBool()));
			// Only pay waits, because its events come through the main looper; in the tests, the
			// other calls' events are already there when the call returns.
			idleUntil(() -> !call[0].equals("u8_pay") || events.size() > seen);
			for (String[] event : events.subList(seen, events.size())) {
				System.out.println("  status event code=" + event[0] + " level=" + event[1]);
			}
		}
		// With the exit dialog's default confirm answer, this prints true.
		System.out.println("activity finishing: " + activity.isFinishing());
		server.stop(0);
	}
}
