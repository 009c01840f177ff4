package com.lantalix.u8sdkane.extensions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The initializer that extension.xml names: AIR creates it, then asks it for the context.
 */
public class MKExtension implements FREExtension {

	@Override
	public void initialize() {
	}

	@Override
	public FREContext createContext(String type) {
		return new MKContext();
	}

	@Override
	public void dispose() {
	}
}
