/*
 * Stand-in for the DangLe (Downjoy) SDK's LoginInfo: the account that a login dialog answers with.
 */
package com.downjoy;

public class LoginInfo {

	private String umid;
	private String userName;
	private String nickName;
	private String token;

	public LoginInfo(String umid, String userName, String nickName, String token) {
		this.umid = umid;
		this.userName = userName;
		this.nickName = nickName;
		this.token = token;
	}

	public String getUmid() {
		return umid;
	}

	public String getUserName() {
		return userName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getToken() {
		return token;
	}
}
