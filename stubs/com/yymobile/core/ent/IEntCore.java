// Stand-in for the host app's ent-service core (returned by ICoreManagerBase.getEntCore()).
package com.yymobile.core.ent;

import com.yymobile.core.IBaseCore;
import com.yymobile.core.ent.protos.IEntProtocol;

import io.reactivex.Flowable;

public interface IEntCore extends IBaseCore {
    IEntClient.SvcConnectState getSvcConnectState();

    /** Broadcasts of the given message class (an ent protocol or a protobuf message). */
    <T> Flowable<T> registerBroadcast(Class<T> broadcastClass);

    /** Sends a protobuf request; the answer of the response class comes back on the flowable. */
    <T> Flowable<T> sendPbRequest(Class<T> rspClass, Object request);

    <T extends IEntProtocol> Flowable<T> sendAsFlowable(Class<T> rspClass, IEntProtocol request);
}
