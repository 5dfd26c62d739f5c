package com.garrivio.apps.dnadarkproject.exceptions;

/**
 * A finished in-app purchase of one SKU.
 */
public class Purchase {

	String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {return this.sku;}

}
