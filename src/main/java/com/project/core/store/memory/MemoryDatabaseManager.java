package com.project.core.store.memory;

import com.project.core.store.memory.IData.DataType;
import com.project.core.store.memory.exception.DataIdIsInvalid;
import com.project.core.store.memory.exception.DataListenerIsNull;
import com.project.core.store.memory.exception.DataTypeUnknown;

import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is responsible to storing data in memory, and process
 * all data query. 
 */
public class MemoryDatabaseManager 
{
	//Singleton instance.
	private static MemoryDatabaseManager myInstance;

	//Singleton access method.
	public static MemoryDatabaseManager instance()
	{
		// Locking the class on every call means only one instance is created, even when threads
		// race on first use.
		synchronized (MemoryDatabaseManager.class) 
		{
			if(myInstance == null)
	        	myInstance = new MemoryDatabaseManager();
	        
	        return myInstance;
		}
	}
	
	//All stored data will pair with key value (String,IData)
	//Extended type means one single storage for many types data.
	//For quick searching via unique ID string.
	//One bucket in extended type is many data represented by 
	//easy searching unique ID.
	private volatile Hashtable<DataType, Hashtable<String,IData>> myMemoryDatabase;
	//All registered IDataListener pair with data type as key, it will
	//be notified back if data change.
	private volatile Hashtable<DataType, Vector<WeakReference<IDataListener>>> myDataListener;
	
	/**
	 * Query is there any data stored in memory with some type.
	 * @param DataType dataType - interested data type.
	 * @return boolean - is there are data in memory.
	 */
	public boolean containsDataType(DataType dataType)
	{
		synchronized (myMemoryDatabase) 
		{
			// True for every type added in initDataType, even with no entries. DATA_UNKNOWN is
			// never added, so it gives false.
			return myMemoryDatabase.containsKey(dataType);
		}
	}
	
	/**
	 * Remove a whole data type stored in memory.
	 * @param DataType dataType - interested data type.
	 * @throws DataTypeUnknown will be thrown if the data type
	 * is unknown, as this type does not supported by the
	 * database manager.
	 */
	public void removeDataType(DataType dataType) throws DataTypeUnknown
	{
		// Both the data table and the listener list for the type are dropped. Afterwards every
		// other method treats the type as unknown until clearAllData rebuilds it.
		if(dataType == null)
			return;
		
		synchronized (myMemoryDatabase)
		{
			if(myMemoryDatabase.get(dataType) == null)
				throw new DataTypeUnknown();
			
			myMemoryDatabase.remove(dataType);
			
			//Notify all data change listener
			//Has to declare local notify procedure here, because after
			//finish removing data, the dataType is demolilished. If
			//try to notify all listener after that, this type of data
			//will no longer exist in system and an exception will be
			//thrown, but comparing with this, it is more complicated
			//to run removing from memory database and notify data 
			//listener seperately.
			synchronized(myDataListener)
			{
				if(myDataListener.get(dataType) == null)
					throw new DataTypeUnknown();
				Vector<WeakReference<IDataListener>> listeners = myDataListener.get(dataType);
				
				// Listeners are detached before being called, so each one is told once, with null
				// data, and then gets no further events for this type.
				myDataListener.remove(dataType);
				
				Enumeration<WeakReference<IDataListener>> list = listeners.elements();
				//there is no need to search, just notify all data listeners
				while(list.hasMoreElements())
				{
					// Listeners are called here rather than through notifyDataListener, which
					// reads the type from its data argument and cannot take null.
					IDataListener temp = list.nextElement().get();
					//Skip listeners that were garbage-collected
					if(temp != null)
						temp.onDataChange(dataType, IDataListener.REMOVE, null);
				}
			}
		}
	}
	
