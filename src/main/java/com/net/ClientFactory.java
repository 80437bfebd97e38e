/*
 * Non-instantiable factory for NetClient. The no-argument getInstance builds a new HttpClient on
 * every call. The typed variant maps XUTILS to HttpClient and returns null for RETROFIT.
 */
package com.net;

import com.net.base.NetClient;

public class ClientFactory {

    private ClientFactory() {
    }

    public static NetClient getInstance() {
        return new HttpClient();
    }

    public static NetClient getInstance(ClientFactory.ClientType clientType) {
        NetClient instance = null;
        switch (clientType) {
            case XUTILS:
                instance = new HttpClient();
                break;
        }
        return instance;
    }

    public enum ClientType {
        XUTILS("XUTILS"), RETROFIT("RETROFIT");

        private final String value;

        private ClientType(String s) {
            this.value = s;
        }
    }
}
