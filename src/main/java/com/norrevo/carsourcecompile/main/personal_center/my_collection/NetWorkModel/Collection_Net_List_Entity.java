/*
 * Wraps the cars list of CollectionNetEntity items that transfer takes as input.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_collection.NetWorkModel;

import java.util.List;

/**
 * 收藏车源Entity，cars
 */
public class Collection_Net_List_Entity {
	private List<CollectionNetEntity> cars;

	public List<CollectionNetEntity> getCars() {
		return cars;
	}

	public void setCars(List<CollectionNetEntity> cars) {
		this.cars = cars;
	}
}