	/**
	 * Add one data to memory database.
	 * @param IData data - data that needs to be added.
	 * @throws DataTypeUnknown will be thrown if data type is
	 * unknown.
     * @throws DataIdIsInvalid if the data id is null.
	 */
	public void addData(IData data) throws DataTypeUnknown, DataIdIsInvalid
	{
		if(data == null)
			return;
		
		synchronized (myMemoryDatabase)
		{
			// Only types added in initDataType are accepted, so DATA_UNKNOWN always throws here.
			if(data.getType() == null || myMemoryDatabase.get(data.getType()) == null)
				throw new DataTypeUnknown();
			if(data.getID() == null)
				throw new DataIdIsInvalid();
			
			Hashtable<String, IData> table = myMemoryDatabase.get(data.getType());
			// An entry with the same ID is replaced, yet listeners still receive ADD, not UPDATE.
			table.put(data.getID(), data);

            // Listeners run while the database lock is held, so a callback that blocks stalls
            // every other thread changing the manager.
            notifyDataListener(data.getType(), IDataListener.ADD, data);
		}
	}
	
	/**
	 * Remove some data from memory database. Data id need to be
	 * provided.
	 * @param IData data - data that needs to be removed.
	 * @return IData - the removed data.
	 * @throws DataTypeUnknown will be thrown if data type
	 * is unknown.
	 */
	public IData removeData(IData data) throws DataTypeUnknown
	{
		if(data == null)
			return null;
		
		synchronized (myMemoryDatabase)
		{
			if(data.getID() == null || myMemoryDatabase.get(data.getType()) == null)
				throw new DataTypeUnknown();
			
			// Matching uses only the type and ID; the stored object may be a different instance
			// from the argument.
			IData removedData = myMemoryDatabase.get(data.getType()).remove(data.getID());
			//Update data listener
			if(removedData != null)
                notifyDataListener(data.getType(), IDataListener.REMOVE, removedData);
            
            return removedData;
		}
	}

	/**
	 * Remove some data from memory database by using 
	 * data type and data id.
	 * @param DataType dt - data type.
	 * @param String dataID - data id.
	 * @return IData - the removed data.
	 * @throws DataTypeUnknown will be thrown if data type
	 * 		is unknown.
	 */
	public IData removeData(DataType dt, String dataID) throws DataTypeUnknown
	{
		if(dt == null || dataID == null)
			return null;
		
		synchronized (myMemoryDatabase)
		{
			if(myMemoryDatabase.get(dt) == null)
				throw new DataTypeUnknown();
			
			IData removedData = myMemoryDatabase.get(dt).remove(dataID);
			//Update data listener
			if(removedData != null)
				notifyDataListener(dt, IDataListener.REMOVE, removedData);
            
            return removedData;
		}
	}
	
	/**
	 * Remove all data content with some type from
	 * memory database.
	 * @param DataType dt - data type.
	 * @throws DataTypeUnknown will be thrown if data 
	 * type is unknown.
	 */
	public void removeDataByType(DataType dt) throws DataTypeUnknown
	{
		if(dt == null)
			return;
		
		synchronized (myMemoryDatabase)
		{
			if(myMemoryDatabase.get(dt) == null)
				throw new DataTypeUnknown();
		
			Hashtable<String, IData> datas = myMemoryDatabase.get(dt);
			// Hashtable enumerations do not fail on concurrent change, so removing from the same
			// table while enumerating does not throw. The type stays registered with an empty
			// table, and each entry yields its own REMOVE event.
			Enumeration<IData> en = datas.elements();
		
			while(en.hasMoreElements())
			{
				IData data = myMemoryDatabase.get(dt).remove(en.nextElement().getID());
				if(data != null)
					notifyDataListener(dt, IDataListener.REMOVE, data);
			}
		}
	}
	
