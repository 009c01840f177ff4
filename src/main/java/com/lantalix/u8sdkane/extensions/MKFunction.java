/*
 * Bridges calls from an AIR native extension to the U8 SDK, with each instance bound to one
 * function name that call dispatches on. Query functions are answered at once with an FREObject.
 * All other functions are posted to the activity's UI thread, and call returns null without
 * waiting. For payment, caller JSON becomes PayParams, and an OrderTask fetches an order from the
 * U8_ORDER_URL meta-data URL while a progress dialog shows. onGotOrder then copies the order ID
 * and extension into the params and starts U8Pay on the main thread. The progressDialog field is
 * shared by show and hide, so each instance has at most one dialog.
 */
package com.lantalix.u8sdkane.extensions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.lantalix.u8sdkane.extensions.order.U8Order;
import com.lantalix.u8sdkane.extensions.order.U8OrderUtils;
import com.u8.sdk.PayParams;
import com.u8.sdk.SDKParams;
import com.u8.sdk.SDKTools;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.log.Log;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;

import org.json.JSONException;
import org.json.JSONObject;

public class MKFunction implements FREFunction {

	/**
	 * Fixed at construction; every call on this instance takes the branch matching this name.
	 */
	private String funcName = null;
	/**
	 * Non-null only while a dialog is showing, so a second show before hide does nothing.
	 */
	private ProgressDialog progressDialog = null;
	public MKFunction(String funcName) {
		this.funcName = funcName;
	}
	
