/*
 * Stand-in for the Adobe AIR runtime's FREExtension, which no registry serves: the interface of
 * the initializer that extension.xml names.
 */
package com.adobe.fre;

public interface FREExtension {

	public void initialize();

	public FREContext createContext(String contextType);

	public void dispose();
}