	/**
	 * Update some data that stored in memory database. Use 
	 * the new data as parameter will automatically overwrite old one.
	 * @param IData data - new data that going to update old one.
	 * @return IData - old data.
	 * @throws DataTypeUnknown will be thrown if data type is unknown.
     * @throws DataIdIsInvalid if the data id is null.
	 */
	public IData updateData(IData data) throws DataTypeUnknown, DataIdIsInvalid
	{
		if(data == null)
			return null;
		
		synchronized (myMemoryDatabase) 
		{
			if(data.getType() == null || myMemoryDatabase.get(data.getType()) == null)
				throw new DataTypeUnknown();
            if(data.getID() == null)
                throw new DataIdIsInvalid();
			
			// put returns the previous value, or null when the ID was new. Listeners get UPDATE
			// either way.
			IData temp = myMemoryDatabase.get(data.getType()).put(data.getID(), data);
			
			//Update data listener
            notifyDataListener(data.getType(), IDataListener.UPDATE, data);
            
            return temp;
		}
	}
	
	/**
	 * Search data in memory database. Give the type of data
	 * and unique ID. And then it will return with matched data.
	 * @param DataType dt - type of data.
	 * @param String id - unique ID of data.
	 * @return IData - the searching result.
	 * @throws DataTypeUnknown is thrown if data type is unknown.
	 */
	public IData getData(DataType dt, String id) throws DataTypeUnknown
	{
		synchronized (myMemoryDatabase)
		{
			if(!containsDataType(dt))
				throw new DataTypeUnknown();
			
			// An unknown ID gives null rather than an exception.
			return myMemoryDatabase.get(dt).get(id);
		}
	}
	
	/**
	 * Get all data that has same type. All data will be put in 
	 * a Vector. And if there is no matched data found, an empty
	 * vector will be returned.
	 * @param DataType dt - type of data.
	 * @return Vector<IData> - all data with the given type. If
	 * no data is found, an empty Vector will be return instead 
	 * of null.
	 * @throws DataTypeUnknown is thrown if data type is unknown.
	 */
	public Vector<IData> getData(DataType dt) throws DataTypeUnknown
	{
		if(!containsDataType(dt))
			throw new DataTypeUnknown();
		
		Hashtable<String, IData> datas = myMemoryDatabase.get(dt);
		Enumeration<IData> en = datas.elements();
		
		// A new Vector is built, so changes to the result do not touch stored data.
		Vector<IData> temp = new Vector<IData>();
		
		IData data;
		
		while(en.hasMoreElements())
		{
			data = myMemoryDatabase.get(dt).get(en.nextElement().getID());
			if(data != null)
				temp.add(data);
		}
		
		return temp;
	}

	/**
	 * Registers a listener object to receive updates
	 * when specified data type is changed.Any code that 
	 * modifies the database (add/remove/update) should 
	 * report any relevant changes to the registered 
	 * listeners. If listener is already registered, 
	 * no additional action is taken.
	 * @param DataType dt - interested data type.
	 * @param IDataListener listener - listener that will be 
	 * reported when data has been changed.
	 * @throws DataTypeUnknown - will be thrown if data type 
	 * is unknown.
     * @throws DataListenerIsNull - will be thrown if the listener is null.
	 */
	public void registerDataListener(DataType dt, IDataListener listener) throws DataTypeUnknown, DataListenerIsNull
	{
		// The type is checked before the listener, so an unknown type is reported even when the
		// listener is also null.
		if(!containsDataType(dt))
			throw new DataTypeUnknown();
        if(listener == null)
            throw new DataListenerIsNull();
		
		synchronized (myDataListener) 
		{
			WeakReference<IDataListener> temp = getWrappedListener(dt, listener);
			// Duplicates are matched by identity, so a second registration of the same object is
			// ignored. Only a weak reference is kept. The caller must hold its own strong
			// reference, or the listener can be collected and silently stops receiving events.
			if(temp == null)
				myDataListener.get(dt).addElement(
						new WeakReference<IDataListener>(listener));
		}
	}
	
