package com.welrera.ads;

/**
 * 空操作持有者接口。
 *
 * <p>提供 EMPTY 单例实例。
 */
public interface NoOpHolder {
    NoOpHolder EMPTY = new NoOpHolder() {
    };
}
