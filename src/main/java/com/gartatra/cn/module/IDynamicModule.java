/*
 * Generic contract for reading, adding, updating and deleting items of type T, one at a time or as
 * a list.
 */
package com.gartatra.cn.module;

import java.util.List;

public interface IDynamicModule<T> {
    T get(T t);

    List<T> get();

    void add(T t);

    void add(List<T> t);

    void update(T t);

    void update(List<T> t);

    void delete(T t);

    void delete(List<T> t);
}
