/*
 * Generic storage operations for one record type, keyed by string.
 */
package com.project.core.store.db;

import java.util.List;

public interface BaseCRUD<T> {

	void insert(T info);

	void update(T info);

	void delete(String key);

	int count();

	T find(String key);

	List<T> findAll();

}