	private void showProgressDialog(Activity activity, String msg){
		if(progressDialog == null){
			progressDialog = new ProgressDialog(activity);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.setMessage(msg);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					
				}
			});
			progressDialog.show();
		}
	}

	private void hideProgressDialog(Activity activity){
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public FREObject call(FREContext context, final FREObject[] params) {
		// A null or empty name returns null before either dispatch block runs.
		if(TextUtils.isEmpty(funcName)){
			Log.e(MKANEConst.LOG_MKANE, "the funcName is null.");
			return null;
		}else{
			Log.d(MKANEConst.LOG_MKANE,"funcName:"+funcName);
		}
		// add func here which doesn't depend on activity
		try{
			// The first two names must match exactly, but the next four are matched by suffix, so
			// any name ending in, say, u8_appid also takes that branch. Each of these returns its
			// value synchronously.
			if(funcName.equals("u8_isSupportAccoutCenter")){
				return FREObject.newObject(U8User.getInstance().isSupport("showAccountCenter"));
			}else if(funcName.equals("u8_isSupportExit")){
				return FREObject.newObject(U8User.getInstance().isSupport("exit"));
			}else if(funcName.endsWith("u8_isSupportLogout")){
				return FREObject.newObject(U8User.getInstance().isSupport("logout"));
			}else if(funcName.endsWith("u8_appid")){
				return FREObject.newObject(U8SDK.getInstance().getAppID());
			}else if(funcName.endsWith("u8_checkLoginState")){
				return FREObject.newObject(U8User.getInstance().checkLoginState());
			}else if(funcName.endsWith("u8_params")){
			    // Missing keys become empty strings; for example, with only CHANNEL=a set the
			    // result is {"channel":"a","channelServer":"","verServer":""}.
			    SDKParams sdkParams = U8SDK.getInstance().getSDKParams();
			    String channel = sdkParams.contains("CHANNEL")?sdkParams.getString("CHANNEL"):"",
			    		versionServer = sdkParams.contains("VERSION_SERVER")?sdkParams.getString("VERSION_SERVER"):"",
						channelServer = sdkParams.contains("CHANNEL_SERVER")?sdkParams.getString("CHANNEL_SERVER"):"";
			    JSONObject jsonObject = new JSONObject();
			    jsonObject.put("channel", channel);
			    jsonObject.put("channelServer", channelServer);
			    jsonObject.put("verServer", versionServer);
		    	return FREObject.newObject(jsonObject.toString());
			}
		}catch(Exception e){
			// After an exception is logged, control falls through to the UI-thread dispatch. None
			// of its names equal the query names, so only the not-supported message is logged and
			// null is returned.
			e.printStackTrace();
			Log.d(MKANEConst.LOG_MKANE,e.toString());
		}
		try {
			
			// Everything below runs later on the UI thread, so the null returned at the end is all
			// the caller gets for these functions.
			context.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// add FREFunction here which need activity
					if(funcName.equals("u8_log")){
						try {
							// params is final so the Runnable can read it; params[0] is assumed
							// present, and the FRE exceptions are only printed.
							String logmessage = params[0].getAsString();
							Log.d(MKANEConst.LOG_MKANE, logmessage);
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (FRETypeMismatchException e) {
							e.printStackTrace();
						} catch (FREInvalidObjectException e) {
							e.printStackTrace();
						} catch (FREWrongThreadException e) {
							e.printStackTrace();
						}
						return;
					}else if(funcName.equals("u8_init")){
						// init receives the activity before onCreate is called; this is the order
						// the SDK is driven in here.
						U8SDK.getInstance().init(context.getActivity());
						U8SDK.getInstance().onCreate();
						return;
					}else if(funcName.equals("u8_InvokeEvent")){
						U8SDK.getInstance().onNewIntent(context.getActivity().getIntent());
					}else if(funcName.equals("u8_login")){
						U8User.getInstance().login();
					}else if(funcName.equals("u8_login_custom")){
						try {
							String code = params[0].getAsString();
							U8User.getInstance().login(code);
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (FRETypeMismatchException e) {
							e.printStackTrace();
						} catch (FREInvalidObjectException e) {
							e.printStackTrace();
						} catch (FREWrongThreadException e) {
							e.printStackTrace();
						}						
					}else if(funcName.equals("u8_loginByNotSDKAuth")){
						U8User.getInstance().loginByNotSDKAuth();
					}else if(funcName.equals("u8_pay")){
						try {
							String jsondata = params[0].getAsString();
							Log.d(MKANEConst.LOG_MKANE,"pay data:" + jsondata);

							// parsePayParams never throws, so the task below runs even with partly
							// filled params.
							final PayParams payParams = parsePayParams(jsondata);
							String orderUrl = SDKTools.getMetaData(U8SDK.getInstance().getContext(), "U8_ORDER_URL");  
							Log.d(MKANEConst.LOG_MKANE, "the order url is " + orderUrl);
							
							// The task is created and executed here on the UI thread, where its
							// pre and post steps also run.
							OrderTask task = new OrderTask(orderUrl);
							task.execute(payParams);
							
							return;
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (FRETypeMismatchException e) {
							e.printStackTrace();
						} catch (FREInvalidObjectException e) {
							e.printStackTrace();
						} catch (FREWrongThreadException e) {
							e.printStackTrace();
						}
					}else if(funcName.equals("u8_showAccountCenter")){
						U8User.getInstance().showAccountCenter();						
					}else if(funcName.equals("u8_logout")){
						U8User.getInstance().logout();						
					}else if(funcName.equals("u8_switchLogin")){
						U8User.getInstance().switchLogin();	
					}else if(funcName.equals("u8_submitExtraData")){
						
						try {
							String jsonData = params[0].getAsString();
							final UserExtraData extraData = parseGameData(jsonData);
							U8User.getInstance().submitExtraData(extraData);
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (FRETypeMismatchException e) {
							e.printStackTrace();
						} catch (FREInvalidObjectException e) {
							e.printStackTrace();
						} catch (FREWrongThreadException e) {
							e.printStackTrace();
						}
					}else if(funcName.equals("u8_exit")){
						U8User.getInstance().exit();	
					}else{
						Log.e(MKANEConst.LOG_MKANE, "The funcName("+ funcName +") now not supported in MKFunction.java");
					}
				}
				
			});
			

		} catch (Exception e) {
			e.printStackTrace();
			Log.d(MKANEConst.LOG_MKANE,e.toString());
		}
		return null;
	}
	
	/**
	 * Fields are read in the order below and parsing stops at the first missing or mistyped key.
	 * For example, a missing serverID leaves serverID and every later field at its default, while
	 * earlier fields stay set. A non-null object is always returned.
	 */
	private UserExtraData parseGameData(String jsonData) {
		Log.d(MKANEConst.LOG_MKANE,jsonData);
		UserExtraData uData = new UserExtraData();
		try {
			JSONObject jObject = new JSONObject(jsonData);
			uData.setDataType(jObject.getInt("dataType"));
			uData.setRoleID(jObject.getString("roleID"));
			uData.setRoleName(jObject.getString("roleName"));
			uData.setRoleLevel(jObject.getString("roleLevel"));
			uData.setServerID(jObject.getInt("serverID"));
			uData.setServerName(jObject.getString("serverName"));
			uData.setMoneyNum(jObject.getInt("moneyNum"));
			uData.setRoleCreateTime(jObject.getLong("createTime"));
			uData.setRoleLevelUpTime(jObject.getLong("levelUpTime"));
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d(MKANEConst.LOG_MKANE,e.toString());
		}

		return uData;
	}
	
	/**
	 * Parsing follows the same stop-at-first-error rule as parseGameData. Ratio is always 0 and
	 * the notify URL is always empty. The orderID and extension read here are replaced in
	 * onGotOrder whenever the server returns an order.
	 */
	private PayParams parsePayParams(String jsonData){
		Log.d(MKANEConst.LOG_MKANE,jsonData);
		final PayParams payParams = new PayParams();
		try {
			JSONObject jObject = new JSONObject(jsonData);
			
			payParams.setProductId(jObject.getString("productId"));
			payParams.setProductName(jObject.getString("productName"));
			payParams.setProductDesc(jObject.getString("productDesc"));
			payParams.setPrice(jObject.getInt("price"));
			payParams.setRatio(0);
			payParams.setBuyNum(jObject.getInt("buyNum"));
			payParams.setCoinNum(jObject.getInt("coinNum"));
			payParams.setServerId(jObject.getString("serverId"));
			payParams.setServerName(jObject.getString("serverName"));
			payParams.setRoleId(jObject.getString("roleId"));
			payParams.setRoleName(jObject.getString("roleName"));
			payParams.setRoleLevel(jObject.getInt("roleLevel"));
			payParams.setPayNotifyUrl("");
			payParams.setVip(jObject.getString("vip"));
			
			payParams.setOrderID(jObject.getString("orderID"));
			payParams.setExtension(jObject.getString("extension"));
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(MKANEConst.LOG_MKANE,e.toString());
		}
		return payParams;
	}
	
	/**
	 * Fetches an order off the UI thread, showing the progress dialog from before the request
	 * until the result arrives.
	 */
	class OrderTask extends AsyncTask<PayParams, Void, U8Order> {
		
		private String url;
		private PayParams payParams;
		
		public OrderTask(String url){
			this.url = url;
		}

		@Override
		protected U8Order doInBackground(PayParams... params) {
			// Kept in a field because onPostExecute only receives the order, yet the params are
			// still needed to pay.
			payParams = params[0];
			return U8OrderUtils.getOrder(url, payParams);
		}
		
		@Override  
        protected void onPostExecute(final U8Order order) {
			// The dialog is hidden before the result is handled, whether or not an order came
			// back.
			hideProgressDialog(U8SDK.getInstance().getContext());
			onGotOrder(payParams, order);
		}
		
		@Override  
        protected void onPreExecute() {
			// Shown on the UI thread before doInBackground starts, so the dialog covers the whole
			// network wait.
			showProgressDialog(U8SDK.getInstance().getContext(), "正在获取订单号，请稍后...");
		}
	}
	
	/**
	 * Runs the final payment step on the main thread with the fetched order.
	 */
	public void onGotOrder(final PayParams params, final U8Order order){
		Log.e(MKANEConst.LOG_MKANE, "Get Order Success");
		
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				// A null order means fetching failed: a toast is shown and pay is never called.
				if(order == null){
					Log.e(MKANEConst.LOG_MKANE, "Get Order Failed");
					Toast.makeText(U8SDK.getInstance().getContext(), "获取订单号失败", Toast.LENGTH_SHORT).show();
					return;
				}

				if(order != null){
					Toast.makeText(U8SDK.getInstance().getContext(), "订单号:"+ order.getOrder(), Toast.LENGTH_LONG).show();
					// The server's order ID and extension overwrite the values parsed from the
					// caller's JSON.
					params.setOrderID(order.getOrder());
					params.setExtension(order.getExtension());
				}
				
				U8Pay.getInstance().pay(params);
			}
		});
	}
}
