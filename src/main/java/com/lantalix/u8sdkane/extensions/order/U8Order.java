package com.lantalix.u8sdkane.extensions.order;

/**
 * An order from the order server: its id and the extension that goes with it to payment.
 */
public class U8Order {

	private String order;
	private String extension;

	public U8Order(String order, String extension) {
		this.order = order;
		this.extension = extension;
	}

	public String getOrder() {
		return order;
	}

	public String getExtension() {
		return extension;
	}
}
