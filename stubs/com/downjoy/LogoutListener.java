/*
 * Stand-in for the DangLe (Downjoy) SDK's LogoutListener: told when the player logs out in the
 * SDK's menu.
 */
package com.downjoy;

public interface LogoutListener {

	public void onLogoutSuccess();

	public void onLogoutError(String msg);
}
