/*
 * Lazily created singleton that adapts the Downjoy SDK to U8SDK callbacks. initSDK registers
 * lifecycle callbacks forwarding pause, resume and destroy to Downjoy, then initDownjoy obtains
 * the instance, sets a logout listener and reports result 1. Login and payment open Downjoy
 * dialogs on the UI thread, exit opens one on the caller's thread, and each translates Downjoy
 * status codes into U8SDK results. All of them rely on the downjoy field, which is null before
 * initDownjoy and after onDestroy.
 */
package com.u8.sdk;

import android.app.Activity;
import android.util.Log;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.LoginInfo;
import com.downjoy.LogoutListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class DangLeSDK {

	private static DangLeSDK _inst = null;
	/**
	 * Created on the first call and reused afterwards.
	 */
	public static DangLeSDK inst() {
		if(_inst == null){
			_inst = new DangLeSDK();
		}
		return _inst;
	}
	private DangLeSDK(){}
	private void parseSDKParams(SDKParams params){
		
	}
	/**
	 * Set by initDownjoy and cleared in onDestroy; every user checks it for null first.
	 */
	private Downjoy downjoy;
	public void initSDK(final Activity context, SDKParams params) {
		
		Log.d(U8Const.LOG_U8SDK, "DangLeSDK.initSDK");
		parseSDKParams(params);
		// Registered before Downjoy is created, so the null checks cover lifecycle events that
		// arrive earlier.
		U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
			@Override
			public void onPause() {
				if(downjoy != null){
					downjoy.pause();
				}
			}
			@Override
			public void onResume() {
				if(downjoy != null){
					downjoy.resume(context);
				}
			}
			@Override
			public void onDestroy() {
				if(downjoy != null){
					downjoy.destroy();
					// After destroy, login does nothing, exit returns false and pay reports 11 at
					// once.
					downjoy = null;
				}
			}
		});
		
		initDownjoy();
		
	}

	private void initDownjoy() {
		Log.d(U8Const.LOG_U8SDK, "DangLeSDK.initDownjoy");
		downjoy = Downjoy.getInstance();    
		downjoy.showDownjoyIconAfterLogined(true);
		downjoy.setInitLocation(4);
		// A successful logout reports 8 to U8SDK; logout errors report nothing.
		downjoy.setLogoutListener(new LogoutListener() {
		    @Override
		    public void onLogoutSuccess() {
		    	U8SDK.getInstance().onResult(8, "");
		    }

			@Override
			public void onLogoutError(String msg) {
			}

		});

		U8SDK.getInstance().onResult(1, "");
	}

	/**
	 * 登陆方法
	 * @param context
	 */
	public void login(final Activity context) {
		Log.d(U8Const.LOG_U8SDK, "login>>>");
		// Opening the dialog is posted to the activity's UI thread.
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				downjoyLogin(context);
			}
		});
		
	}
	
	private void downjoyLogin(final Activity context){
		// Without an initialised Downjoy, login returns silently and reports no result.
		if (null != downjoy) {
			downjoy.openLoginDialog(context, new CallbackListener<LoginInfo>() {
				
				@Override
				public void callback(int status, LoginInfo loginInfo) {
					// 登录结果回调
					if (2000 == status && loginInfo != null) {
						String umid = loginInfo.getUmid();
						String username = loginInfo.getUserName();
						String nickname = loginInfo.getNickName();
						String token = loginInfo.getToken();
						Log.d(U8Const.LOG_U8SDK, "login success>umid:"+umid);
						
						
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("mid", umid);
							jsonObject.put("token", token);
							jsonObject.put("username", username);
							// The nickname is URL-encoded as UTF-8, so for example a space becomes
							// "+".
							jsonObject.put("nickname", URLEncoder.encode(nickname, "UTF-8"));
							U8SDK.getInstance().onLoginResult(jsonObject.toString());
							
						} catch (JSONException e) {
							e.printStackTrace();
							Log.e(U8Const.LOG_U8SDK, e.toString());
							U8SDK.getInstance().onResult(5, "");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							Log.e(U8Const.LOG_U8SDK, e.toString());
							U8SDK.getInstance().onResult(5, "");
						}
					} else if (2001 == status && loginInfo != null) {
						
						U8SDK.getInstance().onResult(5, "");
						
					} else if (2002 == status && loginInfo != null) {
						U8SDK.getInstance().onResult(5, "");
						
					}
				}
			});
		}
	}

	/**
	 * 切换账号接口
	 * @param context
	 */
	public void switchLogin(Activity context) {
		Log.d(U8Const.LOG_U8SDK, "logout>>>>>>>>>>");
		
	}
	
	/**
	 * 登出接口
	 * @param context
	 */
	public void logout(Activity context) {
		Log.d(U8Const.LOG_U8SDK, "logout>>>>>>>>>>");
		
	}

	/**
	 * 退出接口
	 * @param activity
	 */
	public void exit(final Activity activity) {
		Log.d(U8Const.LOG_U8SDK, "exit>>>>>>>>>>");
		downjoyExit(activity);
	}
	
	/**
	 * Returns false when Downjoy is not initialised; otherwise it opens the exit dialog and
	 * returns true.
	 */
	private boolean downjoyExit(final Activity activity){
		if (downjoy == null) {
			return false;
		}

		downjoy.openExitDialog(activity, new CallbackListener<String>() {
			@Override
			public void callback(int state, String data) {
				// Only state 2000 finishes the activity; other states leave it running.
				if (2000 == state) { 
					activity.finish();
				}
			}
		});
		return true;
	}

	public void submitExtraData(Activity activity,
			UserExtraData userExtraData) {
		userExtraData.getDataType();
	}
	
	

	public void pay(final Activity context, final PayParams params) {
		Log.d(U8Const.LOG_U8SDK, "DangLeSDK.pay>>");
		downjoyPayment(context, params);
	}
	
	private void downjoyPayment(final Activity context, final PayParams params) {
		// With no Downjoy instance the pay attempt fails straight away with result 11 and no
		// dialog.
		if (downjoy == null) {
			U8SDK.getInstance().onResult(11, "");
			return;
		}
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				String productName = params.getProductName();
				String body = params.getProductDesc();
				String transNo = params.getOrderID();
				String serverName = "s1";
				String playerName = params.getRoleName();
				Log.d(U8Const.LOG_U8SDK, "productName>"+productName);
				Log.d(U8Const.LOG_U8SDK, "body>"+body);
				Log.d(U8Const.LOG_U8SDK, "transNo>"+transNo);
				Log.d(U8Const.LOG_U8SDK, "serverName>"+serverName);
				Log.d(U8Const.LOG_U8SDK, "playerName>"+playerName);
				// Price, name, description, order ID and role name come from params. Status 2000
				// reports 10, 2001 and 2002 both report 11, and any other status reports nothing.
				downjoy.openPaymentDialog(context,params.getPrice(), productName,body,transNo,serverName,playerName, new CallbackListener<String>(){
					@Override
					public void callback(int status, String responseText) {
						
						if (2000 == status) {// success
							U8SDK.getInstance().onResult(10, "");
							
						} else if (2001 == status) {// failed
							U8SDK.getInstance().onResult(11, "");
							
						} else if (2002 == status) {// cancel
							U8SDK.getInstance().onResult(11, "");
							
						}
					}
				});
			}
		});
		
	}
	
}
