package com.project.core.store.memory;

import com.project.core.store.memory.IData.DataType;

/**
 * This interface should be implemented if any class need to be
 * notified when data list changed(add, remove, or update). Furthermore
 * the class need register when data change and unregister when
 * data change notification is no need any more.
 */
public interface IDataListener {

    /**
     * If data is added. it should be used as
     * parameter dataOperation of method onDataChange(
     * DataType dt, int dataOperation, IData data)
     */
    public static final int ADD = 0;

    /**
     * If data is removed. it should be used as
     * parameter dataOperation of method onDataChange(
     * DataType dt, int dataOperation, IData data)
     */
    public static final int REMOVE = 1;

    /**
     * If data is updated. it should be used as
     * parameter dataOperation of method onDataChange(
     * DataType dt, int dataOperation, IData data)
     */
    public static final int UPDATE = 2;

    /**
     * Implement this method if the class need to be
     * notified when datalist change.
     *
     * @param dt - type of data
     * @param dataOperation - add, remove, or update
     * @param data - the real data that should be manipulated
     *
     * @see com.project.core.store.memory.MemoryDatabaseManager
     */
    public void onDataChange(DataType dt, int dataOperation, IData data);

}
