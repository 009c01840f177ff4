/*
 * Gets an order id before payment. The pay params are URL-encoded as a UTF-8 form body and POSTed
 * to the given URL. The JSON reply's orderID and extension become a U8Order.
 */
package com.lantalix.u8sdkane.extensions.order;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

import com.lantalix.u8sdkane.extensions.MKANEConst;
import com.u8.sdk.PayParams;
import com.u8.sdk.log.Log;

public class U8OrderUtils {

	/**
	 * POSTs the pay params as form fields; an error status, a bad reply or no server gives null.
	 */
	public static U8Order getOrder(String url, PayParams params) {
		try {
			// The field order fixes the form's order, and ints go as decimal text: for example,
			// price 6 is sent as price=6.
			String[][] fields = {
					{ "productId", params.getProductId() },
					{ "productName", params.getProductName() },
					{ "productDesc", params.getProductDesc() },
					{ "price", String.valueOf(params.getPrice()) },
					{ "ratio", String.valueOf(params.getRatio()) },
					{ "buyNum", String.valueOf(params.getBuyNum()) },
					{ "coinNum", String.valueOf(params.getCoinNum()) },
					{ "serverId", params.getServerId() },
					{ "serverName", params.getServerName() },
					{ "roleId", params.getRoleId() },
					{ "roleName", params.getRoleName() },
					{ "roleLevel", String.valueOf(params.getRoleLevel()) },
					{ "payNotifyUrl", params.getPayNotifyUrl() },
					{ "vip", params.getVip() },
					{ "orderID", params.getOrderID() },
					{ "extension", params.getExtension() } };
			StringBuilder form = new StringBuilder();
			for (String[] field : fields) {
				// An & goes only between fields, so there is no leading &; a null value is sent as
				// an empty field, not as "null".
				form.append(form.length() == 0 ? "" : "&").append(field[0]).append('=')
						.append(field[1] == null ? "" : URLEncoder.encode(field[1], "UTF-8"));
			}

			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 counts as failure, and the body is then not read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e(MKANEConst.LOG_MKANE, "the order server answered " + conn.getResponseCode());
				return null;
			}

			Scanner reply = new Scanner(conn.getInputStream(), "UTF-8");
			// The \\A delimiter makes next() return the whole body as one token; an empty body
			// throws, and the catch turns that into null.
			JSONObject json = new JSONObject(reply.useDelimiter("\\A").next());
			reply.close();
			// A reply missing either key throws JSONException and also yields null.
			return new U8Order(json.getString("orderID"), json.getString("extension"));
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(MKANEConst.LOG_MKANE, e.toString());
			return null;
		}
	}
}