	/**
	 * Notify all registered data listener about data change
	 * @param DataType dt - data for the type
	 * @param int dataOperation - operation for data type(add/remove/update)
	 * @param IData data - the one data that has been changed
	*/
	public void notifyDataListener(DataType dt, int dataOperation, IData data)
	{
		synchronized(myDataListener)
		{
			// Listeners are looked up by data.getType() while dt is only passed along, so data
			// must be non-null.
			if(myDataListener.get(data.getType()) == null || 
					myDataListener.get(data.getType()).size() < 1)
				return;
			
			Vector<WeakReference<IDataListener>> listeners = 
				myDataListener.get(data.getType());
			Enumeration<WeakReference<IDataListener>> list = listeners.elements();
			IDataListener temp;
			//there is no need to search, just notify all data listeners
			while(list.hasMoreElements())
			{
				// Cleared references are skipped here but removed from the list only when
				// getWrappedListener scans it.
				temp =list.nextElement().get();
				
				if(temp != null)
					temp.onDataChange(dt, dataOperation, data);
			}
		}
	}
	
	/**
	 * Clear whole database.
	 * Delete all datas and recreate new database.
	 */
	public void clearAllData()
	{
		//Just recreate memory database, the old one will
		//be deleted by GC.
		synchronized (myMemoryDatabase)
		{
			synchronized (myDataListener)
			{
				init();
			}
		}
	}

	/**
	 * Initialize all containers in memory, for all stored
	 * data types.
	 */
	private MemoryDatabaseManager()
	{
		init();
	}
	
	private void init()
	{
		// Both tables are replaced, so clearAllData also drops every registered listener without
		// notifying any of them.
		myMemoryDatabase = 
			new Hashtable<DataType, Hashtable<String,IData>>(3);
		
		myDataListener = new Hashtable<DataType, 
			Vector<WeakReference<IDataListener>>>(3);
		
		initDataType();
	}
	
	/**
	 * assist method for constructor for initialize
	 * data types. Please use addDataType method
	 * to initialize all data types that are supported
	 * by MemoryDatabaseManager.
	 */
	private void initDataType()
	{
		// These three are the only types the manager accepts. A new DataType value must also be
		// added here.
		addDataType(DataType.DATA_JOURNAL_CONTENT);
		addDataType(DataType.DATA_MESSAGE_NEWS);
		addDataType(DataType.DATA_MESSAGE_NOTIFICATION);
	}
	
	/**
	 * private method to add datatype, only called when 
	 * initialize MemoryDatabaseManager.
	 * @param DataType dataType - data type that needs to be
	 * added to myMemoryDatabase container.
	 */
	private void addDataType(DataType dataType)
	{
		if(dataType == null)
			return;
		
		synchronized (myMemoryDatabase) 
		{
			// The checks keep an existing table or listener list if a type is added twice.
			if(myMemoryDatabase.get(dataType) == null)
				myMemoryDatabase.put(dataType, new Hashtable<String, IData>(3));
			
			// Locks are taken as myMemoryDatabase, then myDataListener, the same order used by
			// removeDataType and by notifications from the add, remove and update paths.
			synchronized (myDataListener) 
			{
				if(myDataListener.get(dataType) == null)
					myDataListener.put(dataType, 
							new Vector<WeakReference<IDataListener>>(3));
			}
		}
	}
	
	/**
	 * Look for the weak reference of the given data listener
	 * object (if it has already been registered).
	 * @param IDataListener listener 
	 * @return WeakReference<IDataListener> the weak reference
	 * 		of the data listener find with the given type
	 */
	private WeakReference<IDataListener> getWrappedListener(DataType dataType,
			IDataListener listener)
	{
		// The caller must hold the myDataListener lock and pass a type added by addDataType,
		// because the list is used without a null check.
		Vector<WeakReference<IDataListener>> listeners = myDataListener.get(dataType);
		
		// Walking from the end lets cleared entries be removed without skipping the element that
		// follows.
		for(int i=listeners.size()-1; i>=0; i--)
		{
			WeakReference<IDataListener> wr = listeners.elementAt(i);
			IDataListener temp = wr.get();

			//Was garbage- collected - remove and skip 
			if(temp == null)
			{
				listeners.removeElementAt(i);
			}
			//Match!
			else if(temp == listener)
			{
					return wr;
			}
		}
		
		//Not found
		return null;
	}

}
