/*
 * Stand-in for the DangLe (Downjoy) SDK's CallbackListener: how its dialogs answer.
 */
package com.downjoy;

public interface CallbackListener<T> {

	public void callback(int status, T data);
}
