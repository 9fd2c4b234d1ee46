package com.project.core.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Esta clase permite recibir los eventos de cambios en el estado de la
 * conectividad del dispositivo, se debe implementar los métodos abstractos para
 * responder a cada tipo de eventos
 * 
 */
abstract class ConnectivityChangeReceiver extends BroadcastReceiver {
	/**
	 * Holds the context of the latest broadcast; it is null until the first onReceive.
	 */
	private Context mContext;

	/**
	 * Final, so subclasses react only through the callbacks; the per-network callbacks always run
	 * before onConnected or onDisconnected.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		mContext = context;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// obtenemos informacion de la conexion wifi y GSM
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Either info may be null when the device lacks that network type; null is then treated as
		// disconnected.
		NetworkInfo gprsInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean isConnectedWifi = false;
		boolean isConnectedGPRS = false;
		if (wifiInfo != null && wifiInfo.isConnected()) {
			isConnectedWifi = true;
			onWifiConnected(context);
		}
		// verificamos conexion GSM
		if (gprsInfo != null && gprsInfo.isConnected()) {
			isConnectedGPRS = true;
			onGPRSConnected();
		}

		// en el caso de que ninguna esta conectada, el dispositivo esta
		// desconectado
		if (!isConnectedWifi && !isConnectedGPRS) {
			// A network that is neither connected nor DISCONNECTED, for example CONNECTING or
			// SUSPENDED, fires no disconnect callback, so onDisconnected runs only when both are
			// null or DISCONNECTED.
			boolean isDisconnectedWifi = false, isDisconnectedGSM = false;
			if (wifiInfo == null
					|| (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.DISCONNECTED)) {
				isDisconnectedWifi = true;
				onWifiDisconnected(context);
			}
			if (gprsInfo == null
					|| (gprsInfo != null && gprsInfo.getState() == NetworkInfo.State.DISCONNECTED)) {
				isDisconnectedGSM = true;
				onGPRSDisconnected();
			}
			if (isDisconnectedWifi && isDisconnectedGSM)
				onDisconnected();
		} else
			// ya sabemos que esta conectado
			onConnected();
	}

	/**
	 * Este es el Context desde el cual se realizó el broadcast y nos permite
	 * acceder al ambiente de la aplicación.
	 * 
	 * @return context
	 */
	protected Context getContext() {
		return mContext;
	}

	/**
	 * Cuando el dispositivo queda desconectado de todas las redes se ejecuta
	 * este metodo
	 */
	protected abstract void onDisconnected();

	/**
	 * Cuando el dispositivo se encuentra conectado por cualquier red
	 */
	protected abstract void onConnected();

	/**
	 * Cuando la red es WiFi este metodo se ejecuta cuando se realiza la
	 * conexion
	 */
	protected abstract void onWifiConnected(Context context);

	/**
	 * Cuando la red que se conecta es GSM
	 */
	protected abstract void onGPRSConnected();

	/**
	 * Cuando la red es WiFi este metodo se ejecuta cuando se realiza la
	 * desconexion
	 */
	protected abstract void onWifiDisconnected(Context context);

	/**
	 * Cuando se está desconectado de la red GSM
	 */
	protected abstract void onGPRSDisconnected();
}
