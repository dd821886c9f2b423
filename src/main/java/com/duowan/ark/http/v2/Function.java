/*
 * Adapts ResponseListener so subclasses implement only handleError; cancellation is ignored and
 * every error, cached or not, goes there.
 */
package com.duowan.ark.http.v2;

import com.dornezo.mtp.data.exception.DataException;

public abstract class Function<Rsp> implements ResponseListener<Rsp> {

	@Override
	public void onCancelled() {
		
	}

	@Override
	public void onError(DataException e, boolean isCache) {
		handleError(e);
	}
	
	public abstract void handleError(DataException e);
}
