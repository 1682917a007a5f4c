// Small replacement of the afinal library's AjaxCallBack, written for this project (see FinalHttp).
package net.tsz.afinal.http;

/**
 * Answer of one FinalHttp request, called on the main thread.
 */
public abstract class AjaxCallBack<T> {

	/** The reply body, read as UTF-8 text. */
	public void onSuccess(T t) {
	}

	/** A failed connection (errorNo 0) or an HTTP status of 300 or more (errorNo = status). */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
