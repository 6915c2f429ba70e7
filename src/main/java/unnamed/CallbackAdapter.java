/*
 * Adapts one Function1 to two callback interfaces: onValue passes the Boolean value to it and
 * returns Unit, and onError passes the exception to it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CallbackAdapter implements ErrorCallback2, OnCheckedChangeListener {

	public final int kind;
	public final Function1 callback;


	public CallbackAdapter(Function1 function, int kind) {
		this.kind = kind;
		this.callback = function;
	}

	@Override
	public Object onValue(Object context, Object value) {
		CallContext callContext = (CallContext) context;
		Boolean param = (Boolean) value;
		// These getClass calls act as null checks: a null value or context throws before the
		// callback runs.
		param.getClass();
		callContext.getClass();
		this.callback.invoke(param);
		return Unit.INSTANCE;
	}

	@Override
	public void onError(Exception e) {
		// Every kind, including any kind not listed, invokes the callback with the exception, so
		// kind does not change the outcome.
		switch (kind) {
			case 0:
				final Function1 onErrorFn = this.callback;
				onErrorFn.invoke(e);
				return;
			case 1:
				final Function1 onErrorFn2 = this.callback;
				onErrorFn2.invoke(e);
				return;
			case 2:
				final Function1 onErrorFn3 = this.callback;
				onErrorFn3.invoke(e);
				return;
			case 3:
				final Function1 onErrorFn4 = this.callback;
				onErrorFn4.invoke(e);
				return;
		}
		final Function1 onErrorFn = this.callback;
		onErrorFn.invoke(e);
	}
}
