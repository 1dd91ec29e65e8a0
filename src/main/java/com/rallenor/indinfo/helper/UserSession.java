/*
 * Process-wide singleton holding the user's vip and expired flags and notifying weakly held
 * listeners whenever they change. refreshStatus with a blank id or login code clears both flags
 * and notifies listeners at once on the caller's thread. Otherwise it posts the id and code to a
 * server on a new thread, maps the reply to the flags and notifies listeners on that background
 * thread. Listeners are held weakly so that registering does not keep them alive.
 */
package com.rallenor.indinfo.helper;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserSession {
	private boolean vip = false, expired = false;
	private List<WeakReference<UserSession.UserStatusListener>> listeners;
	private static UserSession instance;
	public interface UserStatusListener {
		void onStatusChanged(boolean vip, boolean expired);
	}
	/**
	 * Double-checked lazy creation; the outer check skips the class lock once the instance exists.
	 */
	public static UserSession getInstance() {
		if(instance == null) {
			synchronized (UserSession.class) {
				if (instance == null)
					instance = new UserSession();
			}
		}
		return instance;
	}
	/**
	 * A listener that is already registered, compared by identity, is skipped; the list is created
	 * on the first add.
	 */
	public synchronized void addListener(UserSession.UserStatusListener listener) {
		if(listeners == null) {
			listeners = new ArrayList<>();
		} else {
			for(WeakReference<UserSession.UserStatusListener> li : listeners) {
				if(li != null && li.get() != null && li.get() == listener) {
					return;
				}
			}
		}
		listeners.add(new WeakReference<>(listener));
	}
	public synchronized void removeListener(UserSession.UserStatusListener listener) {
		if(listeners == null)
			return;
		for(Iterator<WeakReference<UserSession.UserStatusListener>> it = listeners.iterator(); it.hasNext();) {
			WeakReference<UserSession.UserStatusListener> item = it.next();
			UserSession.UserStatusListener current = item == null ? null : item.get();
			if(current == null || current == listener) {
				it.remove();
				// cleared references are dropped on the way; stop once the listener is found
				if(current == listener)
					return;
			}
		}
	}
	public boolean isVip() {
		return vip;
	}
	public boolean isExpired() {
		return expired;
	}
	public void refreshStatus(final String userId,final String loginCode) {
		if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(loginCode)) {
			vip = false;
			expired = false;
			if(listeners != null) {
				for(WeakReference<UserSession.UserStatusListener> listener : listeners) {
					if(listener.get() != null)
						listener.get().onStatusChanged(vip, expired);
				}
			}
			return;
		}
		Thread requestThread = new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> formData = new HashMap<>();
				formData.put("func", "userInfo");
				formData.put("userID", userId);
				formData.put("loginCode", loginCode);
				String response =  com.miretro.utilslibrary.HttpUtils.SyncRequest.post(formData, "utf-8", "http://userinfo.example/ajax.php");
				// Reply mapping: "vip" sets both flags true, "expired" sets only expired, and
				// "logout" clears both. Any other non-empty text leaves the flags unchanged, while
				// null, blank or "error" clears both.
				if(response != null && !TextUtils.isEmpty(response.trim()) && !response.equals("error")) {
					if(response.equals("vip")) {
						vip = true;
						expired = true;
					} else if(response.equals("expired")) {
						vip = false;
						expired = true;
					} else if(response.equals("logout")) {
						vip = false;
						expired = false;
					}
				} else {
					vip = false;
					expired = false;
				}
				// Listeners are called on the request thread, not the main thread, so any UI work
				// has to be posted by the listener.
				if(listeners != null) {
					for(WeakReference<UserSession.UserStatusListener> listener : listeners) {
						if(listener.get() != null)
							listener.get().onStatusChanged(vip, expired);
					}
				}
			}
		});
		requestThread.start();
	}
	/**
	 * Clears both flags and notifies listeners synchronously on the caller's thread.
	 */
	public void reset() {
		vip = false;
		expired = false;
		if(listeners != null) {
			for(WeakReference<UserSession.UserStatusListener> listener : listeners) {
				if(listener.get() != null)
					listener.get().onStatusChanged(vip, expired);
			}
		}
	}
}
