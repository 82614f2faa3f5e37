package com.ly.hengshan.bean;

/**
 * A shipping company for a product (shop/product/queryShip): its id, name and shipping price.
 */
public class ExpressBean {

	private String id;
	private String ship_name;
	private String price;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShip_name() {
		return ship_name;
	}

	public void setShip_name(String ship_name) {
		this.ship_name = ship_name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
