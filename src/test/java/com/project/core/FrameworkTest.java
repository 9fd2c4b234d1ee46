/*
 * Robolectric tests for framework pieces that screens reach only indirectly: request listeners and
 * retries, preferences, protocol addresses, the in-memory data store, the DAO database,
 * thumbnails, SIM operator detection and the connectivity receiver. Most of these are process-wide
 * singletons whose state outlives a single test, so tests clear data first or use keys no other
 * test relies on. Phone and network state are set through Robolectric shadows of the system
 * services. Broadcast effects can be read only after the main looper is idled.
 */
package com.project.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.project.core.controller.BaseManager;
import com.project.core.controller.ProtocolAddressManager;
import com.project.core.controller.SharedPreferenceManager;
import com.project.core.net.NetworkOperatorsManager;
import com.project.core.protocol.ListenerAbility;
import com.project.core.protocol.ReqListener;
import com.project.core.protocol.Request;
import com.project.core.protocol.RequestManager;
import com.project.core.store.db.BaseDao;
import com.project.core.store.memory.IData;
import com.project.core.store.memory.IDataListener;
import com.project.core.store.memory.MemoryDatabaseManager;
import com.project.core.store.memory.exception.DataIdIsInvalid;
import com.project.core.store.memory.exception.DataListenerIsNull;
import com.project.core.store.memory.exception.DataTypeUnknown;
import com.project.core.third_party_libs.xeb.ThumbnailCacheManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The framework's calls that no screen shows directly. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameworkTest {

	final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Records each state passed to onUpdate in arrival order, so assertions can check both count
	 * and sequence.
	 */
	static class Recorder implements ReqListener {
		final List<Integer> events = new ArrayList<Integer>();

		@Override
		public void onUpdate(int state, Request ability) {
			events.add(state);
		}
	}

	@Test
	public void requestsNotifyTheirListenersAndRetryOnlyWhileValid() throws Exception {
		// RequestManager runs the request off the test thread, so this latch is what shows that
		// run has finished before the counts are read.
		final CountDownLatch ran = new CountDownLatch(1);
		Request req = new Request("http://127.0.0.1/x") {
			@Override
			public void run() {
				notifyListener(1, this);
				ran.countDown();
			}
		};
		Recorder first = new Recorder();
		Recorder second = new Recorder();
		req.addListener(first);
		// Adding the same listener twice still gives it only one event, as the size check below
		// proves.
		req.addListener(first);
		req.addListener(second);
		RequestManager.instance().addRequest(req);
		assertTrue(ran.await(5, TimeUnit.SECONDS));
		assertEquals(1, first.events.size());
		assertEquals(1, second.events.size());

		// Three retries are granted. The fourth call refuses and also notifies listeners with
		// state 9000, which is why first ends up with exactly [1, 9000].
		assertTrue(req.needRetry() && req.needRetry() && req.needRetry());
		assertFalse(req.needRetry());
		assertEquals(Arrays.asList(1, 9000), first.events);
		req.setInvalid();
		// After setInvalid, notifyListener reaches no listener, so the count stays at 2.
		req.notifyListener(2, req);
		assertEquals(2, first.events.size());
		Request invalid = new NetTest.Plain("http://127.0.0.1/y");
		invalid.setInvalid();
		// An invalidated request gets no retry at all, even though it never used one.
		assertFalse(invalid.needRetry());

		ListenerAbility ability = new ListenerAbility();
		ability.addListener(first);
		// After clearListener the notify below reaches nobody, and the count is unchanged.
		ability.clearListener();
		ability.notifyListener(3, req);
		assertEquals(2, first.events.size());
	}

	@Test
	public void preferencesStoreValuesAndTellMissingKeysApart() {
		new BaseManager() {
		}.init(app);
		SharedPreferenceManager prefs = SharedPreferenceManager.instance(app);
		// Absent keys read as -1 from getInt, 0 from getIntDefaultZero and an empty string from
		// getString.
		assertEquals(-1, prefs.getInt("n"));
		assertEquals(0, prefs.getIntDefaultZero("n"));
		assertEquals("", prefs.getString("s"));
		assertFalse(prefs.contains("b"));
		prefs.setInt("n", 7);
		prefs.setString("s", "v");
		prefs.setBoolean("b", true);
		prefs.setDataLastModify(SharedPreferenceManager.DATA_LAST_MODIFY_NEWS, "t1");
		assertEquals(7, prefs.getInt("n"));
		assertEquals("v", prefs.getString("s"));
		assertTrue(prefs.getBoolean("b"));
		assertEquals("t1", prefs.getDataLastModify(SharedPreferenceManager.DATA_LAST_MODIFY_NEWS));
		// Storing null for a string removes the key rather than keeping an empty value.
		prefs.setString("s", null);
		assertFalse(prefs.contains("s"));
	}

	@Test
	public void addressesSwitchBetweenProductionAndTest() {
		ProtocolAddressManager addresses = ProtocolAddressManager.instance();
		addresses.setProductAddress("login", "http://prod/login");
		addresses.setProductAddress("news", "http://prod/news");
		assertEquals("http://prod/login", addresses.getProtocolAddress("login"));
		addresses.setSwitchToTestServer(true);
		// No test address was registered, so even with the whole switch on the production address
		// comes back. An unknown name gives null.
		assertEquals("http://prod/login", addresses.getProtocolAddress("login"));
		assertNull(addresses.getProtocolAddress("none"));
		addresses.setSwitchToTestServer(false);
		// The partial switch for one name has its own flag, yet without a test address that name
		// still resolves to production.
		addresses.setPartlySwitchToTestServer("news");
		assertTrue(addresses.isPartlySwitchedToTestServer());
		assertEquals("http://prod/news", addresses.getProtocolAddress("news"));
	}

	static class Data implements IData {
		final String id;
		final DataType type;

		Data(String id, DataType type) {
			this.id = id;
			this.type = type;
		}

		@Override
		public String getID() {
			return id;
		}

		@Override
		public DataType getType() {
			return type;
		}
	}

	@Test
	public void memoryDatabaseKeepsDataByTypeAndTellsItsListeners() throws Exception {
		MemoryDatabaseManager db = MemoryDatabaseManager.instance();
		// The store is a singleton shared with other tests, so it is emptied first.
		db.clearAllData();
		final List<Integer> ops = new ArrayList<Integer>();
		IDataListener listener = (dt, op, data) -> ops.add(op);
		db.registerDataListener(IData.DataType.DATA_MESSAGE_NEWS, listener);
		Data a = new Data("a", IData.DataType.DATA_MESSAGE_NEWS);
		db.addData(a);
		// Updating an id that isn't stored returns null but still adds the entry, since the type
		// then holds two, and it reports UPDATE.
		assertNull(db.updateData(new Data("b", IData.DataType.DATA_MESSAGE_NEWS)));
		assertSame(a, db.getData(IData.DataType.DATA_MESSAGE_NEWS, "a"));
		assertEquals(2, db.getData(IData.DataType.DATA_MESSAGE_NEWS).size());
		assertSame(a, db.removeData(IData.DataType.DATA_MESSAGE_NEWS, "a"));
		// Removing the whole type reports REMOVE again, which gives the four operations checked
		// below.
		db.removeDataByType(IData.DataType.DATA_MESSAGE_NEWS);
		assertEquals(0, db.getData(IData.DataType.DATA_MESSAGE_NEWS).size());
		assertEquals(List.of(IDataListener.ADD, IDataListener.UPDATE, IDataListener.REMOVE, IDataListener.REMOVE), ops);

		try {
			// DATA_UNKNOWN is refused, as are a null id and a null listener below, each with its
			// own exception type.
			db.addData(new Data("c", IData.DataType.DATA_UNKNOWN));
			fail();
		} catch (DataTypeUnknown expected) {
		}
		try {
			db.addData(new Data(null, IData.DataType.DATA_JOURNAL_CONTENT));
			fail();
		} catch (DataIdIsInvalid expected) {
		}
		try {
			db.registerDataListener(IData.DataType.DATA_JOURNAL_CONTENT, null);
			fail();
		} catch (DataListenerIsNull expected) {
		}
		// removeDataType drops the type itself, so containsDataType reports false afterwards.
		db.removeDataType(IData.DataType.DATA_MESSAGE_NOTIFICATION);
		assertFalse(db.containsDataType(IData.DataType.DATA_MESSAGE_NOTIFICATION));
	}

	/**
	 * Bare BaseDao subclass whose data methods do nothing; only the inherited database handling is
	 * tested.
	 */
	static class Dao extends BaseDao<String> {
		public void insert(String info) {
		}

		public void update(String info) {
		}

		public void delete(String key) {
		}

		public int count() {
			return 0;
		}

		public String find(String key) {
			return null;
		}

		public List<String> findAll() {
			return null;
		}
	}

	@Test
	public void daosShareOneDatabaseThatClosesWithItsLastUser() {
		Dao dao = new Dao();
		// With no helper there is no database, and closing must not throw.
		dao.setDBHelper(null);
		assertNull(dao.getDatabase());
		dao.closeDatabase();
		dao.setDBHelper(new SQLiteOpenHelper(app, "dao.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("create table t (k text)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		});
		// other never gets a helper, yet it receives the same database object, so helper and
		// database are shared by all BaseDao instances.
		Dao other = new Dao();
		SQLiteDatabase db = dao.getDatabase();
		assertSame(db, other.getDatabase());
		// Each getDatabase call counts as a user, so the database stays open until the second
		// close.
		other.closeDatabase();
		assertTrue(db.isOpen());
		dao.closeDatabase();
		assertFalse(db.isOpen());
	}

	@Test
	public void thumbnailsAreDecodedAtAQuarterAndCached() throws Exception {
		Bitmap big = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		File file = new File(app.getCacheDir(), "big.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			big.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ThumbnailCacheManagerImpl thumbs = new ThumbnailCacheManagerImpl(app);
		Bitmap thumb = thumbs.get(file.getPath());
		// The 40-pixel-wide source is decoded at a quarter, which gives width 10.
		assertEquals(10, thumb.getWidth());
		// A second get for the same path returns the cached bitmap object instead of decoding
		// again.
		assertSame(thumb, thumbs.get(file.getPath()));
		// Empty paths and missing files give null instead of throwing.
		assertNull(thumbs.get(""));
		assertNull(thumbs.get(new File(app.getCacheDir(), "none.png").getPath()));
		thumbs.recycleAll();
		assertTrue(thumb.isRecycled());
		// A second recycleAll over already recycled bitmaps must not throw.
		thumbs.recycleAll();
	}

	@Test
	public void operatorsAreToldFromTheSimCode() {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		NetworkOperatorsManager operators = new NetworkOperatorsManager(app);
		// With no SIM the type is unknown and getSimOperator is null.
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals(NetworkOperatorsManager.TYPE_UNKNOW, operators.getNetworkOperatorType());
		assertNull(operators.getSimOperator());
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		// The operator code is MCC plus MNC. 46001 maps to China Unicom and 46007 to China Mobile,
		// and its MNC is the part after the three-digit MCC, here "07".
		shadowOf(tm).setSimOperator("46001");
		assertEquals(NetworkOperatorsManager.TYPE_CHINA_UNICOM, operators.getNetworkOperatorType());
		shadowOf(tm).setSimOperator("46007");
		assertTrue(operators.isCMCCNetworkOperator());
		assertEquals("07", operators.getSimOperatorMNC());
		shadowOf(tm).setSimOperator("310260");
		// 310260 matches no listed operator, so the type is unknown.
		assertEquals(NetworkOperatorsManager.TYPE_UNKNOW, operators.getNetworkOperatorType());
		// Without a device id the simulated number is fixed. With one, here 860012345678, its last
		// eight digits follow 139.
		assertEquals("13988888888", operators.getSimulativePhoneNumber());
		shadowOf(tm).setDeviceId("860012345678");
		assertEquals("13912345678", operators.getSimulativePhoneNumber());
	}

	@Test
	public void theRegisteredWifiListenerStoresTheWifiState() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// The receiver runs on the main looper, so the looper must be idled before the stored flag
		// is read.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(SharedPreferenceManager.instance(app).getBoolean(SharedPreferenceManager.KEY_WIFI_ENABLED));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		// only with mobile down too does the receiver report wifi as disconnected
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(SharedPreferenceManager.instance(app).getBoolean(SharedPreferenceManager.KEY_WIFI_ENABLED));
		assertNotNull(com.project.core.controller.FMContext.instance().getResources());
	}
}
