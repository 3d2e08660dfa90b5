package cn.cyrono.util.evt;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Broadcasts to handlers in registration order.
 */
public class EvtBusMgr {
	public interface IEvtHandler {
		public boolean onEvt(Evt e) throws Exception;
	}

	static public class Evt {
		int code;
		Object[] data;

		public Evt(int code) {
			this.code = code;
		}

		public Evt(int code, Object... datas) {
			this.code = code;
			this.data = datas;
		}

		public int getCode() {
			return code;
		}

		public Object[] getData() {
			return data;
		}
	}

	public static EvtBusMgr instance;

	public static EvtBusMgr getInstance() {
		if (instance == null) {
			instance = new EvtBusMgr();
		}

		return instance;
	}

	List<IEvtHandler> list = new ArrayList<>();

	/**
	 * Null and already registered handlers are ignored, so a handler is called at most once per
	 * broadcast.
	 */
	public void reg(IEvtHandler handler) {
		if (handler == null) {
			return;
		}

		if (!list.contains(handler)) {
			list.add(handler);
		}
	}

	public void unReg(IEvtHandler handler) {
		if (handler == null) {
			return;
		}
		if (list.contains(handler)) {
			list.remove(handler);
		}
	}

	public void broadcast(Evt e) {
		// The size is re-read on each pass, so a handler added during a broadcast is called in
		// that same pass. When a handler removes itself or an earlier one, the next handler has
		// shifted down to the index, so the index steps back to call it.
		for (int i = 0; i < list.size(); i++) {
			IEvtHandler handler = list.get(i);
			try {
				// Exceptions are logged per handler so later handlers still run. The boolean
				// result is ignored.
				handler.onEvt(e);
			} catch (Exception ex) {

				Log.e("EvtBusMgr", "broadcast err", ex);
			}
			if (i < list.size() && list.get(i) != handler) {
				i--;
			}
		}
	}
}
