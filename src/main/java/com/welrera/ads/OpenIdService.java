/*
 * Binder client for a remote open-ID service. Stub.Proxy wraps an IBinder. Its getOpenId writes
 * the interface token and three strings into a Parcel, sends transaction code 1 synchronously, and
 * reads back one string. Stub itself only provides DESCRIPTOR, which must match the token the
 * remote side checks.
 */
package com.welrera.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenIdService extends IInterface {

    abstract class Stub extends Binder implements OpenIdService {
        // 定义了一个内部类 Proxy，实现了外部接口 OpenIdService
        public static class Proxy implements OpenIdService {
            public IBinder remote;
            /**
             * The binder is kept as given, and every call goes through it.
             */
            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getOpenId(String packageName, String signature, String requestId) throws RemoteException {
                // 这里的 Parcel 类似于一个容器, 用来传递数据
                Parcel parcel_send = Parcel.obtain();
                Parcel parcel_receive = Parcel.obtain();

                try {
                    // 写入接口描述从而建立C/S之间的纽带
                    parcel_send.writeInterfaceToken(Stub.DESCRIPTOR);
                    // 将数据写入到容器中
                    parcel_send.writeString(packageName);
                    // The write order, package name, signature, then request id, must match the
                    // order the service reads them.
                    parcel_send.writeString(signature);
                    parcel_send.writeString(requestId);
                    // 同步调用，即阻塞在这里，等待响应完成
                    this.remote.transact(1, parcel_send, parcel_receive, 0);
                    // 抛出异常
                    parcel_receive.readException();
                    // 返回一个 String 参数
                    return parcel_receive.readString();
                } finally {
                    // 清空容器（通俗些说就是删除里面的垃圾信息）
                    parcel_receive.recycle();
                    parcel_send.recycle();
                }
            }
        }

        /**
         * The token is stored in Base64 and decoded once, when Stub is initialized.
         */
        public static final String DESCRIPTOR =
                Base64Util.decode("Y29tLmhleXRhcC5vcGVuaWQuSU9wZW5JRA==");

    }

    /**
     * Through the proxy this blocks until the reply arrives, and it throws RemoteException if the
     * binder call fails.
     */
    String getOpenId(String packageName, String signature, String requestId) throws RemoteException;
}
