/*
 * Batches several UniPacketFunction requests into one HTTP call and splits the reply back out to
 * each of them. getBody encodes the packets tagged with their array index as request id,
 * parseResponse reads length-prefixed packets and slots each by that id, and onResponse hands each
 * slot to fakeTransporter, whose listeners registered through read stand in for per-request
 * transport. packetFunctions and fakeTransporter must be set before the body is built or a reply
 * is handled, and the array must keep its order between the two calls, since ids are positions in
 * it.
 */
package com.duowan.ark.http.v2.wup;

import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.data.transporter.param.NetworkResult;
import com.duowan.ark.data.transporter.param.ServiceResponse;
import com.duowan.ark.http.v2.HttpFunction;
import com.duowan.ark.util.KLog;
import com.duowan.jce.wup.UniPacket;
import com.dornezo.mtp.data.exception.DataException;
import com.dornezo.mtp.utils.ArrayUtils;

import java.nio.ByteBuffer;
import java.util.Map;

public abstract class MergeUniPacketFunction extends HttpFunction<ServiceResponse[]> {

	public UniPacketFunction[] packetFunctions;

    public FakeHttpTransporter fakeTransporter;

    /**
     * Encodes every packet with its position as request id and concatenates them.
     */
    @Override
    public byte[] getBody() {
        int total = 0;
        byte[][] byteAry = new byte[packetFunctions.length][];
        if (packetFunctions.length > 0) {
            for (int i = 0; i < packetFunctions.length; i++) {
                UniPacket packet = (UniPacket) packetFunctions[i].getUniPacketBody();
				// The index doubles as request id so parseResponse can put each reply back at this
				// position whatever order the server returns them in.
				packet.setRequestId(i);
                byte[] byteArray = packet.encode();
                total += byteArray.length;
                byteAry[i] = byteArray;
            }
        }

        // total is the sum of the encoded lengths, so src exactly fits them all; packets of 10, 20
        // and 5 bytes give 35, and an empty array gives an empty body.
        byte[] src = new byte[total];
        ArrayUtils.concat(src, byteAry);

        return src;
    }

    @Override
    public void onProducerEvent(int event) {
        super.onProducerEvent(event);
    }


    /**
     * The isCache overload does nothing; delivery to the individual functions happens in the
     * Transporter overload further down.
     */
    @Override
	public void onResponse(ServiceResponse[] rsp, boolean isCache) {
        //do nothing
	}

	@Override
	public String getBodyContentType() {
		return "application/multipart-formdata";
	}

	@Override
	public String getCacheKey() {
		// A constant key, so every merged request shares one cache entry whatever packets it
		// carries.
		return MergeUniPacketFunction.class.getSimpleName();
	}

	@Override
	public Class getResponseType() {
		return ServiceResponse[].class;
	}

	@Override
	public ServiceResponse[] parseResponse(NetworkResult result) {
		ByteBuffer readBuffer = ByteBuffer.wrap(result.mRsp.data);
		ServiceResponse[] responseArray = new ServiceResponse[packetFunctions.length];
		int requestPosOrder = 0;
		
		while (readBuffer.hasRemaining()) {
			if (readBuffer.remaining() < 4) {
				throw new IllegalArgumentException("truncated packet header, remaining = " + readBuffer.remaining());
			}
			// Peeks the 4-byte big-endian size without consuming it, so the copied packet still
			// starts with its own header.
			readBuffer.mark();
			int packetSize = readBuffer.getInt();
			readBuffer.reset();
			// The size counts its own 4-byte header, so anything below 4 is malformed, and a size
			// of 0 would never advance the buffer; with 30 bytes left and size 12, 12 bytes are
			// copied and 18 remain.
			if (packetSize < 4 || packetSize > readBuffer.remaining()) {
				throw new IllegalArgumentException("invalid packet size " + packetSize + ", remaining = " + readBuffer.remaining());
			}
			byte[] dst = new byte[packetSize];
			readBuffer.get(dst);
			UniPacket packet = new UniPacket();
			packet.decode(dst);
			requestPosOrder = packet.getRequestId();
			// The id must index responseArray, which is sized to packetFunctions.
			if (requestPosOrder < 0 || requestPosOrder >= responseArray.length) {
				throw new IllegalArgumentException("invalid request id " + requestPosOrder);
			}
			// Ids the server never returns leave null slots, and a repeated id overwrites the
			// earlier reply.
			responseArray[requestPosOrder] = new ServiceResponse(dst, packet);
			KLog.infoFormatted(MergeUniPacketFunction.class.getSimpleName(), "position %d resturned, size = %d", requestPosOrder, packetSize);
		}
		
		return responseArray;
	}

	@Override
	public void onResponse(ServiceResponse[] rsp, Transporter transporter) {
		super.onResponse(rsp, transporter);
        // Routes by position: packetFunctions[i] is the key its listener was stored under in read.
        for (int i = 0; i < rsp.length; i++) {
            fakeTransporter.dispatchResponse(packetFunctions[i], new HttpResult(rsp[i]), transporter);
        }
	}

	@Override
	public int getMethod() {
		return 1;
	}

	/**
	 * Stands in for the network: read only records each listener, and replies arrive later through
	 * dispatchResponse.
	 */
	public static class FakeHttpTransporter extends HttpTransporter {

        /**
         * Must be assigned before use; lookups rely on the HttpParams equality of the keys.
         */
        public Map<HttpParams, TransportRequestListener> listeners;

        @Override
        public void read(HttpParams requestParams, TransportRequestListener requestListener) {
            listeners.put(requestParams, requestListener);
        }

        @Override
        public boolean cancel(HttpParams requestParams) {
            // Cancel notifies the listener but leaves it registered, so a later dispatch can still
            // reach it.
            TransportRequestListener listener = listeners.get(requestParams);
            if (listener != null) {
                listener.onCancelled();
                return true;
            }
            return false;
        }

        public void dispatchResponse(HttpParams requestParams, HttpResult result, Transporter transporter) {
            // A reply with no registered listener is dropped silently.
            if (listeners.get(requestParams) == null) {
                return;
            }

            try {
                listeners.get(requestParams).onResponse(result, transporter);
            } catch (DataException e) {
                listeners.get(requestParams).onError(e, transporter);
            }

            // Removed after either outcome, so a second dispatch for the same params is ignored.
            listeners.remove(requestParams);
        }
    }
}
