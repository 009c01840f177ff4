/*
 * Bag of role data that the script submits. Only dataType has a getter; the other fields are set
 * and handed whole to the user plug-in's submitExtraData.
 */
package com.u8.sdk;

/**
 * The game's role data that the script submits.
 */
public class UserExtraData {

	private int dataType;
	private String roleID;
	private String roleName;
	/**
	 * Text rather than a number, unlike PayParams; the tests submit 'x'.
	 */
	private String roleLevel;
	/**
	 * The server id is an int here but a String in PayParams.
	 */
	private int serverID;
	private String serverName;
	private int moneyNum;
	/**
	 * Both times are longs and stay 0 unless set.
	 */
	private long roleCreateTime;
	private long roleLevelUpTime;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	public void setRoleCreateTime(long roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public void setRoleLevelUpTime(long roleLevelUpTime) {
		this.roleLevelUpTime = roleLevelUpTime;
	}
}
